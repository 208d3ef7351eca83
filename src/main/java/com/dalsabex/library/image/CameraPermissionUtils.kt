/*
 * Decides, for an attached USB device, whether the caller must first ask for the camera runtime
 * permission or can go straight to asking for USB access. It weighs the app's target SDK, the
 * device's video class and the current camera grant, then runs exactly one of the two callbacks
 * without requesting anything itself.
 */
package com.dalsabex.library.image

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbInterface
import android.os.Build
import androidx.core.content.ContextCompat

object CameraPermissionUtils {

    private fun hasUsbCameraInterface(usbDevice: UsbDevice): Boolean {
        // A device-level video class matches at once; otherwise each interface is checked, so a
        // composite device with a single video interface also matches.
        if (usbDevice.deviceClass == UsbConstants.USB_CLASS_VIDEO) {
            return true
        }
        for (i in 0 until usbDevice.interfaceCount) {
            val iface: UsbInterface = usbDevice.getInterface(i)
            if (iface.interfaceClass == UsbConstants.USB_CLASS_VIDEO) {
                return true
            }
        }
        return false
    }

    private fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun checkPermission(context: Context, usbDevice: UsbDevice, requestCameraPermission: () -> Unit, requestUsbPermission: () -> Unit) {
        if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.P) {
            requestUsbPermission()
        } else {
            if (hasUsbCameraInterface(usbDevice)) {
                // A video device with CAMERA already granted goes on to the USB request, as any
                // non-video device does.
                if (hasCameraPermission(context)) {
                    requestUsbPermission()
                } else {
                    requestCameraPermission()
                }
            } else {
                requestUsbPermission()
            }
        }
    }
}
