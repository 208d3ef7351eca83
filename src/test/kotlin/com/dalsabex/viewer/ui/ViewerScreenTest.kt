package com.dalsabex.viewer.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuListAdapter
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView
import com.dalsabex.viewer.widget.MultipleZoomView
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.uicommon.binding.AlertDialogBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * The USB viewer screen opened as the app opens it when a module is attached: the app is started
 * from the launcher, the simulated F2 module is plugged in, and the shell opens the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun attachF2Module(): UsbDevice {
        val device = ReflectionHelpers.callConstructor(UsbDevice::class.java,
            from(String::class.java, "/dev/bus/usb/001/002"), from(Int::class.java, 0x2BDF), from(Int::class.java, 0x0102),
            from(Int::class.java, 0), from(Int::class.java, 0), from(Int::class.java, 0),
            from(String::class.java, "maker"), from(String::class.java, "module"), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, emptyArray<UsbConfiguration>()),
            from(IUsbSerialReader::class.java, object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "1" }),
            from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false))
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        return device
    }

    private fun waitFor(what: String, ready: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!ready()) {
            if (System.currentTimeMillis() > end) throw AssertionError(what)
            // the main clock follows the wall clock, so the screen's delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private lateinit var activity: MainActivity
    private lateinit var device: UsbDevice

    /**
     * Starts the app, then plugs the module in: the system's attach broadcast reaches the shell,
     * which opens the module, checks its info and follows navGraphViewer://viewerFragment.
     */
    private fun openViewer(): ViewerFragment {
        activity = SightApp.start()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        device = attachF2Module()
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        SightApp.idle()
        // the camera scene's permission dialog: allow
        activity.supportFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().forEach {
            ReflectionHelpers.getField<AlertDialogBinding>(it, "binding").secondaryButton.performClick()
        }
        waitFor("the viewer opened") { SightApp.currentFragment(activity) is ViewerFragment }
        val viewer = SightApp.currentFragment(activity) as ViewerFragment
        waitFor("frames from the module") { ViewerSettings.isReady }
        return viewer
    }

    @Test fun anAttachedModuleOpensTheViewerWithItsLiveFrames() {
        val viewer = openViewer()
        assertTrue(viewer.isResumed)
        assertTrue(ViewerSettings.isReady)
    }
}
