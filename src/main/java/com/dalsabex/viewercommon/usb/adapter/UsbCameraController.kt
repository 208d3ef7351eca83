/*
 * Serves DeviceApi calls for a USB camera by forwarding them to F1UsbModuleHelper: opening the
 * first attached device, starting and stopping stream preview, applying thermometry and
 * image-enhancement settings, and closing and detaching. Settings the helper accepts are saved as
 * Gson JSON in SpUtils under keys ending in ViewerSettings.usbInfo.serialNumber. The matching
 * getters read those keys back and fall back to default-constructed objects. Building the
 * controller initialises UsbSDK and registers an inner alarm listener that relays helper events to
 * the public listener field. In the methods that call the helper, the first ApiResult argument is
 * 1 or 0.
 */
package com.dalsabex.viewercommon.usb.adapter

import android.content.Context
import android.hardware.usb.UsbDevice
import com.google.gson.Gson
import com.dalsabex.f1module.F1UsbModuleHelper
import com.dalsabex.f1module.OnAlarmListener
import com.dalsabex.f1module.UsbSDK
import com.dalsabex.f1module.hcusbcamerasdk.callback.IStreamCallback
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.result.ApiResult
import com.dalsabex.modulelib.DeviceApi
import com.dalsabex.modulelib.DeviceListener
import com.dalsabex.modulelib.ModuleKey
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.modulelib.usb.UsbDeviceManager
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.resource.model.PseudoBean
import com.dalsabex.viewercommon.usb.module.adapter.callback.StreamCallbackHolder

/**
 * USB摄像头设备控制器实现
 * 实现 DeviceApi 接口
 */
class UsbCameraController : DeviceApi {
    
    companion object

    /**
     * Helper events are dropped while this is null, because every relay uses a safe call.
     */
    var listener: DeviceListener? = null
    /**
     * Kept as a field so the instance registered in init stays referenced by the controller.
     */
    private val alarmListener = AlarmListener()
    
    /**
     * Runs on every construction, so each new controller calls UsbSDK.init again and replaces the
     * registered alarm listener with its own.
     */
    init {
        UsbSDK.init(AppContextHolder.getAppContext())
        F1UsbModuleHelper.setOnAlarmListener(alarmListener)
    }

    /**
     * Builds a new list on each call, so every entry's selected flag starts false and names are
     * resolved from string resources at that moment. ViewerSettings.isDefaultEnabled picks a
     * 6-entry list; otherwise the list has 15 entries.
     */
    fun getPseudoItems(): List<PseudoBean> {
        return if (ViewerSettings.isDefaultEnabled) {
            buildList {
                add(PseudoBean(R.drawable.usb_pseudo_default_rainbow2, AppContextHolder.getAppContext().getString(R.string.DefaultRainbow2), 9999))
                add(PseudoBean(R.drawable.usb_pseudo_default_ironbow, AppContextHolder.getAppContext().getString(R.string.Fusion2), 9998))
                // Inversion and BlackHot keep values 0 and 1 in both lists but use different
                // drawables.
                add(PseudoBean(R.drawable.usb_pseudo_default_inversion, AppContextHolder.getAppContext().getString(R.string.Inversion), 0))
                add(PseudoBean(R.drawable.usb_pseudo_default_black_hot, AppContextHolder.getAppContext().getString(R.string.BlackHot), 1))
                add(PseudoBean(R.drawable.usb_pseudo_default_rainbow, AppContextHolder.getAppContext().getString(R.string.Rainbow), 10))
                add(PseudoBean(R.drawable.usb_pseudo_default_rainbow_manual, AppContextHolder.getAppContext().getString(R.string.RainbowManual), 13))
            }
        } else {
            buildList {
                add(PseudoBean(R.drawable.usb_pseudo_inversion, AppContextHolder.getAppContext().getString(R.string.Inversion), 0))
                add(PseudoBean(R.drawable.usb_pseudo_black_hot, AppContextHolder.getAppContext().getString(R.string.BlackHot), 1))
                add(PseudoBean(R.drawable.usb_pseudo_yellow, AppContextHolder.getAppContext().getString(R.string.Yellow), 9))
                add(PseudoBean(R.drawable.usb_pseudo_rainbow, AppContextHolder.getAppContext().getString(R.string.Rainbow), 10))
                add(PseudoBean(R.drawable.usb_pseudo_rainbow2, AppContextHolder.getAppContext().getString(R.string.Rainbow2), 11))
                add(PseudoBean(R.drawable.usb_pseudo_ironbow, AppContextHolder.getAppContext().getString(R.string.Ironbow), 12))
                add(PseudoBean(R.drawable.usb_pseudo_rainbow_manual, AppContextHolder.getAppContext().getString(R.string.RainbowManual), 13))
                add(PseudoBean(R.drawable.usb_pseudo_sepia, AppContextHolder.getAppContext().getString(R.string.Sepia), 14))
                add(PseudoBean(R.drawable.usb_pseudo_color, AppContextHolder.getAppContext().getString(R.string.Color), 15))
                add(PseudoBean(R.drawable.usb_pseudo_ice_fire, AppContextHolder.getAppContext().getString(R.string.IceFire), 16))
                add(PseudoBean(R.drawable.usb_pseudo_fusion, AppContextHolder.getAppContext().getString(R.string.Fusion), 17))
                add(PseudoBean(R.drawable.usb_pseudo_red_hot, AppContextHolder.getAppContext().getString(R.string.RedHot), 18))
                add(PseudoBean(R.drawable.usb_pseudo_fousion2, AppContextHolder.getAppContext().getString(R.string.Fusion2), 19))
                add(PseudoBean(R.drawable.usb_pseudo_lava, AppContextHolder.getAppContext().getString(R.string.Lava), 20))
                add(PseudoBean(R.drawable.usb_pseudo_glow, AppContextHolder.getAppContext().getString(R.string.Glow), 21))
            }
        }
    }

