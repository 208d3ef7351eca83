/*
 * Abstract base that turns USB device events and USB permission outcomes into callbacks a subclass
 * implements. The constructor resolves a FragmentActivity from the owner and registers a
 * runtime-permission launcher whose results go to the abstract denial callbacks or to
 * onPermissionGranted. It then observes the owner so a non-exported receiver listens for attach,
 * detach and the app's own USB permission broadcast. checkAttachedDevice drives the main path: if
 * a device is present, CAMERA is ensured first, then USB permission is requested. The result comes
 * back through the receiver or the error callback of requestUsbPermission.
 */
package com.dalsabex.modulelib.manager

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.ext.hasPermission
import com.dalsabex.modulelib.permission.findContext
import com.dalsabex.modulelib.permission.registerRequestPermissionForActivityResult
import com.dalsabex.modulelib.permission.requestUsbPermission
import com.dalsabex.modulelib.usb.UsbDeviceManager

abstract class UsbPermissionManager(
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Assigned only when the owner is a FragmentActivity or a Fragment. With any other owner,
     * checkAttachedDevice and requestPermission throw on first access, and so does
     * requestPermissionARLauncher.
     */
    private lateinit var fragmentActivity: FragmentActivity
    private lateinit var requestPermissionARLauncher: ActivityResultLauncher<String>
    /**
     * Set true in init and cleared after the first launch made without a rationale. While false
     * and no rationale is shown, requestPermission reports never-ask instead of launching.
     */
    private var permissionRequested = false

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val usbReceiverFilter = IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                addAction("com.dalsabex.library.action.USB_PERMISSION")
            }
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver,
            // including the custom permission action.
            owner.findContext()?.let {
                ContextCompat.registerReceiver(
                    it,
                    usbReceiver,
                    usbReceiverFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            try {
                owner.findContext()?.unregisterReceiver(usbReceiver)
            } catch (e: Exception) {
                //Receiver not registered
            }
            if (owner is FragmentActivity) {
            } else if (owner is Fragment) {
                owner.lifecycle.removeObserver(this)
            }
        }
    }

    /**
     * Declared before init: adding the observer to an owner already created registers it at once.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    onUsbDeviceChanged(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    onUsbDeviceChanged(UsbManager.ACTION_USB_DEVICE_DETACHED)
                }
                "com.dalsabex.library.action.USB_PERMISSION" -> {
                    // Locks on the receiver object, so permission broadcasts are handled one at a
                    // time per instance.
                    synchronized(this) {
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            onUsbPermissionGranted()
                        } else {
                            // Denial branch: the result depends on timing against
                            // UsbDeviceManager.lastRequestTime. With lastRequestTime 1000 and
                            // scanning on, a denial at 1100 (100 ms) gives
                            // onUsbPermissionResult(false), while one at 1200 (200 ms) gives
                            // onUsbPermissionResult(true).
                            val currentTime = System.currentTimeMillis()
                            val usbDeviceManager = UsbDeviceManager
                            val differenceInMs = currentTime - usbDeviceManager.lastRequestTime
                            if (usbDeviceManager.isScanning && differenceInMs < 150) {
                                onUsbPermissionResult(false)
                                // After the reset, currentTime minus 0 is far above 150, so a
                                // second denial takes the true branch.
                                usbDeviceManager.lastRequestTime = 0
                            } else {
                                onUsbPermissionResult(true)
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        if (lifecycleOwner is FragmentActivity) {
            this.fragmentActivity = (lifecycleOwner)
            this.requestPermissionARLauncher = fragmentActivity.registerRequestPermissionForActivityResult(
                onGranted = ::onPermissionGranted,
                onRationale = ::onPermissionDenied,
                onDenied = ::onPermissionNeverAsk
            )
        } else if (lifecycleOwner is Fragment) {
            // requireActivity throws if the fragment is not attached when this manager is built.
            this.fragmentActivity = lifecycleOwner.requireActivity()
            requestPermissionARLauncher = lifecycleOwner.registerRequestPermissionForActivityResult(
                onGranted = ::onPermissionGranted,
                onRationale = ::onPermissionDenied,
                onDenied = ::onPermissionNeverAsk
            )
        }
        // Must follow the assignments above, because an already created owner gets onCreate during
        // addObserver.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        permissionRequested = true
    }

    private fun startCameraCheck() {
        // A request that fails is reported as onUsbPermissionResult(true), the same as a late
        // denial in the receiver; the camera-permission path is ignored, as CAMERA is granted here.
        AppContextHolder.appContext.requestUsbPermission(
            hasPermission = ::onUsbPermissionGranted,
            onError = { onUsbPermissionResult(true) },
            onRationale = {}
        )
    }

    abstract fun onUsbPermissionResult(granted: Boolean)
    abstract fun onUsbPermissionGranted()

    abstract fun onPermissionDenied(permission: String)
    abstract fun onPermissionNeverAsk(permission: String)
    abstract fun onUsbDeviceChanged(action: String)

    /**
     * Only CAMERA continues to the USB request; a grant of any other permission is dropped.
     */
    private fun onPermissionGranted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                startCameraCheck()
            }
        }
    }

    /**
     * Does nothing when no device is found; otherwise CAMERA is checked before USB permission is
     * requested.
     */
    fun checkAttachedDevice() {
        if (UsbDeviceManager.getFirstDevice(fragmentActivity) != null) {
            val permission = Manifest.permission.CAMERA
            if (fragmentActivity.hasPermission(permission)) {
                startCameraCheck()
            } else {
                requestPermission(permission)
            }
        }
    }

    /**
     * Order of checks: granted goes straight to onPermissionGranted, and a shown rationale
     * launches the request. With no rationale, the single launch allowed by permissionRequested is
     * used. For example, the first call launches and clears the flag; if the user then blocks
     * further prompts, the next call reports onPermissionNeverAsk.
     */
    fun requestPermission(usesPermission: String) {
        if (fragmentActivity.hasPermission(usesPermission)) {
            onPermissionGranted(usesPermission)
        } else {
            if (fragmentActivity.shouldShowRequestPermissionRationale(usesPermission)) {
                requestPermissionARLauncher.launch(usesPermission)
            } else if (!permissionRequested) {
                onPermissionNeverAsk(usesPermission)
            } else {
                requestPermissionARLauncher.launch(usesPermission)
                permissionRequested = false
            }
        }
    }

    companion object
}
