/*
 * Removes the device from the shadow USB manager, sends the detach broadcast, then pauses and
 * resumes the activity by hand. The test passes only if, after resuming, the viewer is neither the
 * current fragment nor added.
 */
package com.dalsabex.viewer.ui

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import androidx.test.platform.app.InstrumentationRegistry
import com.hikvision.hikmicrosight.SightApp
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Unplugging the module while the viewer shows leaves the viewer. */
@RunWith(RobolectricTestRunner::class)
class ViewerUnplugTest {
    private val route = ViewerRoute()

    @Test fun unpluggingTheModuleLeavesTheViewer() {
        val viewer = route.openViewer()
        shadowOf(route.app.getSystemService(Context.USB_SERVICE) as UsbManager).removeUsbDevice(route.device)
        route.app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, route.device))
        // back on screen, the viewer finds no module and leaves
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Each lifecycle call runs on the main thread through instrumentation; onPostResume is
        // protected, so reflection calls it.
        instrumentation.runOnMainSync { instrumentation.callActivityOnPause(route.activity) }
        instrumentation.runOnMainSync {
            instrumentation.callActivityOnResume(route.activity)
            ReflectionHelpers.callInstanceMethod<Any>(route.activity, "onPostResume")
        }
        // 300 ms of looper time lets the navigation away from the viewer run.
        route.idle(300)
        assertFalse(SightApp.currentFragment(route.activity) is ViewerFragment)
        assertFalse(viewer.isAdded)
    }

}
