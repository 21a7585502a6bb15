/*
 * A focusable popup inflated from popup_menu whose five buttons share one click listener. The
 * listener receives the clicked view and must tell the buttons apart by its id.
 */
package kissing.couple.avatar.avatarfactory.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import kissing.couple.avatar.avatarfactory.R

/**
 * The main screen's menu: history, reset, wallpaper, lock-screen wallpaper and settings, each handed to
 * the listener.
 */
class MenuPopupWindow(activity: Activity, listener: View.OnClickListener) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_menu, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        // Each of these ids must exist in popup_menu; otherwise findViewById returns null and the
        // call throws.
        for (id in intArrayOf(R.id.historyBtn, R.id.resetBtn, R.id.lockBtn, R.id.bzBtn, R.id.settingBtn)) {
            contentView.findViewById<View>(id).setOnClickListener(listener)
        }
        // A background lets the elevation cast a shadow.
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
        elevation = 8f
    }
}
