// Stand-in for the vendor USB camera SDK (F1 modules): SDK start-up.
package com.dalsabex.f1module

import android.content.Context

object UsbSDK {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
