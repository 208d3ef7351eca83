/*
 * Plays the device's default notification sound once; play is a shorter alias of
 * playDefaultRingtone.
 */
package com.dalsabex.library.image

import android.content.Context
import android.media.RingtoneManager

object RingtoneUtils {

    fun play(context: Context) = playDefaultRingtone(context)

    fun playDefaultRingtone(context: Context) {
        RingtoneManager.getRingtone(
            context,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ).play()
    }
}
