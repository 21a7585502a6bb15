/*
 * A non-cancelable dialog built from dialog_loading. The layout is set in init, so setMessage
 * works before show(), and the layout must contain a loadingTv view.
 */
package kissing.couple.avatar.avatarfactory.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import kissing.couple.avatar.avatarfactory.R

/**
 * A progress indicator with a message.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }

    fun setMessage(message: CharSequence) {
        findViewById<TextView>(R.id.loadingTv).text = message
    }
}
