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

    @Test fun theLiveThermalPictureShowsWithItsTemperatureOverlay() {
        val viewer = openViewer()
        // this module's firmware needs no shutter: the picture renders once thermometry answers
        menuItem(viewer, FirstMenuType.MEASURE).performClick()
        waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null }
        val photo = viewer.previewManager.getPreviewBytes()!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(photo, 0, photo.size, size)
        assertEquals(720, size.outWidth)
        // the overlay each frame carries: the module's warm spot above the 22 °C scene
        val global = ThermalInfoBuilder.createPrivateInfo(true).temp_Info.GlobalInfo
        assertTrue("max ${global.maxTmp}", global.maxTmp > 22f)
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun menuItem(viewer: ViewerFragment, type: FirstMenuType): View {
        val menu = viewer.requireView().findViewById<FirstMenuView>(R.id.firstMenu)
        menu.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 2000, 100)
        val items = (menu.adapter as FirstMenuListAdapter).dataList
        return menu.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == type })!!.itemView
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root) && root.isShown) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test fun theMenusSetBrightnessAndThermometryOnTheModule() {
        val viewer = openViewer()
        menuItem(viewer, FirstMenuType.BRIGHTNESS).performClick()
        idle(200)
        val seekBar = find(viewer.requireView().findViewById(R.id.secondMenu), SeekBar::class.java)!!
        seekBar.progress = 80
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        waitFor("brightness kept by the module") { F2UsbModuleHelper.USB_GetImageBrightNess() == 80 }

        val measure = F2UsbModuleHelper.USB_GetThermometryBasicParam().isEnabled
        menuItem(viewer, FirstMenuType.MEASURE).performClick()
        waitFor("thermometry switched on the module") { F2UsbModuleHelper.USB_GetThermometryBasicParam().isEnabled != measure }
    }

    @Test fun theReticleFollowsItsControlsAndZoomTheMultiple() {
        val viewer = openViewer()
        menuItem(viewer, FirstMenuType.RETICLE).performClick()
        waitFor("reticle on") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.enable == 1 }
        val cursor = viewer.requireView().findViewById<ScrollMatrixImageViewFH>(R.id.scrollImageFh)
        assertTrue(cursor.isShown)
        cursor.layout(0, 0, 1000, 1000)
        cursor.translateImage(100, 0)
        waitFor("reticle moved") { F2UsbModuleHelper.USB_GetImageVideoAdjust().reticle.position.x != 500 }

        menuItem(viewer, FirstMenuType.ELECTRON_ZOOM).performClick()
        idle(200)
        val zoom = find(viewer.requireView().findViewById(R.id.secondMenu), MultipleZoomView::class.java)!!
        zoom.getChildAt(1).performClick() // 2x
        waitFor("zoom index 1 on the module") { F2UsbModuleHelper.USB_GetImageVideoAdjust().zoomIndex == 1 }
    }

    @Test fun unpluggingTheModuleLeavesTheViewer() {
        val viewer = openViewer()
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).removeUsbDevice(device)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        // back on screen, the viewer finds no module and leaves
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.runOnMainSync { instrumentation.callActivityOnPause(activity) }
        instrumentation.runOnMainSync { instrumentation.callActivityOnResume(activity) }
        idle(300)
        assertFalse(SightApp.currentFragment(activity) is ViewerFragment)
        assertFalse(viewer.isAdded)
    }
}
