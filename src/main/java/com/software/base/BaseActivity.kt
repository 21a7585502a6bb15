/*
 * Gives subclasses a fixed creation order. The layout from bindLayout() is set before initData()
 * runs, so initData() can look up views.
 */
package com.software.base

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kissing.couple.avatar.avatarfactory.R

/**
 * Sets the layout of bindLayout(), then calls initData(); the title shows in the layout's titleTv.
 */
abstract class BaseActivity : FragmentActivity() {
    companion object {
        const val PROGRESS_DIALOG = 1
    }

    var mLoadingDialog: Dialog? = null

    abstract fun bindLayout(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindLayout())
        initData()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The safe call skips layouts without titleTv, and a title set before setContentView only
        // reaches the window.
        findViewById<TextView>(R.id.titleTv)?.text = title
    }

    override fun onCreateDialog(id: Int): Dialog? {
        if (id == PROGRESS_DIALOG) {
            mLoadingDialog = ProgressDialog(this).apply {
                setMessage("提交中...")
                setCancelable(false)
            }
            // Kept in mLoadingDialog so a subclass can dismiss it directly.
            return mLoadingDialog
        }
        return super.onCreateDialog(id)
    }
}
