/*
 * Walks the app's own start-up path to the viewer for Robolectric tests. It starts the app, adds a
 * USB device to the shadow USB manager, sends the attach broadcast and accepts the permission
 * dialog. It then waits until the viewer fragment is current and its preview has bytes. Because
 * the screen works through delayed posts on the main looper, waitFor and idle advance that looper
 * in 20 ms slices while real time passes. plugIn and attachF2Module set activity and device, so
 * one of them must run before anything reads those fields.
 */
package com.dalsabex.viewer.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuListAdapter
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuType
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView
import com.dalsabex.viewercommon.ViewerSettings
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.SightApp
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.uicommon.binding.AlertDialogBinding
import hik.common.sight.uicommon.widget.CommonAlertDialog
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * The viewer's route as the app takes it: the app started from the launcher, the simulated F2
 * module plugged in through the system's attach broadcast, the shell opening the viewer.
 */
class ViewerRoute {
    val app = ApplicationProvider.getApplicationContext<Application>()
    lateinit var activity: MainActivity
    lateinit var device: UsbDevice
    /** false: the build without the cloud parts (GlobalState.logEnabled off), whose viewer menu has the reticle. */
    var cloudBuild = true

    fun attachF2Module(granted: Boolean = true): UsbDevice {
        // Builds the device through UsbDevice's hidden constructor by reflection, with no
        // configurations and a serial reader that returns "1" for any caller.
        device = ReflectionHelpers.callConstructor(UsbDevice::class.java,
            from(String::class.java, "/dev/bus/usb/001/002"), from(Int::class.java, 0x2BDF), from(Int::class.java, 0x0102),
            from(Int::class.java, 0), from(Int::class.java, 0), from(Int::class.java, 0),
            from(String::class.java, "maker"), from(String::class.java, "module"), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, emptyArray<UsbConfiguration>()),
            from(IUsbSerialReader::class.java, object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "1" }),
            from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false))
        // granted decides whether the shadow manager reports permission for this device; false
        // leads the app to send its own permission request.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, granted)
        return device
    }

    fun waitFor(what: String, ready: () -> Boolean) {
        // An 8-second wall-clock limit; on timeout the AssertionError carries what, so the failure
        // names the step that stalled.
        val end = System.currentTimeMillis() + 8000
        while (!ready()) {
            if (System.currentTimeMillis() > end) throw AssertionError(what)
            // the main clock follows the wall clock, so the screen's delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The sleep keeps real time moving as well, for work that runs off the main looper.
            Thread.sleep(20)
        }
    }

    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Starts the app and plugs the module in; the camera scene's permission dialog is allowed. */
    fun plugIn(granted: Boolean = true) {
        activity = SightApp.start()
        if (!cloudBuild) hik.common.sight.businesscommon.GlobalState.logEnabled = false
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        attachF2Module(granted)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        SightApp.idle()
        // Any alert dialog left on the activity is dismissed through its secondary button, reached
        // through the dialog's private binding.
        activity.supportFragmentManager.fragments.filterIsInstance<CommonAlertDialog>().forEach {
            ReflectionHelpers.getField<AlertDialogBinding>(it, "binding").secondaryButton.performClick()
        }
    }

    /** The shell follows navGraphViewer://viewerFragment once the module's info is checked. */
    fun openViewer(): ViewerFragment {
        plugIn()
        // The waits run in order: the fragment must be current before frames count, and frames
        // must arrive before the preview can have bytes.
        waitFor("the viewer opened") { SightApp.currentFragment(activity) is ViewerFragment }
        val viewer = SightApp.currentFragment(activity) as ViewerFragment
        waitFor("frames from the module") { ViewerSettings.isReady }
        // the picture shows once the shutter has closed, and the screen reads the module's settings then
        waitFor("the picture") { viewer.previewManager.getPreviewBytes() != null }
        idle(300)
        return viewer
    }

    fun menuItem(viewer: ViewerFragment, type: FirstMenuType): View {
        val menu = viewer.requireView().findViewById<FirstMenuView>(R.id.firstMenu)
        // Measuring and laying the menu out at 2000 by 100 makes the recycler bind view holders.
        // Without it findViewHolderForAdapterPosition returns null and the !! throws, as it also
        // does when type is not in the list (index -1).
        menu.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 2000, 100)
        val items = (menu.adapter as FirstMenuListAdapter).dataList
        return menu.findViewHolderForAdapterPosition(items.indexOfFirst { it.type == type })!!.itemView
    }

    fun <T : View> find(root: View, type: Class<T>): T? {
        // The search is depth-first, parent before children. It returns only an instance that is
        // shown with every ancestor visible, and null when there is none.
        if (type.isInstance(root) && root.isShown) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    fun click(viewer: ViewerFragment, id: Int) {
        viewer.requireView().findViewById<View>(id).performClick()
        // 100 ms of looper time lets the click's posted work run before the caller checks it.
        idle(100)
    }

    /**
     * state reads each private field by reflection; a missing field prints null instead of failing
     * the message.
     */
    companion object {
        /** What the viewer's preview holds, for a failure message. */
        fun state(viewer: ViewerFragment): String = listOf("isRenderingFrame", "freezeCount", "previewPlayer", "isFrozen")
            .joinToString { it + "=" + runCatching { ReflectionHelpers.getField<Any?>(viewer.previewManager, it) }.getOrNull() }
    }
}
