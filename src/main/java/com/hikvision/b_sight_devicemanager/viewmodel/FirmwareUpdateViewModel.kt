/*
 * Builds the login details for a firmware update from the chosen device, falling back to a fixed
 * default address, and signals update clicks through a LiveData event. The page picks a target
 * with useDefaultDevice or useDirectDevice and then calls buildLoginInfo. The password comes from
 * deviceInfo when it is set, and from the default constant otherwise.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.log.Logger
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice

class FirmwareUpdateViewModel : ViewModel() {

    companion object {
        private const val TAG = "FirmwareUpdateViewModel"
        private const val DEFAULT_PASSWORD = "abcd1234"
        private const val DEFAULT_IP_ADDRESS = "10.15.12.1"
    }

    var deviceInfo: ObservationDevice? = null
    private var sadpDevice: SADPDevice? = null

    val updateEvent = MutableLiveData<Event<Unit>>()


    fun onDeviceUpdateClick() {
        Logger.info(TAG, "clickDeviceUpdateItem")
        // Assigned with value, so this must be called on the main thread.
        updateEvent.value = Event(Unit)
    }

    fun buildLoginInfo(): LoginInfoModel {
        // Without a selected device a default one is used for this login only; it is not stored
        var device = sadpDevice
        if (device == null) {
            val password = deviceInfo?.password ?: DEFAULT_PASSWORD
            device = SADPDevice(IPV4Address = DEFAULT_IP_ADDRESS, password = password)
        }

        // Login always goes to port 8000 as user admin, whichever device was chosen.
        val loginInfo = LoginInfoModel(device.IPV4Address, 8000, "admin", device.password)

        Logger.debug("ObservationUpgradeViewM",loginInfo.toString())
        return loginInfo
    }

    fun isDefaultAddress(): Boolean {
        // False when no device was chosen, since null never equals the constant.
        return sadpDevice?.IPV4Address == DEFAULT_IP_ADDRESS
    }

    fun useDefaultDevice() {
        val password = deviceInfo?.password ?: DEFAULT_PASSWORD
        sadpDevice = SADPDevice(IPV4Address = DEFAULT_IP_ADDRESS, password = password)
    }



    fun useDirectDevice() {
        val password = deviceInfo?.password ?: DEFAULT_PASSWORD
        sadpDevice = SADPDevice(IPV4Address = "192.168.8.1", password = password)
    }
}
