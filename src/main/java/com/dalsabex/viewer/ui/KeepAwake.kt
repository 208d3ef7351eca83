/*
 * One shared pair of flags decides the window's keep-screen-on flag: it is set while either flag
 * is true, cleared when both are false, and recomputed on every call.
 */
package com.dalsabex.viewer.ui

import android.app.Activity
import android.view.WindowManager
import java.lang.ref.WeakReference

/**
 * Keeps the viewer's screen on: wakeOn/wakeOff for the life of the view, protectOn/protectOff
 * while the screen is resumed with auto-rotate on. The screen stays on while either holds.
 */
object KeepAwake {
    /**
     * The last activity seen by apply; wakeOff and protectOff reach the window only through it, so
     * with none or a collected one they just reset their flag.
     */
    private var activity: WeakReference<Activity>? = null
    private var awake = false
    private var protected = false

    fun wakeOn(activity: Activity) {
        awake = true
        apply(activity)
    }

    fun wakeOff() {
        awake = false
        activity?.get()?.let { apply(it) }
    }

    fun protectOn(activity: Activity) {
        protected = true
        apply(activity)
    }

    fun protectOff() {
        protected = false
        activity?.get()?.let { apply(it) }
    }

    private fun apply(activity: Activity) {
        this.activity = WeakReference(activity)
        if (awake || protected) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
