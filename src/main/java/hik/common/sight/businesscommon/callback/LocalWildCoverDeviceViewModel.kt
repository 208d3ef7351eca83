/*
 * Exposes wild-cover camera data from WildCoverCameraRepository to the UI as LiveData. It does
 * this in two ways: by collecting repository flows in viewModelScope and posting each emission
 * wrapped in Event, or by using switchMap so a new repository query starts when a source value
 * changes. The update methods pass a block to updateCamera that copies only selected fields from
 * the given camera.
 */
package hik.common.sight.businesscommon.callback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LocalWildCoverDeviceViewModel(
    private val wildCoverDeviceRepository: WildCoverCameraRepository = WildCoverCameraRepository()
) : ViewModel() {
    private val wildCoverCameraTrigger = MutableLiveData<Event<Unit>>()
    val wildCoverCameras = wildCoverCameraTrigger.switchMap {
        wildCoverDeviceRepository.observeCameras(true).asLiveData()
    }

    private val wildCoverCameraResult = MutableLiveData<Event<List<WildCoverCamera>>>()
    val wildCoverCameraResults: LiveData<Event<List<WildCoverCamera>>>
        get() = wildCoverCameraResult

    private val deviceResult = MutableLiveData<Event<List<WildCoverCamera>>>()
    val deviceResults: LiveData<Event<List<WildCoverCamera>>>
        get() = deviceResult

    private val deleteDeviceSerial = MutableLiveData<String>()
    /**
     * switchMap drops the status source for the previous serial when a new one is set, so
     * deleteResult follows only the latest serial and emits nothing before the first call to
     * setDeleteDeviceSerial.
     */
    val deleteResult = deleteDeviceSerial.switchMap {
        wildCoverDeviceRepository.observeStatusBySerial(it).asLiveData()
    }

    fun setDeleteDeviceSerial(deviceSerialNo: String) {
        // Setting value directly must happen on the main thread.
        deleteDeviceSerial.value = deviceSerialNo
    }

    fun clearCurrentDevice() {
        wildCoverDeviceRepository.deleteCamera(WildCoverManager.instance.userId)
    }

    /**
     * Each call launches another collector that runs until viewModelScope is cancelled, so
     * repeated calls add collectors that all post to deviceResult. postValue keeps only the last
     * value if several arrive before the main thread handles them.
     */
    fun queryDevices() = viewModelScope.launch {
        wildCoverDeviceRepository.observeCameras(true).collectLatest { list ->
            deviceResult.postValue(Event(list))
        }
    }

    /**
     * Same as queryDevices, but it queries with false and posts to wildCoverCameraResult.
     */
    fun queryWildCoverCameras() = viewModelScope.launch {
        wildCoverDeviceRepository.observeCameras(false).collectLatest { list ->
            wildCoverCameraResult.postValue(Event(list))
        }
    }

    fun addWildCoverCamera(newCamera: WildCoverCamera) {
        wildCoverDeviceRepository.updateCamera(newCamera) {
            it.online = newCamera.online
        }
    }

    fun updateCameraName(newCamera: WildCoverCamera) {
        wildCoverDeviceRepository.updateCamera(newCamera) {
            // A blank clickVersion such as "" or "  " leaves the stored value unchanged.
            if (newCamera.clickVersion.isNotBlank()) {
                it.clickVersion = newCamera.clickVersion
            }
        }
    }

    fun updateCameraDetails(newCamera: WildCoverCamera) {
        wildCoverDeviceRepository.updateCamera(newCamera) {
            if (newCamera.latestVersion.isNotBlank()) {
                it.latestVersion = newCamera.latestVersion
            }
            // Unlike latestVersion, hadUpdate and uid are copied even when empty.
            it.hadUpdate = newCamera.hadUpdate
            it.uid = newCamera.uid
        }
    }

    fun removeWildCoverCamera(wildCoverCamera: WildCoverCamera) {
        wildCoverDeviceRepository.addCamera(wildCoverCamera)
    }
}
