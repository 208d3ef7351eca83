/*
 * A themed dialog whose two text buttons run callbacks supplied by the caller. onCreate installs
 * the layout and the click handlers, and the text setters write straight into its views.
 */
package com.hikvision.microstudy.video

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.hikvision.microstudy.R

/** Asks before a download uses mobile data: a title, a message and a yes and a no button. */
class TrafficConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var onYes: (() -> Unit)? = null
    private var onNo: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_traffic_confirm)
        // Each click reads the callback field at tap time, so listeners may be set before or after
        // showing; the dialog does not dismiss itself.
        findViewById<TextView>(R.id.tvYes).setOnClickListener { onYes?.invoke() }
        findViewById<TextView>(R.id.tvNo).setOnClickListener { onNo?.invoke() }
    }

    fun setOnYesClickListener(listener: () -> Unit) {
        onYes = listener
    }

    fun setOnNoClickListener(listener: () -> Unit) {
        onNo = listener
    }

    /**
     * The views exist only after onCreate sets the content, so call these setters once the dialog
     * is created or shown.
     */
    fun setTitleText(text: String) {
        findViewById<TextView>(R.id.tvTitle).text = text
    }

    fun setMessageText(text: String) {
        findViewById<TextView>(R.id.tvMessage).text = text
    }

    fun setYesText(text: String) {
        findViewById<TextView>(R.id.tvYes).text = text
    }

    fun setNoText(text: String) {
        findViewById<TextView>(R.id.tvNo).text = text
    }
}
