/*
 * Android ViewModel that builds a DeviceRepository from ApiClient's device API unless a repository
 * is passed in. It holds private LiveData slots for a device list and for unbind, update and
 * registration results, each wrapped in Event and Result.
 */
package hik.common.sight.businesscommon.device.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.network.ApiClient

import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.device.api.DeviceRepository
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteDevice
import hik.common.sight.businesscommon.retrofit.ApiList
import hik.common.sight.businesscommon.retrofit.Result

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that a
 * reflection-based ViewModel factory can call, while tests can pass their own repository.
 */
class DeviceViewModel(
    private val repository: DeviceRepository = DeviceRepository(ApiClient.getDeviceApi())
) : ViewModel() {

    private var devices = MutableLiveData<Event<Result<ApiList<RemoteDevice>>>>()
    private var unbindResult = MutableLiveData<Event<Result<String>>>()
    private var updateResult = MutableLiveData<Event<Result<String>>>()
    private var registrationResult = MutableLiveData<Event<Result<String>>>()

    companion object {

    }

}
