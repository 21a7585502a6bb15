/*
 * Shows one bundled text asset, chosen by the "KEY_TYPE" int extra: 0 selects the privacy-policy
 * file and title, 1 the user-agreement file. Other screens open it through jumpShowTxtActivity,
 * which builds the intent with that extra. The asset is read on IO and the text is posted to the
 * view on Main. Calling cancel in onDestroy ties the read job to the activity's lifetime.
 */
package kissing.couple.avatar.avatarfactory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.software.base.util.StatusBarUtil
import kissing.couple.avatar.avatarfactory.R
import kissing.couple.avatar.avatarfactory.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowTxtActivity : FragmentActivity(), CoroutineScope by MainScope() {

    companion object {
        const val FLAG_PRIVACY_NAME = "privacy_policy.txt"
        const val FLAG_AGREEMENT_NAME = "user_agreement.txt"
        /**
         * The flag passed here is what initData later reads back under the same "KEY_TYPE" key.
         */
        fun jumpShowTxtActivity(context: Context, flag: Int) {
            val intent = Intent(context, ShowTxtActivity::class.java)
            intent.putExtra("KEY_TYPE", flag)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_txt)
        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.setStatusBarColor(this, android.R.color.white)
        StatusBarUtil.StatusBarLightMode(this)
        initData()
    }


    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    private fun initData() {
        // Defaults to 0, so an intent without the extra shows the privacy policy.
        val typeValue = intent.getIntExtra("KEY_TYPE", 0)
        // Any value other than 0 gets the service-term title.
        val title = if (typeValue == 0) getString(R.string.privacy_policy) else getString(R.string.service_term)
        findViewById<TextView>(R.id.titleTv).text = title
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            onBackPressed()
        }

        launch(Dispatchers.IO) {
            // Only 0 and 1 map to the asset names declared in the companion object.
            val fileName = if (typeValue == 0) FLAG_PRIVACY_NAME else if (typeValue == 1) FLAG_AGREEMENT_NAME else null
            val stream = assets.open(fileName!!)
            val content = AppUtil.getContent(stream)
            // Views may only be changed on the main thread, so the read result is handed back
            // there.
            withContext(Dispatchers.Main) {
                findViewById<TextView>(R.id.showTxtTv).text = content
            }
        }
    }

}
