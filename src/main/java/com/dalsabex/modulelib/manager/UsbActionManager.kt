/*
 * Forwards USB device attach and detach broadcasts to the onUsbDeviceAction callback for as long
 * as the given lifecycle is alive. The lifecycle observer registers usbReceiver on create and
 * unregisters it on destroy. In between, each matching broadcast reaches the callback as its
 * action string.
 */
package com.dalsabex.modulelib.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalsabex.modulelib.permission.findContext

class UsbActionManager(
    private val lifecycle: Lifecycle,
    private val onUsbDeviceAction: (String) -> Unit
) {
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            val usbReceiverFilter = IntentFilter().apply {
                addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            }
            // If findContext returns null, nothing is registered and no USB events reach the
            // callback.
            owner.findContext()?.registerReceiver(usbReceiver, usbReceiverFilter)
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            try {
                // Unregistering fails when the receiver was never registered, for example when
                // findContext gave null on create, so the exception is swallowed.
                owner.findContext()?.unregisterReceiver(usbReceiver)
            } catch (e: Exception) {
                //Receiver not registered
            }
            if (owner is FragmentActivity) {
            } else if (owner is Fragment) {
                // Only a Fragment owner detaches the observer here, so a later lifecycle of the
                // same fragment gets no new registration.
                owner.lifecycle.removeObserver(this)
            }
        }
    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other action is ignored. The callback gets the same constant that matched, so
            // callers compare against the UsbManager action names.
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    onUsbDeviceAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    onUsbDeviceAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                }
            }
        }
    }

    // After usbReceiver: an owner already created gets onCreate inside addObserver.
    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    companion object
}
