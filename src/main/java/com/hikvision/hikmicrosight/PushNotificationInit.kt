package com.hikvision.hikmicrosight

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.hikvision.hikmicrosightGoogle.R
import h.f.a.c.h.i_2
import hik.common.sight.businesscommon.GlobalState
import n.a.a.a.f.c_2

fun initPush(context: Context) {
    // Create channel to show notifications.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelId  = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.default_notification_channel_name)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(
            NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW))
    }

    Firebase.messaging
        .i().b { task->
            handleFcmToken(task)
        }
}

/**
 * Returns early without touching GlobalState unless task.o() is true. The log line records receipt
 * but not the token itself.
 */
private fun handleFcmToken(task: i_2<*>) {
    if (!task.o()) {
        task.j()
        return
    }

    val token = task.k() as String

    GlobalState.lastRequestTag = token
    c_2.a("MainActivity",  "FCM registration Token received")
}
