/*
 * Adapts a USB thermal module's helper calls to the generic DeviceApi contract, and wraps every
 * read or write in an ApiResult whose code is 1 for success and 0 for failure. Most reads return
 * the helper's value with code 1 and no check. Several writes send a value and then take success
 * from ViewerSettings.isReady rather than from the helper's return. Outside debug mode,
 * thermometry alarm values are translated between the device form and a value saved per serial
 * number, and the palette values 9998/9999 are mapped to two device flags. getVersion opens the
 * device, and getDescription restarts the preview stream on it.
 */
package com.dalsabex.viewercommon.usb.adapter

import android.util.Size
import com.google.gson.Gson
import com.hcusbsdk.Interface.FStreamCallBack
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.SpUtils
import com.dalsabex.library.result.ApiResult
import com.dalsabex.modulelib.DeviceApi
import com.dalsabex.modulelib.DeviceListener
import com.dalsabex.modulelib.ModuleKey
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.R
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.thermal.ThermalInfoBuilder
import com.dalsabex.viewercommon.usb.module.adapter.callback.DualStreamCallbackHolder
import com.dalsabex.viewercommon.resource.model.PseudoBean
import java.io.File

/**
 * 作用: USB 设备 API 实现，适配 F2 SDK 至统一 DeviceApi 接口
 * 依赖: 
 * 1. F2UsbModuleHelper
 * 2. DeviceApi
 */
class UsbViewerModule : DeviceApi {

    private var listener: DeviceListener? = null

    /**
     * In debug mode the raw parameters pass through unchanged. Otherwise applyModelThermometry
     * reads a device alarm of 4500/5000/4600 as "alarm disabled" and restores the saved value. The
     * result code is always 1.
     */
    override fun getCurrentConfig(): ApiResult<HotspotInfo> {
        val runConfig = AppConfig
        val source = if (runConfig.isDebugMode) {
            F2UsbModuleHelper.USB_GetThermometryBasicParam()
        } else {
            applyModelThermometry(F2UsbModuleHelper.USB_GetThermometryBasicParam())
        }
        return ApiResult(1, source, "")
    }

    override fun getConfigValue(thermometryBasic: HotspotInfo): ApiResult<String> {
        val runConfig = AppConfig
        // The caller's object is changed in place: temp mode becomes 1 when
        // AppConfig.isDefaultEnabled is set and 2 otherwise, before the display config is applied.
        thermometryBasic.setTempMode(if (runConfig.isDefaultEnabled) 1 else 2)
        ThermalInfoBuilder.setDisplayConfig(thermometryBasic)

        // Outside debug mode the helper gets a converted copy, so the caller's HotspotInfo keeps
        // its real alarm value. The helper's return code is passed through as the ApiResult code.
        val code = if (runConfig.isDebugMode) {
            F2UsbModuleHelper.USB_SetThermometryBasicParam(thermometryBasic)
        } else {
            F2UsbModuleHelper.USB_SetThermometryBasicParam(prepareThermometryForApi(thermometryBasic))
        }
        return ApiResult(code, "", "")
    }

    override fun getSettings(): ApiResult<RecordInfo> {
        val enhancement = F2UsbModuleHelper.USB_GetImageEnhancement()
        // 9998/9999 为特殊伪彩值，设备端由两个标志位表示
        if (enhancement.getSpecialFlag() == 1) {
            enhancement.setValue(9998)
        } else if (enhancement.getNormalFlag() == 1) {
            enhancement.setValue(9999)
        }
        return ApiResult(1, enhancement, "")
    }

