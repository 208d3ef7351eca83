/*
 * Plugs in with the USB permission withheld and checks that the app's permission PendingIntent
 * exists. It then answers that broadcast with a refusal and expects no viewer and no ready frames.
 */
package com.dalsabex.viewer.ui

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbManager
import com.dalsabex.viewercommon.ViewerSettings
import com.hikvision.hikmicrosight.SightApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Refusing the module's USB permission opens no viewer. */
@RunWith(RobolectricTestRunner::class)
class ViewerUsbRefusedTest {
    private val route = ViewerRoute()

    @Test fun aRefusedUsbPermissionOpensNoViewer() {
        route.plugIn(granted = false)
        route.idle(500)
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // non-null proves the app made the request.
        assertTrue("the system was asked with the app's permission intent", PendingIntent.getBroadcast(route.app, 0,
            Intent("com.dalsabex.library.action.USB_PERMISSION").setPackage(route.app.packageName), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE) != null)
        // the user refuses: the system answers on the app's permission broadcast
        route.app.sendBroadcast(Intent("com.dalsabex.library.action.USB_PERMISSION").setPackage(route.app.packageName)
            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
        // Three seconds give any late navigation time to appear before the negative checks.
        route.idle(3000)
        assertFalse(SightApp.currentFragment(route.activity) is ViewerFragment)
        assertFalse(ViewerSettings.isReady)
    }
}
