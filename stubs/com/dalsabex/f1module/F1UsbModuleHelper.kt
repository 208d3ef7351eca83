// Stand-in for the vendor USB camera SDK's F1 module helper: drives the same simulated module as the F2 helper.
package com.dalsabex.f1module

import android.content.Context
import android.hardware.usb.UsbDevice
import android.util.Size
import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.RecordInfo
import com.hcusbsdk.Interface.FStreamCallBack

object F1UsbModuleHelper {
    private var alarmListener: OnAlarmListener? = null

    fun setOnAlarmListener(listener: OnAlarmListener?) {
        alarmListener = listener
    }

    fun openUsbDevice(context: Context, device: UsbDevice): Boolean =
        F2UsbModuleHelper.openUsbDevice(context).also { if (it) alarmListener?.onDeviceInfoReady() }

    fun closeUsbDevice(): Boolean = F2UsbModuleHelper.USB_Logout()

    /**
     * The device is gone: nothing more comes from it.
     */
    fun USB_SetDevDetach() {
        alarmListener?.onVideoLost()
    }

    fun USB_GetUsbDeviceInfo(): UsbModuleInfo? = F2UsbModuleHelper.USB_GetSystemDeviceInfo()

    fun USB_SetThermometryBasicBean(value: HotspotInfo): Boolean =
        F2UsbModuleHelper.USB_SetThermometryBasicParam(value) == 1

    fun USB_SetImageEnhancement(value: RecordInfo): Boolean = F2UsbModuleHelper.USB_SetImageEnhancement(value)

    fun USB_SetAdjust(): Boolean = F2UsbModuleHelper.USB_SetImageManualCorrect()

    fun startStreamPreview(callback: IStreamCallback): Boolean {
        val started = F2UsbModuleHelper.startStreamPreview(
            FStreamCallBack { _, frame -> callback.onStream(frame.pBuf) }, Size(256, 192), 0, 8
        ) == 1
        if (started) alarmListener?.onVideoStart()
        return started
    }

    fun stopStreamPreview() = F2UsbModuleHelper.stopStreamPreview()

    /** Whether the module's picture is wanted; the player switches it with its own start and stop. */
    var previewEnabled = false
        private set

    fun USB_SetPreviewEnable(enable: Boolean): Boolean {
        previewEnabled = enable
        return true
    }
}