    override fun getDeviceCount(): ApiResult<Int> {
        return ApiResult(0, 0, "")
    }

    override fun getMaxDeviceCount(): ApiResult<Int> {
        return ApiResult(0, 0, "")
    }

    /**
     * Despite its name, this applies thermometry settings through the helper. It saves them only
     * when the helper returns true, so the stored copy is always the last accepted one. For serial
     * "A1", the key is "THERMOMETRY_BASIC_A1".
     */
    override fun getConfigValue(thermometryBasic: HotspotInfo): ApiResult<String> {
        // 使用 F1UsbModuleHelper 的方法
        // USB_SetThermometryBasicBean 需要传入 HotspotInfo 对象
        val result = F1UsbModuleHelper.USB_SetThermometryBasicBean(thermometryBasic)
        
        return if (result) {
            // 按设备序列号保存配置
            val serialNumber = ViewerSettings.usbInfo.serialNumber
            val json = Gson().toJson(thermometryBasic)
            com.dalsabex.library.image.SpUtils.putString2("THERMOMETRY_BASIC_$serialNumber", json)
            ApiResult(1, "", "")
        } else {
            // This failure text is a literal, unlike getTitle, which loads its message from
            // resources.
            ApiResult(0, "", "设置失败")
        }
    }

    override fun getStatusText(imageVideoAdjustBean: ModeState): ApiResult<String> {
        return ApiResult(0, "", "")
    }

    override fun getStringById(brightness: Int): ApiResult<String> {
        return ApiResult(0, "", "亮度设置失败")
    }

    /**
     * Precondition: the argument must be a StreamCallbackHolder, or the cast throws
     * ClassCastException. The helper's outcome is not checked, so this returns 1 whenever the cast
     * succeeds.
     */
    override fun getDescription(streamCallback: ModuleKey): ApiResult<String> {
        // 取出码流回调并开始预览
        val callback: IStreamCallback = (streamCallback as StreamCallbackHolder).streamCallback
        F1UsbModuleHelper.startStreamPreview(callback)
        return ApiResult(1, "", "")
    }

    /**
     * Reads back what getConfigValue saved for the current serial. An empty string yields a
     * default HotspotInfo, and both cases report 1. Gson throws on malformed stored JSON.
     */
    override fun getCurrentConfig(): ApiResult<HotspotInfo> {
        // 读取按设备序列号保存的值
        val json = com.dalsabex.library.image.SpUtils.getString2("THERMOMETRY_BASIC_${ViewerSettings.usbInfo.serialNumber}")
        val bean = if (json.isNotEmpty()) {
            Gson().fromJson(json, HotspotInfo::class.java)
        } else {
            HotspotInfo()
        }
        val logMessage = "getThermometryBasic: 获取上一次 ${bean.summary()}"
        return ApiResult(1, bean, "")
    }

