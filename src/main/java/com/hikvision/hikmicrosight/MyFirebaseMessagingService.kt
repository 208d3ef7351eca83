/*
 * Receives Firebase Cloud Messaging pushes and turns their text into local notifications. A
 * refreshed registration token is only logged. A message can yield text both from its data payload
 * and from its notification body. Each text becomes a notification whose tap opens MainActivity
 * with the cloud-album message, which MainActivity.onResume turns into navigation to the cloud
 * album.
 */
package com.hikvision.hikmicrosight

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hikvision.hikmicrosightGoogle.R
import app.log.Logger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG: String = "MyFirebaseMsgService"

    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        Logger.d(TAG, "Refreshed token: $token")

        sendRegistrationToken(token)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d(
            TAG,
            "From: ${remoteMessage.from}"
        )
        // The data payload's "message" value is shown as it is; a payload without that key shows
        // nothing.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.d(TAG, "Message data payload: ${remoteMessage.data}")
            val message = remoteMessage.data.get("message")
            if (message != null) {
                showNotification(message)
            }
        }

        val notification = remoteMessage.notification
        notification?.let {
            Logger.d(TAG, "Message Notification Body: ${it.body}")
            try {
                // The text sits between "message=" and ", simStatus=". For example, "x message=Hi,
                // simStatus=1" becomes "x message=Hi", then "Hi". A body without "message=" makes
                // get(1) throw, which is caught and logged.
                val wantedString = it.body
                wantedString?.split(", simStatus=")
                    ?.get(0)?.split("message=")?.get(1)?.let { it1 ->
                        showNotification(
                            it1
                        )
                    }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }

        }

    }


    /**
     * Only logs the token; nothing is sent.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToken(token: String) {
        Logger.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun showNotification(messageBody: String) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward, and onNewIntent hands it the extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("message", "TO_CLOUD_ALBUM")
        // A fixed request code with UPDATE_CURRENT reuses one PendingIntent, and the immutable
        // flag gives it the mutability setting newer Android versions require.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(getString(R.string.Prompt))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel_Sight_Firebase_Message",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new notification replaces the previous one, including the
        // second notification one message can produce.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}
