/*
 * Holds viewer state as one object. Some flags are plain fields that last only as long as the
 * process. The guide, compass, cursor-lock, VIS view, dual-fuse and VIS offset values go through
 * SpUtils on each access. detectModel inspects the first USB device and caches the resulting
 * PseudoMode in currentModel, and getConnectMode runs that detection again on every call.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.SpUtils
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.usb.UsbDeviceManager
import com.dalsabex.viewercommon.model.mode.ConnectMode
import com.dalsabex.viewercommon.resource.model.PseudoMode

object ViewerSettings {


    var isShown = false

    val isDefaultEnabled = true

    var isReady = false
    /**
     * 是否已向导中
     */
    val isGuideShown: Boolean
        get() {
            // Uses the same key that markGuideShown writes true under.
            return SpUtils.getBoolean2("VIEWER_GUIDE_2_1_2", false)
        }

    fun markGuideShown() {
        SpUtils.putBoolean2("VIEWER_GUIDE_2_1_2", true)
    }
    /**
     * 是否开启日志
     */
    var isLogEnabled = false
    var currentModel: PseudoMode = PseudoMode.Disabled
        /**
         * 识别连接机型的方法
         */
        fun detectModel(): PseudoMode {
            // The model stays Disabled unless the first device matches one of the listed vendor
            // and product id pairs. No device, or another vendor id, gives Disabled.
            var model: PseudoMode = PseudoMode.Disabled
            val deviceInfo = UsbDeviceManager.getFirstDevice(AppContextHolder.appContext)
            if(deviceInfo !=null ){
                if((deviceInfo.vendorId == 0x2BDF)) {
                    if ((deviceInfo.productId == 0x0140)) {
                        model = PseudoMode.Enabled
                    }
                    else if (deviceInfo.productId == 0x0102 || deviceInfo.productId == 0x0101) {
                        model = PseudoMode.Custom
                    }
                }
            }
            // Overwritten on each call, so currentModel holds the latest detection.
            currentModel = model
            return  model
        }

    var usbInfo: UsbModuleInfo = UsbModuleInfo()

    fun setUsbModuleInfo(info: UsbModuleInfo) {
        usbInfo = info
    }

    /**
     * 模组连上后是否进入取景页；跳过一次时先用掉 skipPreview
     */
    private var needShowViewer = false
    /**
     * Set and read only through the accessors below, and kept separate from needShowViewer.
     */
    private var skipPreview = false

    fun isNeedShowViewer() = needShowViewer

    fun setNeedShowViewer(need: Boolean) {
        needShowViewer = need
    }

    fun isSkipPreview() = skipPreview

    fun setSkipPreview(skip: Boolean) {
        skipPreview = skip
    }

    /**
     * USB while a supported module is attached, otherwise the wireless devices.
     */
    fun getConnectMode(): ConnectMode =
        if (detectModel() == PseudoMode.Disabled) ConnectMode.Wifi else ConnectMode.Usb

    var selectedIndex = 0
    /**
     * 是否开启双光融合
     */
    fun isDualFuseMode()= SpUtils.getBoolean("VIEWER_IS_DUAL_FUSE_MODE")

    /**
     * 是否打开窗口
     */
    var isVisible = false
    /**
     * 是否显示指南针
     */
    var isCompassEnabled: Boolean
        get() {
            return SpUtils.getBoolean2("VIEWER_COMPASS_ENABLE", false)
        }
        set(value) {
            SpUtils.putBoolean2("VIEWER_COMPASS_ENABLE", value)
        }

    /**
     * 是否显示了游标锁定功能说明
     */
    var isCursorLockShown: Boolean
        get() {
            return SpUtils.getBoolean("VIEWER_SHOW_CURSOR_LOCK")
        }
        set(value) {
            SpUtils.putBoolean2("VIEWER_SHOW_CURSOR_LOCK", value)
        }
    /**
     * 是否显示VIS视图
     */
    var isVisView: Boolean
        get() {
            return SpUtils.getBoolean("VIEWER_SHOW_VIS_VIEW")
        }
        set(value) {
            SpUtils.putBoolean2("VIEWER_SHOW_VIS_VIEW", value)
        }

    /**
     * The arguments go to getString2 as fallback strings, and each result is parsed with toFloat,
     * which throws NumberFormatException on non-numeric text.
     */
    fun getVisDeltas(deltaX: Float, deltaY: Float): Pair<Float, Float> {

        return Pair <Float, Float>(
            SpUtils.getString2("VIEWER_SHOW_VIS_DX2", deltaX.toString()).toFloat(),
            SpUtils.getString2("VIEWER_SHOW_VIS_DY2", deltaY.toString()).toFloat()
        )
    }

    /**
     * Writes the same two keys that getVisDeltas reads, in string form.
     */
    fun setVisDeltas(deltaX: Float, deltaY: Float) {
        SpUtils.putString2("VIEWER_SHOW_VIS_DX2", deltaX.toString())
        SpUtils.putString2("VIEWER_SHOW_VIS_DY2", deltaY.toString())
    }

    var timeout ="1800"

    /**
     * 显示标识
     */
    val label = ""

}
