/*
 * A settings screen that sets up a light, transparent status bar and then wires its rows. The rows
 * are back, the version label, the two text documents in ShowTxtActivity, a version-check row,
 * feedback, and a footer that copies a group number. The activity is its own coroutine scope
 * through MainScope, and onDestroy cancels that scope. So the delayed version-check job stops with
 * the screen instead of touching its dialog afterwards.
 */
package kissing.couple.avatar.avatarfactory.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.software.base.util.StatusBarUtil
import kissing.couple.avatar.avatarfactory.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : FragmentActivity(), CoroutineScope by MainScope() {

    companion object {
        private const val QQ_CHAT = "123456789"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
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
        findViewById<TextView>(R.id.titleTv).text = "设置"
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            onBackPressed()
        }
        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        findViewById<TextView>(R.id.size1).text = "v" + (AppUtils.getAppVersionName())
        findViewById<TextView>(R.id.tv2).setOnClickListener {
            // Flag 1 opens the user agreement and flag 0 (next row) the privacy policy, matching
            // the mapping in ShowTxtActivity.initData.
            ShowTxtActivity.jumpShowTxtActivity(this, 1)
        }
        findViewById<TextView>(R.id.tv3).setOnClickListener {
            ShowTxtActivity.jumpShowTxtActivity(this, 0)
        }
        findViewById<TextView>(R.id.tv5).setOnClickListener {

            val dialog = ProgressDialog.show(this, "提示", "版本更新中...")
            // The job waits one second on IO and then switches to Main. Dismissing the dialog and
            // showing a toast must run on the UI thread. No request is made here, so the same
            // message always follows.
            launch(Dispatchers.IO) {
                delay(1000)
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    ToastUtils.showShort("当前已是最新版本")
                }
            }
        }

        findViewById<TextView>(R.id.feedbackTv).setOnClickListener {
            //反馈
            startActivity(Intent(this, FeedbackActivity::class.java))

        }


        // QQ_CHAT fills the %s, so the number is drawn in the blue span between the two grey ones.
        val content = String.format(
            "<font color=#7D8898>产品使用过程中遇到问题，请加入QQ群</font><font color=#357FFF>%s</font><font color=#7D8898>进行反馈，我们将竭诚为你服务</font>",
            QQ_CHAT
        )
        val footerSpannable: Spanned = Html.fromHtml(content)
        findViewById<TextView>(R.id.footerTv).text = footerSpannable


        findViewById<TextView>(R.id.footerTv).setOnClickListener {
            // Copies the bare number, not the formatted footer text.
            ClipboardUtils.copyText(QQ_CHAT)
            ToastUtils.showShort("已复制到剪切板")   //显示一个短吐司
        }

    }

}
