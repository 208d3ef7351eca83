/*
 * Looks up firmware update information for observed devices and writes the results back into the
 * device store. Each emission of the repository's device list becomes a list of request models
 * posted to updateInfosInput, and switchMap turns it into a checkUpdateList call exposed as
 * updateInfos. A check for one device runs the same way through currentDeviceInput.
 * updateFirmVersion copies the update fields into the stored devices and then streams the full
 * device list to a listener. The public flags are state for callers to read and set; onCleared
 * resets two of them.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.deviceupdate.data.CheckUpdateRepositoryImpl
import hik.common.sight.businesscommon.deviceupdate.data.PackageInfo
import hik.common.sight.businesscommon.deviceupdate.data.UpdateRequestModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DeviceUpdateInfoViewModel(
    private val checkUpdateRepositoryImpl: CheckUpdateRepositoryImpl = CheckUpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR),
    val observationDeviceRepository: ObservationDeviceRepository = ObservationDeviceRepository(),
    private val settingConfig: SettingConfig = SettingConfig.getInstance()
) : ViewModel() {

    companion object

    private val updateInfosInput = MutableLiveData<List<UpdateRequestModel>>()
    /**
     * Each new request list starts a fresh checkUpdateList call, and the LiveData then follows
     * only that latest source; the mapping runs only while updateInfos has an active observer.
     */
    val updateInfos: LiveData<Event<DataResource<List<PackageInfo?>>>> = updateInfosInput.switchMap { requestUrls ->
        checkUpdateRepositoryImpl.checkUpdateList(requestUrls)
    }

    private val currentDeviceInput = MutableLiveData<UpdateRequestModel>()
    /**
     * Follows the same pattern as updateInfos, but for a single device.
     */
    val currentDeviceUpdateInfo: LiveData<Event<DataResource<PackageInfo?>>> = currentDeviceInput.switchMap {
        checkUpdateRepositoryImpl.checkCurrentDeviceUpdateInfo(it)
    }

    private var firstLoad = true
    /**
     * Its value at the moment of each emission is copied into every request that fetchUpdateInfos
     * builds.
     */
    var versionChecked = true
    var loaded = false
    var pendingUpdate = false
    var checking = false

    fun requestCurrentDeviceUpdate(updateRequestModel: UpdateRequestModel) {
        // Raised before the request is issued; within this class it is cleared only in onCleared.
        pendingUpdate = true
        currentDeviceInput.value = updateRequestModel
    }

    private var fetchUpdateInfosJob: Job? = null

    fun fetchUpdateInfos() {
        // Runs in viewModelScope, so onCleared stops this collection; a new call replaces the
        // previous collection.
        fetchUpdateInfosJob?.cancel()
        fetchUpdateInfosJob = viewModelScope.launch(Dispatchers.Main) {
            val appVersionCode = "517677910"
            // Every emission rebuilds the whole request list, with one request per device
            // firmcode.
            observationDeviceRepository.observeDevices()
                .collect { devices ->
                    val requestUrls = devices.map {
                        UpdateRequestModel(it.firmcode, versionChecked, appVersionCode)
                    }
                    // An empty device list posts nothing, so updateInfos keeps its previous
                    // result.
                    if (requestUrls.isNotEmpty()) {
                        // postValue can be called from any thread; if several posts happen before
                        // the main thread runs, only the last one is delivered.
                        updateInfosInput.postValue(requestUrls)
                    }
                }
        }
    }

    /**
     * 检查固件版本
     */
    private fun checkUpdateFirmVersion(packageList: List<PackageInfo>): Flow<Boolean> {
        // Starts as false and becomes true once any update callback runs, or when an exception is
        // caught; because a StateFlow keeps only its latest value, a collector may see true
        // directly.
        val flow = MutableStateFlow(false)
        try {
            packageList.asSequence()
                .forEach {
                    val device = DeviceModelConverter.toObservationDevice(it)
                    // The callback merges only updateVersion, md5 and serverUrl into the stored
                    // device and leaves its other fields as they are.
                    observationDeviceRepository.updateDevice(device) { oldDevice ->
                        oldDevice.apply {
                            this.updateVersion = device.updateVersion
                            this.md5 = device.md5
                            this.serverUrl = device.serverUrl
                        }
                        // Set inside the callback, so if the repository runs it later, the flag
                        // turns true after the flow has already been returned.
                        flow.value = true
                    }
                }
        } catch (ex: Exception) {
            // A failure during conversion or updating also signals true, so the caller still
            // reloads and reports the device list.
            flow.value = true
        }
        return flow
    }

    fun updateFirmVersion(packInfoList: List<PackageInfo>, listener: (List<ObservationDevice>) -> Unit) {
        viewModelScope.launch {
            // collectLatest restarts the inner device collection whenever the flag changes; a
            // StateFlow never completes, so this coroutine runs until viewModelScope is cancelled.
            checkUpdateFirmVersion(packInfoList)
                .collectLatest {
                    if (it) {
                        observationDeviceRepository.observeDevices()
                            .collectLatest { devices ->
                                Logger.log("DeviceUpdateInfoViewModel", "全部观测设备信息 $devices")
                                // The listener runs on every emission of the device list, not just
                                // once.
                                listener(devices)
                            }
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only loaded and pendingUpdate are reset here; versionChecked and checking keep their
        // current values.
        loaded = false
        pendingUpdate = false
    }
}
