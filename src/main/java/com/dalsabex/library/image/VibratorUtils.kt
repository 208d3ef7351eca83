/*
 * Vibrates once for the given number of milliseconds: on Android O and later it uses a one-shot
 * VibrationEffect at default amplitude, and below that the older duration call.
 */
package com.dalsabex.library.image

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtils {

    @JvmStatic
    fun vibrate(context: Context, milliseconds: Long) {
        // Devices without a vibrator return null or report hasVibrator() false; nothing happens then.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(milliseconds)
        }
    }
}
