/*
 * Drives the viewer's preview and permission handling under Robolectric. attachF2Module registers
 * a fake USB device with the shadow USB manager, with permission already given. waitFor polls a
 * condition while running main-looper tasks, so results posted from worker threads can land. The
 * preview test goes through connection, module info and streaming, then checks the captured
 * frame's size. The permission tests set PermissionsManager's shared fields, the fragment, the
 * grant callback and the launcher, before each request. Those fields persist across tests, so each
 * test sets what its path reads.
 */
package com.dalsabex.viewer

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.activity.result.contract.ActivityResultContracts
import androidx.test.core.app.ApplicationProvider
import com.dalsabex.library.AppContextHolder
import com.dalsabex.viewer.manager.PermissionsManager
import com.dalsabex.viewer.manager.PreviewManager
import com.dalsabex.viewercommon.UsbModuleViewModel
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.provider.UsbViewModelModule
import com.dalsabex.viewercommon.resource.Result2
import com.dalsabex.viewercommon.thermal.FpgaUpgradeManager
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/**
 * The viewer's preview pipeline (PreviewManager and its player) fed by the simulated F2 module, the
 * way the viewer screens wire it: the activity's UsbModuleViewModel streams into the manager's callback.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerPreviewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun attachF2Module() {
        // UsbDevice has no public constructor, so the hidden one is called by reflection. The
        // serial reader stub answers "1" for any package.
        val device = ReflectionHelpers.callConstructor(UsbDevice::class.java,
            from(String::class.java, "/dev/bus/usb/001/002"), from(Int::class.java, 0x2BDF), from(Int::class.java, 0x0101),
            from(Int::class.java, 0), from(Int::class.java, 0), from(Int::class.java, 0),
            from(String::class.java, "maker"), from(String::class.java, "module"), from(String::class.java, "1.0"),
            from(Array<UsbConfiguration>::class.java, emptyArray<UsbConfiguration>()),
            from(IUsbSerialReader::class.java, object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "1" }),
            from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false))
        // The true flag registers the device as already permitted.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
    }

    /**
     * Gives a condition 5 seconds. The condition is checked before the deadline, so one that
     * becomes true on the last poll still passes, and a timeout fails with the given label.
     */
    private fun waitFor(what: String, ready: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!ready()) {
            if (System.currentTimeMillis() > end) throw AssertionError(what)
            // Runs queued main-thread work, then sleeps 20 ms so background threads can make
            // progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun attachedModuleFramesReachThePlayer() {
        AppContextHolder.init(app)
        attachF2Module()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow adds the headless fragment synchronously, so it is attached before
        // PreviewManager is built from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "viewer").commitNow()
        // Scoped to the activity through the module's factory, with a repository over a new
        // UsbViewerModule, the way the screens obtain it.
        val viewModel = ViewModelProvider(activity, UsbViewModelModule.provideFactory(
            UsbViewModelModule.provideRepository(UsbViewerModule()))).get(UsbModuleViewModel::class.java)
        // Goes straight to the permission-granted path, since the device was registered with
        // permission.
        viewModel.onUsbPermissionGranted()
        waitFor("connected") { viewModel.connectResult.value is Result2.Success }
        // As the main screen does: the module's versions choose the frame layout.
        viewModel.requestModuleInfo()
        waitFor("module info") { viewModel.moduleInfoResult.value is Result2.Success }
        val info = (viewModel.moduleInfoResult.value as Result2.Success).data
        // The versions the module reports must be a pair FpgaUpgradeManager supports.
        assertTrue(FpgaUpgradeManager.isSupported(info.firmwareVersion, info.hardwareVersion))

        val container = FrameLayout(activity)
        val thermal = SurfaceView(activity)
        container.addView(thermal)
        // Gives the container a fixed 720 by 960 layout.
        activity.setContentView(container, ViewGroup.LayoutParams(720, 960))
        // isReady is a shared static flag, so it is reset here. The wait below then only passes
        // once this run's preview sets it again.
        ViewerSettings.isReady = false
        val manager = PreviewManager(fragment, false, false)
        // The null arguments leave the optional views out. Only the thermal surface and a second
        // surface are supplied.
        manager.initViews(container, thermal, SurfaceView(activity), null, null, null, null)
        manager.setFrameRendering(true)
        // The first callback slot is null, and the manager's own stream callback gets the frames.
        viewModel.startStreamPreview(DualStreamCallbackHolder(null, manager.getStreamCallBack()))

        waitFor("a frame was taken") { ViewerSettings.isReady && manager.getPreviewBytes() != null }
        viewModel.stopStreamPreview()
        // Read after streaming stops, so the bytes checked are a finished frame.
        val photo = manager.getPreviewBytes()!!
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
        // decodeByteArray returns null here but still sets them.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(photo, 0, photo.size, size)
        // The F2 module is drawn by the remote player at its fixed 720x960 frame.
        assertEquals(720, size.outWidth)
        assertEquals(960, size.outHeight)
        // A positive time shows the manager recorded at least one frame.
        assertTrue(manager.getLastFrameTime() > 0)
    }

    @Test fun onRecentAndroidTheGrantedCameraAloneGoesToTheGrantedCallback() {
        // Camera is granted before the request, so requestPermissions calls onGranted at once,
        // without any launcher.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "viewer").commitNow()
        var granted = false
        PermissionsManager.fragment = fragment
        PermissionsManager.onGranted = { granted = true }
        PermissionsManager.requestPermissions()
        assertTrue(granted)
    }

    @Test fun aCameraDeniedOnceBeforeIsAskedForAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "viewer").commitNow()
        // With a rationale due for camera, the manager asks again through the launcher. That
        // launcher is registered on the activity's registry with an empty result callback.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        PermissionsManager.fragment = fragment
        PermissionsManager.permissionsARLauncher = activity.activityResultRegistry
            .register("permissions", ActivityResultContracts.RequestMultiplePermissions()) {}
        PermissionsManager.requestPermissions()
        // Proves a permission request reached the activity.
        assertNotNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test fun theObserverOnAFragmentsLifecycleRequestsWhenTheFragmentIsCreated() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        var granted = false
        PermissionsManager.fragment = fragment
        PermissionsManager.onGranted = { granted = true }
        // The observer is attached before the fragment is added. commitNow then moves the fragment
        // to created, which runs the request, and both permissions are already granted.
        fragment.lifecycle.addObserver(PermissionsManager.defaultLifecycleObserver)
        activity.supportFragmentManager.beginTransaction().add(fragment, "viewer").commitNow()
        assertTrue(granted)
    }
}
