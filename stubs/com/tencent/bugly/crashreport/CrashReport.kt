// Stand-in for the crash reporter (com.tencent.bugly): a plain stand-in that records nothing and sends nothing anywhere.
package com.tencent.bugly.crashreport

import android.content.Context

object CrashReport {
    class UserStrategy(context: Context) {
        fun setDeviceID(deviceID: String): UserStrategy = this
    }

    /**
     * Empty here; Bugly itself starts catching and reporting crashes.
     */
    @JvmStatic
    fun initCrashReport(context: Context, appId: String, isDebug: Boolean, strategy: UserStrategy) {
    }
}
