/*
 * Shows the splash ad in a bare FrameLayout when the stored switch is on, then starts
 * MainBaseActionActivity. It finishes itself so that Back does not return here.
 */
package kissing.couple.avatar.avatarfactory

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import kissing.couple.avatar.avatarfactory.utils.AdDisplayUtils
import kissing.couple.avatar.avatarfactory.utils.LocalShared

/**
 * The launcher: shows the splash ad when its switch is on, then opens the editor.
 */
class SplashActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        if (LocalShared.getSplashAdSwitch()) {
            // openMain is handed to showSplashAd as its callback; with the switch off, it runs
            // during onCreate.
            AdDisplayUtils.showSplashAd(this, container) { openMain() }
        } else {
            openMain()
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainBaseActionActivity::class.java))
        finish()
    }
}
