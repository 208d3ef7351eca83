/*
 * Follows a push message from delivery to the screen it opens. The message intent is handed to the
 * messaging service, the notification it posts is checked, and its content intent is delivered to
 * the already running MainActivity, which must end on the cloud album.
 */
package com.hikvision.hikmicrosight

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.FirebaseMessagingService
import com.hikvision.hikmicrosightGoogle.R
import hik.pm.sight.cloud.vertical.CloudAlbumFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push job: a message handed to the app's messaging service, its notification, and opening it. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    @Test
    fun aPushMessageShowsItsNotificationAndOpeningItShowsTheCloudAlbum() {
        val activity = SightApp.start()
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", "Motion detected")
        // Building the service with the message intent and calling startCommand delivers the
        // message as the platform would, with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)

        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Motion detected", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Opening it hands its intent to the running MainActivity, which opens the cloud album.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause, then new intent, then resume is the order the platform uses for a running
        // activity that receives an intent.
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnNewIntent(activity, opened)
            instrumentation.callActivityOnResume(activity)
        }
        SightApp.idle()
        assertEquals(R.id.cloudAlbumFragment, SightApp.navController(activity).currentDestination?.id)
        assertTrue(SightApp.currentFragment(activity) is CloudAlbumFragment)
    }
}
