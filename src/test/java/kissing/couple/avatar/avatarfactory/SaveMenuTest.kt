/*
 * Covers the main screen's save, share, wallpaper, settings and history actions, with storage
 * permissions granted through Robolectric's application shadow unless a test denies them. Saved
 * pictures are found as PNG files in the game2016avatar folder of the app's external files
 * directory. The free-save count and the praise switch come from LocalShared, which the base class
 * resets to 0 and off before each test.
 */
package kissing.couple.avatar.avatarfactory

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.GridView
import androidx.fragment.app.DialogFragment
import kissing.couple.avatar.avatarfactory.activity.SettingActivity
import kissing.couple.avatar.avatarfactory.utils.LocalShared
import kissing.couple.avatar.avatarfactory.view.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SaveMenuTest : AppTest() {
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun saved(main: Activity) =
        File(main.getExternalFilesDir(null), "game2016avatar").listFiles()!!.filter { it.name.endsWith(".png") }.sortedBy { it.name }

    /**
     * Permissions are granted after setup and before any button is clicked.
     */
    private fun startGranted() = startMain().also { shadowOf(app).grantPermissions(*storage) }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun saveWritesThePictureWithItsLayersAndARefusalSavesNothing() {
        val main = startGranted()
        click(main, R.id.downloadBtnId3)
        val picture = saved(main).single()
        assertEquals(main.mImageMyShow!!.drawable.intrinsicWidth, android.graphics.BitmapFactory.decodeFile(picture.path).width)
        // The configuration read at the picture's path holds 20 entries, as many as the avatar's
        // layer slots.
        assertEquals(20, MyPropertiesConfig.getInstance(main.ConfigPath).read(picture.path).size)

        shadowOf(app).denyPermissions(*storage)
        click(main, R.id.downloadBtnId3)
        // Robolectric records the permission request but does not answer it, so the test delivers
        // a denial for every permission asked.
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(main.getString(R.string.permissions_error), toast())
        // The refused save adds no file.
        assertEquals(1, saved(main).size)
    }

    @Test
    fun withThePraiseSwitchAFreeSaveIsUsedThenTheTipsDialogOffersPraise() {
        LocalShared.setHpSwitch(true)
        LocalShared.setFreeNum(1)
        val main = startGranted()
        click(main, R.id.downloadBtnId3)
        // With the praise switch on, the first save spends the one free save, taking the count
        // from 1 to 0.
        assertEquals(0, LocalShared.getFreeNum())
        assertEquals(1, saved(main).size)

        // With no free saves left, the second click saves nothing and opens the tips dialog as the
        // only DialogFragment.
        click(main, R.id.downloadBtnId3)
        assertEquals(1, saved(main).size)
        val tips = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        tips.requireView().findViewById<View>(R.id.pariseBtn).performClick()
        idle()
        // Praise adds five free saves, taking the count from 0 to 5, and opens the store page for
        // this package.
        assertEquals(5, LocalShared.getFreeNum())
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=" + app.packageName), market.data)
    }

    // also the ads' "watch a video" job: the loading dialog, then the reward video through the ad stand-in
    @Test
    fun watchingAVideoAddsTenSavesAndShowsTheRewardVideo() {
        LocalShared.setHpSwitch(true)
        val main = startGranted()
        click(main, R.id.downloadBtnId3)
        val tips = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        tips.requireView().findViewById<View>(R.id.lookVideoBtn).performClick()
        // The ten saves are added at the click itself, before any video plays, taking the count
        // from 0 to 10.
        assertEquals(10, LocalShared.getFreeNum())
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().single()
        assertTrue(loading.isShowing)
        // Flushing the looper lets the reward load's posted answer arrive, which hides the loading
        // dialog and shows the video dialog.
        idle()
        assertFalse(loading.isShowing)
        val video = ShadowDialog.getLatestDialog()
        assertTrue(video.isShowing)
        assertTrue(texts(video.window!!.decorView).contains("Ad"))
    }

    @Test
    fun shareSendsTheSavedPictureThroughTheChooser() {
        val main = startGranted()
        // Sharing writes the saved picture itself; the chooser wraps an ACTION_SEND whose stream
        // must read back as many bytes as that file holds.
        click(main, R.id.noteBtnId2)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(saved(main).single().length(), main.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
    }

    @Test
    fun menuSetsBothWallpapersAndOpensSettings() {
        // No storage grant is given here, and both wallpapers must still be set.
        val main = startMain()
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        menu(main, R.id.bzBtn)
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals(main.getString(R.string.setting_bz_success), toast())
        menu(main, R.id.lockBtn)
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        menu(main, R.id.settingBtn)
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyReopensTheFirstSavedPictureWithItsLayersAndColours() {
        val main = startGranted()
        tap(main, 0, 5)
        tap(main, 1, 3)
        click(main, R.id.downloadBtnId3)
        // Records the layer files of the first save; the second save uses hair cell 7 and no
        // colour.
        val first = (0 until 20).map { layer(it)?.Filename }
        tap(main, 0, 7)
        tap(main, 1, 0)
        click(main, R.id.downloadBtnId3)

        menu(main, R.id.historyBtn)
        // History is opened for a result and built from the recorded intent, and its grid lists
        // both saves.
        val request = shadowOf(main).nextStartedActivityForResult
        val history = Robolectric.buildActivity(HistoryActivity::class.java, request.intent).setup().get()
        val grid = history.findViewById<GridView>(R.id.historyGrid)
        assertEquals(2, grid.adapter.count)
        grid.performItemClick(null, 0, 0)
        val result = shadowOf(history).resultIntent
        // Cell 0 returns, under the extra Key, the path of the first file by name.
        assertEquals(saved(main)[0].path, result.getStringExtra("Key"))

        // Handing the result back to the main screen must restore the first save's layers, the tab
        // positions 5 and 3, and colour 3.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
        assertEquals(first, (0 until 20).map { layer(it)?.Filename })
        assertEquals(5, MainBaseActionActivity.TABSelectedPisition[0])
        assertEquals(3, MainBaseActionActivity.TABSelectedPisition[1])
        assertEquals(main.resources.getColor(R.color.hair_color_03), layer(1)!!.mIntColor)
    }
}
