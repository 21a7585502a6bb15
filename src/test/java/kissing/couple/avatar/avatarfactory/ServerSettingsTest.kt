/*
 * Tests what the app does with its server and its settings screens. The switch test restarts the
 * local server with new values between main-screen starts and polls, since the switches arrive
 * asynchronously. The settings and feedback tests open activities, click their views, and wait for
 * texts and toasts that arrive in the same way.
 */
package kissing.couple.avatar.avatarfactory

import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kissing.couple.avatar.avatarfactory.activity.FeedbackActivity
import kissing.couple.avatar.avatarfactory.activity.SettingActivity
import kissing.couple.avatar.avatarfactory.activity.ShowTxtActivity
import kissing.couple.avatar.avatarfactory.utils.LocalShared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class ServerSettingsTest : AppTest() {
    /**
     * The order is hp, banner, praise, splash, matching the server keys haoping, banner, jili and
     * qidongye.
     */
    private fun switches() = listOf(LocalShared.getHpSwitch(), LocalShared.getBannerAdSwitch(), LocalShared.getPraiseAdSwitch(), LocalShared.getSplashAdSwitch())

    @Test
    fun theSwitchesFollowTheServerAtEachStartAndStayWhenItIsDown() {
        server("haoping" to 1, "banner" to 0, "jili" to 1, "qidongye" to 0)
        startMain()
        // Each start fetches again, so the second server's opposite values replace the first
        // server's.
        waitUntil { switches() == listOf(true, false, true, false) }

        server("haoping" to 0, "banner" to 1, "jili" to 0, "qidongye" to 1)
        startMain()
        waitUntil { switches() == listOf(false, true, false, true) }

        stopServer()
        startMain()
        // With the server down, the pause lets the failed request end, and the last fetched values
        // must stay.
        Thread.sleep(300)
        idle()
        assertEquals(listOf(false, true, false, true), switches())
    }

    private fun openText(setting: SettingActivity, id: Int): ShowTxtActivity {
        setting.findViewById<View>(id).performClick()
        val text = Robolectric.buildActivity(ShowTxtActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        // The text fills in after the activity is up, so the test waits for it.
        waitUntil { text.findViewById<TextView>(R.id.showTxtTv).text.isNotEmpty() }
        return text
    }

    @Test
    fun settingsShowsTheVersionTheTextsUpdateFeedbackAndCopiesTheGroup() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("v1.0", setting.findViewById<TextView>(R.id.size1).text.toString())

        // tv2 opens the service terms and tv3 the privacy policy, each titled from its string and
        // showing the full text of its asset file.
        for ((id, title, file) in listOf(Triple(R.id.tv2, R.string.service_term, "user_agreement.txt"), Triple(R.id.tv3, R.string.privacy_policy, "privacy_policy.txt"))) {
            val text = openText(setting, id)
            assertEquals(app.getString(title), text.findViewById<TextView>(R.id.titleTv).text.toString())
            assertEquals(app.assets.open(file).reader().readText(), text.findViewById<TextView>(R.id.showTxtTv).text.toString())
        }

        setting.findViewById<View>(R.id.tv5).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        // One simulated second passes before the test checks that the progress dialog closes and a
        // toast appears.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { !dialog.isShowing }
        assertEquals("当前已是最新版本", toast())

        setting.findViewById<View>(R.id.feedbackTv).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        setting.findViewById<View>(R.id.footerTv).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The footer copies 123456789 to the clipboard.
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    private fun submit(feedback: FeedbackActivity, content: String, phone: String) {
        feedback.findViewById<EditText>(R.id.contentEt).setText(content)
        feedback.findViewById<EditText>(R.id.phoneEt).setText(phone)
        feedback.findViewById<View>(R.id.feedBackBtn).performClick()
    }

    @Test
    fun feedbackReachesTheServerAndEmptyContentOrADownServerKeepTheScreen() {
        // With no switches given, the server gets an empty properties file.
        val server = server()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.feed_back), feedback.findViewById<TextView>(R.id.titleTv).text.toString())
        // Blank content is refused with a toast.
        submit(feedback, "  ", "123")
        assertEquals("请输入反馈的内容", toast())
        submit(feedback, "  Colours are great ", "13800000000")
        waitUntil { feedback.isFinishing }
        // The content is sent trimmed, with the phone as typed, and the server holds exactly one
        // entry, so the blank attempt never reached it.
        assertEquals(listOf("Colours are great", "13800000000"), server.feedback.single().toList())
        assertEquals("提交成功", toast())

        server.stop()
        val again = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        submit(again, "Again", "")
        // With the server stopped, the failure toast comes back, the screen stays open and its
        // loading dialog is hidden.
        waitUntil { toast() == "服务器异常" }
        assertFalse(again.isFinishing)
        assertFalse(again.mLoadingDialog!!.isShowing)
    }
}