    override fun getTitle(imageEnhancement: RecordInfo): ApiResult<String> {
        // Both flags are always rewritten, which undoes getSettings. For example, 9999 gives value
        // 1 with normal 1 and special 0, while 12 stays 12 with both flags 0. The caller's object
        // is modified.
        var normal = 0
        var special = 0
        var effective = imageEnhancement.getValue()
        // 特殊伪彩值转换为标志位，下发值改为 1
        if (effective == 9999) {
            normal = 1
            effective = 1
        } else if (effective == 9998) {
            special = 1
            effective = 1
        }
        imageEnhancement.setValue(effective)
        imageEnhancement.setNormalFlag(normal)
        imageEnhancement.setSpecialFlag(special)

        F2UsbModuleHelper.USB_SetImageEnhancement(imageEnhancement)
        // The result comes from ViewerSettings.isReady after the write, not from the set call.
        return if (ViewerSettings.isReady) {
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.ModuleSetFailed))
        }
    }

    override fun getUsbModuleInfo(): ApiResult<UsbModuleInfo> {
        val info = F2UsbModuleHelper.USB_GetSystemDeviceInfo()
        // A null read gives code 0 with an empty UsbModuleInfo, so callers never receive null
        // data.
        return if (info != null) {
            ApiResult(1, info, "")
        } else {
            ApiResult(0, UsbModuleInfo(), AppContextHolder.getAppContext().getString(R.string.ModuleInfoFailed))
        }
    }

    override fun getSerialNumber(): ApiResult<String> {
        // Logs the module out and maps the boolean result to 1, or to 0 with the close-failed
        // message.
        val status = F2UsbModuleHelper.USB_Logout()
        return if (status) {
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.ModuleCloseFailed))
        }
    }

    override fun getDeviceInfo(): ApiResult<ChannelState> {
        // Returns the hardware server info as ChannelState with code 1 and no null check.
        val info = F2UsbModuleHelper.USB_GetSystemHardwareServer()
        return ApiResult(1, info, "")
    }

    override fun getLabel(firmwareVersion: Int): ApiResult<String> {
        // The argument is written as image contrast, and success comes from
        // ViewerSettings.isReady.
        F2UsbModuleHelper.USB_SetImageContrast(firmwareVersion)
        return if (ViewerSettings.isReady) {
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.ModuleSetFailed))
        }
    }

    override fun getStatus(): ApiResult<ModeState> {
        val result = F2UsbModuleHelper.USB_GetImageVideoAdjust()
        return ApiResult(1, result, "")
    }

    override fun getStatusText(imageVideoAdjust: ModeState): ApiResult<String> {
        // Mode is forced to 1 and the text config is applied to the caller's object before it is
        // written.
        imageVideoAdjust.setMode(1)
        ThermalInfoBuilder.setTextConfig(imageVideoAdjust)
        F2UsbModuleHelper.USB_SetImageVideoAdjust(imageVideoAdjust)
        return if (ViewerSettings.isReady) {
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.ModuleSetFailed))
        }
    }

    override fun getStringById(id: Int): ApiResult<String> {
        // The argument is written as image brightness, and success comes from
        // ViewerSettings.isReady.
        F2UsbModuleHelper.USB_SetImageBrightNess(id)
        return if (ViewerSettings.isReady) {
            ApiResult(1, "", "")
        } else {
            ApiResult(0, "", AppContextHolder.getAppContext().getString(R.string.ModuleSetFailed))
        }
    }

    override fun getModel(): ApiResult<String> {
        // Stops the stream preview and always reports success.
        F2UsbModuleHelper.stopStreamPreview()
        return ApiResult(1, "", "")
    }

    override fun getFirmwareVersion(): ApiResult<String> {
        // Triggers manual image correction and always reports code 1.
        F2UsbModuleHelper.USB_SetImageManualCorrect()
        return ApiResult(1, "", "")
    }

    override fun getVersion(): ApiResult<String> {
        // The folder at ViewerSettings.label is created only when the device opens. The code is 1
        // even if opening fails, and the mkdirs result is ignored.
        val opened = F2UsbModuleHelper.openUsbDevice(AppContextHolder.getAppContext())
        if (opened) {
            val folder = File(ViewerSettings.label)
            if (!folder.exists()) {
                folder.mkdirs()
            }
        }
        return ApiResult(1, "", "")
    }

    override fun getDeviceCount(): ApiResult<Int> {
        // Returns the current image brightness.
        val result = F2UsbModuleHelper.USB_GetImageBrightNess()
        return ApiResult(1, result, "")
    }

    override fun getMaxDeviceCount(): ApiResult<Int> {
        // Returns the current image contrast.
        val result = F2UsbModuleHelper.USB_GetImageContrast()
        return ApiResult(1, result, "")
    }

    override fun getDescription(streamCallback: ModuleKey): ApiResult<String> {
        // Any ModuleKey that is not a DualStreamCallbackHolder throws ClassCastException here.
        val holder = streamCallback as DualStreamCallbackHolder
        val callback: FStreamCallBack? = holder.sdkCallback
        // A null SDK callback returns code 0 without touching the stream.
        if (callback != null) {
            val runConfig = AppConfig
            val offsetY = runConfig.scaleSpacing
            val scaleMode = runConfig.refreshInterval
            // Any running preview is stopped first. Then a 192x520 preview starts with offsetY
            // from scaleSpacing and the mode from refreshInterval, and only a helper code of 1
            // counts as success.
            F2UsbModuleHelper.stopStreamPreview()
            val code = F2UsbModuleHelper.startStreamPreview(callback, Size(192, 520), offsetY, scaleMode)
            if (code == 1) {
                return ApiResult(1, "", "")
            } else {
                return ApiResult(0, "", "startStreamPreview error $code")
            }
        }
        return ApiResult(0, "", "startStreamPreview error")
    }

    fun setListener(listener: DeviceListener?) {
        // Replaces the stored listener; null clears it.
        this.listener = listener
    }

    /**
     * 作用: 复制测温参数；报警值为 4500/5000/4600 时关闭报警并读取已保存的报警值（默认 1800），否则开启报警
     */
    private fun applyModelThermometry(value: HotspotInfo): HotspotInfo {
        // The JSON round trip makes a separate copy, so the object returned by the helper is not
        // modified. For example, alarm "5000" becomes disabled with the value saved under
        // "<serial>_alarm", or "1800" if nothing is saved. Alarm "3000" stays enabled and
        // unchanged.
        val json = Gson().toJson(value)
        val config = Gson().fromJson(json, HotspotInfo::class.java)
        val alarmValue = config.getAlarm()
        if (alarmValue == "4500" || alarmValue == "5000" || alarmValue == "4600") {
            config.setAlarmEnabled(false)
            val serial = ViewerSettings.usbInfo.serialNumber
            config.setAlarm(SpUtils.getString2("${serial}_alarm", "1800"))
        } else {
            config.setAlarmEnabled(true)
        }
        return config
    }

    /**
     * 作用: 复制测温参数；报警关闭时保存当前报警值并下发 4600
     */
    private fun prepareThermometryForApi(value: HotspotInfo): HotspotInfo {
        val json = Gson().toJson(value)
        val config = Gson().fromJson(json, HotspotInfo::class.java)
        // This pairs with applyModelThermometry. A disabled alarm of "2500" is stored under the
        // serial key and sent as "4600". The next read then returns 4600, which is shown as
        // disabled with "2500" restored.
        if (!config.isAlarmEnabled()) {
            val serial = ViewerSettings.usbInfo.serialNumber
            SpUtils.putString2("${serial}_alarm", config.getAlarm())
            val logMsg = "test_alarm saveAlarmReal: ${config.getAlarm()}"

            config.setAlarm("4600")
        }
        return config
    }

    /**
     * 作用: 获取预设项
     */
    val presetItems: MutableList<PseudoBean>
        get() = if (ViewerSettings.isDefaultEnabled) {
            buildPresetItems()
        } else {
            buildDefaultItems()
        }

    /**
     * The first two entries carry 9999 and 9998, which getTitle turns into the normal and special
     * device flags instead of sending them as values.
     */
    private fun buildPresetItems(): MutableList<PseudoBean> {
        return mutableListOf(
            PseudoBean(R.drawable.usb_pseudo_default_rainbow2, getStringResource(R.string.DefaultRainbow2), 9999),
            PseudoBean(R.drawable.usb_pseudo_default_ironbow, getStringResource(R.string.Fusion2), 9998),
            PseudoBean(R.drawable.usb_pseudo_default_inversion, getStringResource(R.string.Inversion), 1),
            PseudoBean(R.drawable.usb_pseudo_default_black_hot, getStringResource(R.string.BlackHot), 2),
            PseudoBean(R.drawable.usb_pseudo_default_rainbow, getStringResource(R.string.Rainbow), 11),
            PseudoBean(R.drawable.usb_pseudo_default_rainbow_manual, getStringResource(R.string.RainbowManual), 14)
        )
    }

    private fun buildDefaultItems(): MutableList<PseudoBean> {
        // Entry values run 0, 1 and then 9 to 21 in order. Labels are resolved when the list is
        // built, so they follow the current app resources.
        val items = mutableListOf<PseudoBean>()
        items.add(PseudoBean(R.drawable.usb_pseudo_inversion, getStringResource(R.string.Inversion), 0))
        items.add(PseudoBean(R.drawable.usb_pseudo_black_hot, getStringResource(R.string.BlackHot), 1))
        items.add(PseudoBean(R.drawable.usb_pseudo_yellow, getStringResource(R.string.Yellow), 9))
        items.add(PseudoBean(R.drawable.usb_pseudo_rainbow, getStringResource(R.string.Rainbow), 10))
        items.add(PseudoBean(R.drawable.usb_pseudo_rainbow2, getStringResource(R.string.Rainbow2), 11))
        items.add(PseudoBean(R.drawable.usb_pseudo_ironbow, getStringResource(R.string.Ironbow), 12))
        items.add(PseudoBean(R.drawable.usb_pseudo_rainbow_manual, getStringResource(R.string.RainbowManual), 13))
        items.add(PseudoBean(R.drawable.usb_pseudo_sepia, getStringResource(R.string.Sepia), 14))
        items.add(PseudoBean(R.drawable.usb_pseudo_color, getStringResource(R.string.Color), 15))
        items.add(PseudoBean(R.drawable.usb_pseudo_ice_fire, getStringResource(R.string.IceFire), 16))
        items.add(PseudoBean(R.drawable.usb_pseudo_fusion, getStringResource(R.string.Fusion), 17))
        items.add(PseudoBean(R.drawable.usb_pseudo_red_hot, getStringResource(R.string.RedHot), 18))
        items.add(PseudoBean(R.drawable.usb_pseudo_fousion2, getStringResource(R.string.Fusion2), 19))
        items.add(PseudoBean(R.drawable.usb_pseudo_lava, getStringResource(R.string.Lava), 20))
        items.add(PseudoBean(R.drawable.usb_pseudo_glow, getStringResource(R.string.Glow), 21))
        return items
    }

    private fun getStringResource(resId: Int): String {
        // Resolves labels through the application context held by AppContextHolder.
        return AppContextHolder.getAppContext().getString(resId)
    }

    companion object
}
