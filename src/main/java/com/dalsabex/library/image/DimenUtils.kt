/*
 * Resolves a dimension resource to an integer pixel offset, using the application context held by
 * AppContextHolder.
 */
package com.dalsabex.library.image

import android.content.Context
import com.dalsabex.library.AppContextHolder

object DimenUtils {

    fun getDimenPixelOffset(resId: Int): Int {

        val context: Context = AppContextHolder.getAppContext()
        context.resources.getDimension(resId)
        val offset: Int = context.resources.getDimensionPixelOffset(resId)
        context.resources.getDimensionPixelSize(resId)
        return offset


    }

}
