package kissing.couple.avatar.avatarfactory.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import kissing.couple.avatar.avatarfactory.R

/**
 * Shown when no free save is left: praise or watch a video for more. Each button goes to the listener
 * set after show(), then closes the dialog.
 */
class PicSaveTipsDialogFragment : DialogFragment() {
    private var listener: View.OnClickListener? = null

    companion object {
        fun newInstance() = PicSaveTipsDialogFragment()
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_pic_save_tips, container, false)
        for (id in intArrayOf(R.id.pariseBtn, R.id.lookVideoBtn)) {
            view.findViewById<View>(id).setOnClickListener {
                dismiss()
                listener?.onClick(it)
            }
        }
        return view
    }
}
