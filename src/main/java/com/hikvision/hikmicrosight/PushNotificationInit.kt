/*
 * Sets up push notifications: on Android 8 and later it creates a low-importance notification
 * channel whose ID and name come from string resources. It then asks Firebase Messaging for the
 * registration token, and handleFcmToken stores the asynchronous result in GlobalState.
 */
package com.hikvision.hikmicrosight

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.hikvision.hikmicrosightGoogle.R
import com.google.android.gms.tasks.Task
import hik.common.sight.businesscommon.GlobalState
import app.log.Logger

fun initPush(context: Context) {
    // Create channel to show notifications.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelId  = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.default_notification_channel_name)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel with an ID that already exists does not add a second channel, so this
        // can run on every launch.
        notificationManager?.createNotificationChannel(
            NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_LOW))
    }

    Firebase.messaging
        .token.addOnCompleteListener { task->
            handleFcmToken(task)
        }
}

/**
 * Returns early without touching GlobalState unless task.isSuccessful is true. The log line records receipt
 * but not the token itself.
 */
private fun handleFcmToken(task: Task<*>) {
    if (!task.isSuccessful) {
        task.exception
        return
    }

    // A successful result that is not a String throws ClassCastException here.
    val token = task.result as String

    GlobalState.lastRequestTag = token
    Logger.d("MainActivity",  "FCM registration Token received")
}
