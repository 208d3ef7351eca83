/*
 * Shows text through one reused Toast, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
package com.dalsabex.library.image

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastUtils {

    private var toast: Toast? = null

    fun show(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.BOTTOM) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration)
        }
        toast?.let {
            it.setText(text)
            it.setDuration(duration)
            // With zero offsets, gravity alone places the toast.
            it.setGravity(gravity, 0, 0)
            it.show()
        }
    }

}
