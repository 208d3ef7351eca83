package com.dalsabex.modulelib

import com.dalsabex.library.result.ApiResult
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.RecordInfo

/**
 * Device api
 *
 */
interface DeviceApi {
    /**
     * Current device count
     *
     * @return ApiResult
     */
    fun getDeviceCount(): ApiResult<Int>

    /**
     * Max device count
     *
     * @return ApiResult<Int>
     */
    fun getMaxDeviceCount(): ApiResult<Int>

    /**
     * Get config value
     *
     * @param config HotspotInfo
     * @return ApiResult<String>
     */
    fun getConfigValue(config: HotspotInfo): ApiResult<String>

    /**
     * Get status text
     *
     * @param state ModeState
     * @return ApiResult<String>
     */
    fun getStatusText(state: ModeState): ApiResult<String>

    /**
     * Get string by id
     *
     * @param id 字符串资源ID
     * @return ApiResult<String>
     */
    fun getStringById(id: Int): ApiResult<String>

    /**
     * Get version
     *
     * @return ApiResult<String>
     */
    fun getVersion(): ApiResult<String>

    /**
     * Get serial number
     *
     * @return ApiResult<String>
     */
    fun getSerialNumber(): ApiResult<String>

    /**
     * Get device info
     *
     * @return ApiResult<ChannelState>
     */
    fun getDeviceInfo(): ApiResult<ChannelState>

    /**
     * Get description
     *
     * @param key ModuleKey
     * @return ApiResult<String>
     */
    fun getDescription(key: ModuleKey): ApiResult<String>

    /**
     * Get config
     *
     * @return ApiResult<HotspotInfo>
     */
    fun getCurrentConfig(): ApiResult<HotspotInfo>

    /**
     * Get settings
     *
     * @return ApiResult<RecordInfo>
     */
    fun getSettings(): ApiResult<RecordInfo>

    /**
     * Get label
     *
     * @param id 标签资源ID
     * @return 标签文本
     */
    fun getLabel(id: Int): ApiResult<String>

    /**
     * Get status
     *
     * @return ApiResult<ModeState>
     */
    fun getStatus(): ApiResult<ModeState>

    /**
     * Get model
     *
     * @return ApiResult<String>
     */
    fun getModel(): ApiResult<String>

    /**
     * Get title
     *
     * @param record RecordInfo
     * @return ApiResult<String>
     */
    fun getTitle(record: RecordInfo): ApiResult<String>

    /**
     * Get firmware version
     *
     * @return ApiResult<String>
     */
    fun getFirmwareVersion(): ApiResult<String>

    /**
     * Get usb module info
     *
     * @return ApiResult<UsbModuleInfo>
     */
    fun getUsbModuleInfo(): ApiResult<UsbModuleInfo>
}
