/*
 * Picks the pseudo item list from a device API by its concrete adapter type, using an empty list
 * for any other type.
 */
package com.dalsabex.viewercommon.provider

import com.dalsabex.modulelib.DeviceApi
import com.dalsabex.viewercommon.resource.model.PseudoBean
import com.dalsabex.viewercommon.usb.adapter.UsbCameraController
import com.dalsabex.viewercommon.usb.adapter.UsbViewerModule

object UsbModuleItems {

    fun extractItems(usbModuleApi: DeviceApi): List<PseudoBean> {
        return when (usbModuleApi) {
            is UsbCameraController -> {
                usbModuleApi.getPseudoItems()
            }

            is UsbViewerModule -> {
                usbModuleApi.presetItems
            }

            else -> {
                // A new list is built on each call, so callers never get a shared empty instance.
                ArrayList()
            }
        }
    }

}