    /**
     * Same read-back pattern for the IMAGE_ENHANCEMENT_ key that getTitle writes. With nothing
     * stored, it returns a default RecordInfo with code 1.
     */
    override fun getSettings(): ApiResult<RecordInfo> {
        // 读取按设备序列号保存的值
        val json = com.dalsabex.library.image.SpUtils.getString2("IMAGE_ENHANCEMENT_${ViewerSettings.usbInfo.serialNumber}")
        val bean = if (json.isNotEmpty()) {
            Gson().fromJson(json, RecordInfo::class.java)
        } else {
            RecordInfo()
        }
        return ApiResult(1, bean, "")
    }

    override fun getLabel(contrast: Int): ApiResult<String> {
        return ApiResult(0, "", "对比度设置失败")
    }

    override fun getDeviceInfo(): ApiResult<ChannelState> {
        return ApiResult(0, ChannelState(), "")
    }

    /**
     * Applies image enhancement through the helper and, only on success, saves it under
     * IMAGE_ENHANCEMENT_ plus the serial. On failure, the message is the PalettesFailed string
     * resource.
     */
    override fun getTitle(imageEnhancement: RecordInfo): ApiResult<String> {
        // 使用 F1UsbModuleHelper 的方法
        val result = F1UsbModuleHelper.USB_SetImageEnhancement(imageEnhancement)
        
        return if (result) {
            // 按设备序列号保存配置
            val serialNumber = ViewerSettings.usbInfo.serialNumber
            val json = Gson().toJson(imageEnhancement)
            com.dalsabex.library.image.SpUtils.putString2("IMAGE_ENHANCEMENT_$serialNumber", json)
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.PalettesFailed))
        }
    }

    /**
     * Triggers USB_SetAdjust; the helper's boolean maps directly to 1 or 0.
     */
    override fun getFirmwareVersion(): ApiResult<String> {
        val result = F1UsbModuleHelper.USB_SetAdjust()
        return ApiResult(if (result) 1 else 0, "", "")
    }

    override fun getUsbModuleInfo(): ApiResult<UsbModuleInfo> {
        val usbInfo = F1UsbModuleHelper.USB_GetUsbDeviceInfo()
        val logMessage = "getDeviceData: ${usbInfo?.deviceName} ${usbInfo?.serialNumber}"
        // A null helper result becomes code 0 with an empty UsbModuleInfo, so callers never
        // receive null data.
        return if (usbInfo != null) ApiResult(1, usbInfo, "") else ApiResult(0, UsbModuleInfo(), "")
    }

    override fun getStatus(): ApiResult<ModeState> {
        return ApiResult(0, ModeState(), "")
    }

    override fun getModel(): ApiResult<String> {
        // Stops the preview started through getDescription.
        F1UsbModuleHelper.stopStreamPreview()
        return ApiResult(0, "", "")
    }

    /**
     * Closes the device, then signals detach through the helper, and reports 1 without checking
     * either call.
     */
    override fun getSerialNumber(): ApiResult<String> {
        F1UsbModuleHelper.closeUsbDevice()
        F1UsbModuleHelper.USB_SetDevDetach()
        return ApiResult(1, "", "")
    }

    /**
     * Opens only the first device UsbDeviceManager finds. The open call's outcome is not checked,
     * so 1 means only that a device was found. With no device, it returns 0 and the localized
     * DeviceConnectionFailed text.
     */
    override fun getVersion(): ApiResult<String> {
        val context: Context = AppContextHolder.getAppContext()
        val usbDevice: UsbDevice? = UsbDeviceManager.getFirstDevice(context)
        if(usbDevice != null){
            F1UsbModuleHelper.openUsbDevice(context,usbDevice)
            return ApiResult(1, "", "")
        }
        return ApiResult(0, "", context.getString(R.string.DeviceConnectionFailed))
    }

    // ==================== 内部监听类 ====================
    
    private inner class AlarmListener : OnAlarmListener {
        /**
         * Declared inner so each event reads the controller's current listener. A listener set
         * after construction still receives later events. A temperature alarm maps to onAlarm.
         */
        override fun onTmpAlarm() {
            listener?.onAlarm()
        }
        
        /**
         * Video start, loss and re-enable events are received but not relayed.
         */
        override fun onVideoStart() {
        }
        
        override fun onDeviceInfoReady() {
            // 设备信息准备就绪
            listener?.onPropertyReceived()
        }
        
        /**
         * The freeze flag is passed unchanged as the connection-state argument, so true there
         * means the video froze.
         */
        override fun onVideoFreeze(isFreeze: Boolean) {
            listener?.onConnectionStateChanged(isFreeze)
        }
        
        override fun onVideoLost() {
        }
        
        override fun onVideoReEnable() {
        }
    }
}
