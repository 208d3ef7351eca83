/*
 * Opens an email composer addressed to the given recipients through a mailto SENDTO intent. Any
 * exception, such as no app handling the intent, is printed and swallowed.
 */
package com.hikvision.b_sight_setting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hikvision.b_sight_setting.R

class EmailIntentHelper {
    companion object {
        /**
         * show mailbox
         */
        fun sendEmail(context: Context, address: Array<String?>) {
            try {
                val intent = Intent(Intent.ACTION_SENDTO)
                // A mailto URI with SENDTO limits matching apps to mail handlers, and the
                // recipients go in EXTRA_EMAIL.
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, address)
                Intent.createChooser(
                    intent,
                    context.resources.getString(R.string.chooserTitle)
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
