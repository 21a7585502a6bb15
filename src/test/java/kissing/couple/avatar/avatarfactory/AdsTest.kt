/*
 * Drives the launch path and the three ad switches on Robolectric's paused main looper, whose
 * clock moves only through advance, so timed work runs only when a test lets it. Each test sets
 * its LocalShared switch before building the activity, then recognises ads by the visible texts of
 * their views.
 */
package kissing.couple.avatar.avatarfactory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kissing.couple.avatar.avatarfactory.utils.LocalShared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class AdsTest : AppTest() {
    /**
     * Runs every main-looper task due within the next given seconds of simulated time; advance(3),
     * for example, lets the splash screen's delayed start fire.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theLauncherOpensTheMainScreenAtOnceWithoutTheSplashSwitch() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainBaseActionActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainBaseActionActivity::class.java, next).setup().get()
        assertEquals(20, MainBaseActionActivity.mMyList.size)
        assertTrue(main.findViewById<View>(R.id.tabs).isShown)
        assertTrue(main.actionBar!!.isShowing)
    }

    @Test
    fun theSplashSwitchShowsTheSplashAdBeforeTheMainScreen() {
        LocalShared.setSplashAdSwitch(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val container = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Only the word Ad shows in the splash container, and nothing is started until three
        // simulated seconds have passed.
        assertEquals("Ad", texts(container))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        advance(3)
        assertEquals(MainBaseActionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theBannerSwitchShowsTheBannerUntilItIsClosed() {
        LocalShared.setBannerAdSwitch(true)
        val main = startMain()
        val container = main.findViewById<FrameLayout>(R.id.adContainer)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals("Ad Close", texts(container))
        // Child 0 of the container is the banner, and its second child is the Close word, whose
        // click must leave the container empty.
        val closeWord = ((container.getChildAt(0) as ViewGroup).getChildAt(1))
        closeWord.performClick()
        assertEquals(0, container.childCount)
    }

    /**
     * Counts shown dialogs whose whole text reads Ad Close, which is how an interstitial appears
     * in these tests.
     */
    private fun interstitials() = ShadowDialog.getShownDialogs().count { texts(it.window!!.decorView) == "Ad Close" }

    @Test
    fun thePraiseSwitchShowsAnInterstitialEvery35SecondsUntilTheScreenIsDestroyed() {
        LocalShared.setPraiseAdSwitch(true)
        val controller = Robolectric.buildActivity(MainBaseActionActivity::class.java).setup()
        idle()
        assertEquals(0, interstitials())
        advance(34)
        // The sleep gives work on other threads time to post back, so the zero count at 34 seconds
        // is not just an early look.
        Thread.sleep(200)
        idle()
        assertEquals(0, interstitials())
        advance(1)
        waitUntil { interstitials() == 1 }
        advance(35)
        waitUntil { interstitials() == 2 }
        // After the screen is destroyed, two more 35-second periods pass and the count must stay
        // at 2.
        controller.pause().stop().destroy()
        advance(70)
        Thread.sleep(300)
        idle()
        assertEquals(2, interstitials())
    }
}
