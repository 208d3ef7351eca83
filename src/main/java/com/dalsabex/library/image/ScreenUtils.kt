/*
 * Reports screen size and status bar height from the system resources, not from an app context.
 */
package com.dalsabex.library.image

import android.content.res.Resources

object ScreenUtils {

    /**
     * Read once, when the object is first used, so a later rotation is not reflected.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    private val screenHeight = Resources.getSystem().displayMetrics.heightPixels

    fun getScreenHeight(): Int = screenHeight

    fun getScreenWidth(): Int = screenWidth

    fun getStatusBarHeight(): Int {
        val system: Resources = Resources.getSystem()
        val identifier: Int = system.getIdentifier("status_bar_height", "dimen", "android")
        // An identifier of 0 means the resource was not found, giving a height of 0.
        return if (identifier > 0) {
            system.getDimensionPixelSize(identifier)
        } else {
            0
        }
    }


}
