/*
 * Base for the app's Robolectric tests, run with native graphics so that composed bitmaps hold
 * real pixels. Before each test the LocalShared switches and free-save count go back to off and 0,
 * and after it any server started through server() is stopped. The helpers build the main screen,
 * move its ViewPager to a tab, click grid cells and popup-menu buttons, and read back layers,
 * pixels, view texts and toasts. They flush the main looper after each action, so its posted work
 * has run before a check.
 */
package kissing.couple.avatar.avatarfactory

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import appserver.StandInServer
import kissing.couple.avatar.avatarfactory.utils.LocalShared
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** What the tests share: the started app, its main screen, toasts and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The server from the last server() call, kept so that the next call and stopServer can shut
     * it down; it is null when no server was started.
     */
    private var server: StandInServer? = null

    @Before
    fun clearKeptValues() {
        // utilcodex keeps its preferences objects across tests
        LocalShared.setHpSwitch(false)
        LocalShared.setBannerAdSwitch(false)
        LocalShared.setPraiseAdSwitch(false)
        LocalShared.setSplashAdSwitch(false)
        LocalShared.setFreeNum(0)
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(condition: () -> Boolean) {
        // Runs up to 300 rounds with a 20 ms sleep each, about six seconds, and flushes the main
        // looper every round so results posted from other threads arrive before the condition is
        // checked.
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** (Re)starts the stand-in server on the server_url port with these switches for this package. */
    fun server(vararg switches: Pair<String, Int>): StandInServer {
        server?.stop()
        val file = File.createTempFile("switches", ".properties")
        // Writes one line per switch; for example, "banner" to 1 becomes the package name, a dot,
        // then banner=1.
        file.writeText(switches.joinToString("\n") { "${app.packageName}.${it.first}=${it.second}" })
        // The port is taken from the server_url resource, so the app's own requests reach this
        // server.
        return StandInServer(URL(app.getString(R.string.server_url)).port, file, null).also { server = it }
    }

    fun startMain(): MainBaseActionActivity =
        Robolectric.buildActivity(MainBaseActionActivity::class.java).setup().get().also { idle() }

    fun fragment(main: MainBaseActionActivity, tab: Int) =
        main.supportFragmentManager.fragments.filterIsInstance<GridViewFragment>().first { it.curTapPosition == tab }

    fun grid(main: MainBaseActionActivity, tab: Int): GridView {
        main.findViewById<ViewPager>(R.id.pager).currentItem = tab
        idle()
        return (fragment(main, tab).view as ViewGroup).getChildAt(0) as GridView
    }

    fun tap(main: MainBaseActionActivity, tab: Int, cell: Int) {
        grid(main, tab).performItemClick(null, cell, cell.toLong())
        idle()
    }

    /**
     * Returns null when no layer holds that sencePos, as after a delete cell.
     */
    fun layer(sencePos: Int) = MainBaseActionActivity.mMyList.firstOrNull { it.sencePos == sencePos }

    /** The composed avatar's pixel at (x, y) of the 120 x 120 art. */
    fun pixel(main: MainBaseActionActivity, x: Int, y: Int): Int {
        val bitmap = (main.mImageMyShow!!.drawable as BitmapDrawable).bitmap
        // Both coordinates are scaled by the width, so the bitmap is taken as square: with a
        // 480-pixel bitmap, (14, 26) reads pixel (56, 104).
        return bitmap.getPixel(x * bitmap.width / 120, y * bitmap.width / 120)
    }

    fun menu(main: MainBaseActionActivity, button: Int) {
        main.findViewById<View>(R.id.menuBtnId1).performClick()
        val popup: PopupWindow = shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(button).performClick()
        idle()
    }

    /**
     * Collects texts depth-first and drops blank ones, so a row holding the views Ad and Close
     * gives "Ad Close".
     */
    fun texts(view: View?): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" ")
        else -> ""
    }

    fun toast(): String? {
        idle()
        // A plain text toast is read directly; a toast with a custom view falls back to that
        // view's texts; with no toast the result is null.
        return ShadowToast.getTextOfLatestToast()?.toString() ?: ShadowToast.getLatestToast()?.let { texts(it.view) }
    }
}
