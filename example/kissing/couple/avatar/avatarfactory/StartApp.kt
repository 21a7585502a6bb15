/*
 * Drives the app's launch path under Robolectric: it sets up SplashActivity, lets the main looper
 * run, builds MainBaseActionActivity from the intent the splash started, and draws each activity's
 * window to a file. Fresh test preferences leave the splash-ad switch off, so the splash starts
 * the editor straight from onCreate.
 */
package kissing.couple.avatar.avatarfactory

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part: starts the manifest's launcher under Robolectric, follows it to the main screen and
 * writes a PNG of each screen it reaches into target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        screenshot(splash, "target/screen-1-launcher.png")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Building from nextStartedActivity gives the editor the intent the splash actually sent,
        // not a fresh one.
        val main = Robolectric.buildActivity(MainBaseActionActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screenshot(main, "target/screen-2-main.png")
    }

    private fun screenshot(activity: Activity, path: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target folder must already exist, because outputStream() does not create parent
        // folders.
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote $path (${activity.javaClass.simpleName})")
    }
}
