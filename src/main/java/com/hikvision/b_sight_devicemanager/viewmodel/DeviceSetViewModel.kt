/*
 * Exposes device settings to the UI through trigger-driven LiveData. Each request or put method
 * writes into a private MutableLiveData, and a switchMap swaps in the matching DeviceApi call,
 * whose Event-wrapped DataResource is what the UI observes. switchMap only forwards while its
 * result has an active observer, so observe a result before firing its request. Time sync needs
 * setDeviceTime to store a DeviceTime before syncLocalTime can send it back with the phone's
 * current local time.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.log.Logger
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.device.DeviceIcon
import hik.common.sight.businesscommon.device.DeviceTime
import hik.common.sight.businesscommon.devicesetting.DeviceApi
import hik.common.sight.businesscommon.entry.DeviceCapabilities
import hik.common.sight.businesscommon.entry.DeviceInfoFromISAPI
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DeviceSetViewModel(private val settingRepository: DeviceApi) : ViewModel() {

    companion object {
        private const val TAG = "DeviceSetViewModel"
    }

    /**
     * The pattern has no zone or offset, so the text only means local time in whichever zone is
     * set on it just before formatting.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Stays null until setDeviceTime is called, and while null syncLocalTime does nothing.
     */
    private var deviceTime: DeviceTime? = null

    //------- getDeviceTime
    //请求设备时间
    private val getDeviceTimeTrigger = MutableLiveData<Unit>()

    //返回设备时间对象或错误信息
    val deviceTimeResult: LiveData<Event<DataResource<DeviceTime>>> = getDeviceTimeTrigger.switchMap {
        // Unit carries no data, but setValue notifies on every assignment, so each
        // requestDeviceTime call starts a fresh fetch.
        settingRepository.getDeviceTime()
    }
    //------ end

    //------ putDeviceTime
    private val putDeviceTimeTrigger = MutableLiveData<DeviceTime>()

    //返回响应码或错误信息
    val putDeviceTimeResult: LiveData<Event<DataResource<ResponseStatus>>> = putDeviceTimeTrigger.switchMap {
        settingRepository.setDeviceTime(it)
    }
    //------ end

    //------ getDeviceInfo
    private val getDeviceNameTrigger = MutableLiveData<Unit>()
    //返回设备信息对象或错误信息
    val deviceInfoResult: LiveData<Event<DataResource<DeviceInfoFromISAPI>>> = getDeviceNameTrigger.switchMap {
        Logger.log(TAG, "getDeviceNameResult")
        settingRepository.getDeviceInfo()
    }
    //------ end

    //------ getDeviceInfoCapabilities
    private val getDeviceInfoTrigger = MutableLiveData<Unit>()
    //返回设备能力对象或错误信息
    val deviceCapabilitiesResult: LiveData<Event<DataResource<DeviceCapabilities>>> = getDeviceInfoTrigger.switchMap {
        Logger.log(TAG, "getDeviceInfoCapabilitiesResult")
        settingRepository.getDeviceCapabilities()
    }
    //----- end

    //------ getDeviceIcon
    private val getDeviceIconTrigger = MutableLiveData<Unit>()
    //返回设备图标对象或错误信息
    val deviceIconResult: LiveData<Event<DataResource<DeviceIcon>>> = getDeviceIconTrigger.switchMap {
        Logger.log(TAG, "getDeviceIconResult")
        settingRepository.getDeviceIcon()
    }
    //------ end

    private val putDeviceNameTrigger = MutableLiveData<ByteArray>()
    //返回响应码或错误信息
    val putDeviceNameResult: LiveData<Event<DataResource<ResponseStatus>>> = putDeviceNameTrigger.switchMap {
        // The device name arrives here as UTF-8 bytes and is handed to uploadImage unchanged.
        settingRepository.uploadImage(it)
    }

    fun requestDeviceIcon() {
        getDeviceIconTrigger.value = Unit
    }

    fun requestDeviceInfoCapabilities() {
        getDeviceInfoTrigger.value = Unit
    }

    fun requestDeviceName() {
        getDeviceNameTrigger.value = Unit
    }

    fun requestDeviceTime() {
        getDeviceTimeTrigger.value = Unit
    }

    fun syncLocalTime() {
        // The local copy lets the smart cast survive the null check on the mutable property.
        val deviceTime = this.deviceTime
        if (deviceTime != null) {
            val default = TimeZone.getDefault()
            // Set again on each call, so a time zone change on the phone since the last sync is
            // picked up.
            dateFormat.timeZone = default
            val currentData = dateFormat.format(Date())
            // Overwrites localTime on the stored object itself, so the put below sends every other
            // field as it was last set.
            deviceTime.localTime = currentData
            Logger.log(TAG, "LocalTime: ${deviceTime.localTime}  \n ${default.getDisplayName(false,TimeZone.SHORT)}")

            putDeviceTimeTrigger.value = deviceTime
        }
    }

    fun setDeviceName(deviceName: String) {
        // Empty or whitespace-only names are dropped, so putDeviceNameResult emits nothing for
        // them.
        if (deviceName.isNotBlank()) {
            putDeviceName(deviceName.toByteArray(Charsets.UTF_8))
        }
    }

    fun putDeviceName(deviceName: ByteArray) {
        putDeviceNameTrigger.value = deviceName
    }

    fun setDeviceTime(deviceTime: DeviceTime?) {
        this.deviceTime = deviceTime
    }
}
