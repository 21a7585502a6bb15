/*
 * Collects feedback text and an optional phone value, passes them to FeedBackViewModel, and reacts
 * to the result published on its liveData. The click handler checks the input and starts the
 * request. The observer, registered once in initData, dismisses the loading dialog. On a null
 * result it shows a server-error toast; otherwise it shows success and closes the screen.
 */
package kissing.couple.avatar.avatarfactory.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.software.base.BaseActivity
import com.software.network.pojo.BaseResult
import kissing.couple.avatar.avatarfactory.R
import kissing.couple.avatar.avatarfactory.viewmodel.FeedBackViewModel

class FeedbackActivity : BaseActivity() {
    override fun initData() {
        setTitle(getString(R.string.feed_back))
        val viewModel = ViewModelProviders.of(this).get(FeedBackViewModel::class.java)
        findViewById<Button>(R.id.feedBackBtn).setOnClickListener {
            // Both fields are trimmed, so content made only of spaces counts as empty and is
            // rejected by the check below.
            val content = findViewById<EditText>(R.id.contentEt).text.toString().trim()
            val phone = findViewById<EditText>(R.id.phoneEt).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入反馈的内容")
                return@setOnClickListener
            }
            onCreateDialog(PROGRESS_DIALOG)!!.show()
            viewModel.feedBack(content, phone)
        }
        // A null result keeps the activity open so the user can submit again. Any non-null
        // BaseResult is treated as success without looking at its fields.
        viewModel.liveData.observe(this, Observer<BaseResult> {
            if (it == null) {
                mLoadingDialog?.dismiss()
                Toast.makeText(this, "服务器异常", Toast.LENGTH_LONG).show()
            } else {
                mLoadingDialog?.dismiss()
                Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show()
                finish()
            }
        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_feed_back
    }
}
