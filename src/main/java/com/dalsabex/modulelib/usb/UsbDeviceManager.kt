/*
 * Lists attached USB devices whose vendor ID is 0x2BDF and whose product ID is in productIds. It
 * also holds scan state, isScanning and lastRequestTime, which the USB permission request uses.
 */
package com.dalsabex.modulelib.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

object UsbDeviceManager {

    /**
     * Mutable, so the accepted product IDs can be replaced at runtime; matching reads the array on
     * each call.
     */
    var productIds = arrayOf(0x140, 0x102)

    var lastRequestTime = 0L

    var isScanning = false

    /**
     * Returns null when no attached device matches.
     */
    fun getFirstDevice(context: Context): UsbDevice? =
        getMatchingDevices(context).firstOrNull()

    fun getMatchingDevices(context: Context): List<UsbDevice> {
        val devices = mutableListOf<UsbDevice>()
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        "getUsbDeviceList:size p1 ${devices.size}"
        usbManager.deviceList.let {
            "getUsbDeviceList:size p2 ${it.values.size}"
            it.values.forEach { device ->
                "getUsbDeviceList:vId ${device.vendorId} pId ${device.productId}"
                if (device.vendorId == 0x2BDF && productIds.contains(device.productId)) {
                    devices.add(device)
                }
            }
        }
        return devices
    }
}
