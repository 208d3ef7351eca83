/*
 * Requests USB access for the first device that UsbDeviceManager matches. If access is already
 * held, hasPermission runs at once. Otherwise CameraPermissionUtils.checkPermission gets two
 * lambdas: one runs onRationale, and the other sends the system request, whose answer comes back
 * as a broadcast through a PendingIntent.
 */
package com.dalsabex.modulelib.permission

import android.content.Context
import android.hardware.usb.UsbManager

import com.dalsabex.library.image.CameraPermissionUtils
import com.dalsabex.library.intent.PendingIntentFactory
import com.dalsabex.modulelib.usb.UsbDeviceManager

/**
 * usb权限申请
 *
 * @param hasPermission 授权回调
 * @param onError 错误回调
 * @param onRationale 解释说明回调
 */
fun Context.requestUsbPermission(
    hasPermission: () -> Unit,
    onError: (() -> Unit)?,
    onRationale: (() -> Unit)?
) {
    this.let {
        val usbManager = it.getSystemService(Context.USB_SERVICE) as UsbManager
        // When no matching device is attached, the block is skipped and no callback is called.
        UsbDeviceManager.getFirstDevice(this)?.let { device ->
            if (usbManager.hasPermission(device)) {
                hasPermission()
            } else {
                CameraPermissionUtils.checkPermission(
                    it,
                    device,
                    {
                        onRationale?.invoke()
                    },
                    {
                        try {
                            val pendingIntent = PendingIntentFactory.createBroadcastPendingIntent(
                                it,
                                "com.dalsabex.library.action.USB_PERMISSION"
                            )
                            // lastRequestTime is only updated while UsbDeviceManager.isScanning is
                            // true.
                            if (UsbDeviceManager.isScanning) {
                                UsbDeviceManager.lastRequestTime = System.currentTimeMillis()
                            }
                            usbManager.requestPermission(device, pendingIntent)
                        } catch (e: Exception) {
                            onError?.invoke()
                        }
                    })
            }
        }
    }
}
