/*
 * Exposes observation devices from ObservationDeviceRepository as LiveData and flows, and writes
 * partial device updates back through the repository. A trigger LiveData with a starting value
 * begins a device query sorted by login time as soon as the ViewModel is built. An empty
 * forever-observer keeps that query active so onlineDevices can read its latest value, and
 * onCleared removes the observer. deviceList and deleteResult stay idle until refreshDevices or
 * requestDelete set their triggers. Every update method calls addDevice with a lambda that copies
 * a chosen subset of fields onto the object the repository passes in.
 */
package hik.common.sight.businesscommon.observation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LocalObservationDeviceViewModel(
    private val observationDeviceRepository: ObservationDeviceRepository = ObservationDeviceRepository()
) : ViewModel(){
    /**
     * The initial Event(Unit) makes the switchMap below run at once, so the sorted query starts at
     * construction instead of waiting for a trigger.
     */
    private var queryTrigger = MutableLiveData(Event(Unit))
    private var observationDevices: LiveData<List<ObservationDevice>> = queryTrigger.switchMap {
        observationDeviceRepository.observeDevices(sortedByLoginTime = true).asLiveData()
    }

    val cachedDevices: MutableList<ObservationDevice> = ArrayList()

    private val devicesResult = MutableLiveData<Event<List<ObservationDevice>>>()
    fun getDevicesLiveData(): LiveData<Event<List<ObservationDevice>>> = devicesResult

    /**
     * Drops entries flagged deleted, so three devices with one deleted give two. Before the first
     * emission value is null, and this returns an empty list.
     */
    val onlineDevices: List<ObservationDevice>
        get() = observationDevices.value?.filter { !it.deleted } ?: emptyList()

    /**
     * Does nothing itself; it only lets observeForever keep observationDevices active without a
     * lifecycle owner, which is why onCleared must remove it.
     */
    private val observationDevicesObserver = Observer<List<ObservationDevice>> { }

    init {
        observationDevices.observeForever(observationDevicesObserver)
    }

    override fun onCleared() {
        observationDevices.removeObserver(observationDevicesObserver)
        super.onCleared()
    }

    /**
     * Has no initial value, so deviceList emits nothing until refreshDevices sets a new Event and
     * switchMap builds a fresh observeDevices LiveData.
     */
    private var devicesTrigger = MutableLiveData<Event<Unit>>()
    var deviceList: LiveData<List<ObservationDevice>> = devicesTrigger.switchMap {
        observationDeviceRepository.observeDevices().asLiveData()
    }
        private set

    private fun devicesFlow() = observationDeviceRepository.observeDevices()

    private var deleteTrigger = MutableLiveData<String>()
    /**
     * Each serial set by requestDelete makes switchMap build a new delete LiveData and stop
     * forwarding the earlier one.
     */
    val deleteResult: LiveData<Event<LoadStatus>> = deleteTrigger.switchMap {
        observationDeviceRepository.deleteDeviceBySerial(it).asLiveData()
    }

    fun queryDeviceFlow(serialNum: String) = observationDeviceRepository.observeDevice(serialNum)

    fun collectDevicesOnMain(collectCallback: (devices: List<ObservationDevice>) -> Unit) {
        // Runs in its own Main-dispatcher scope rather than viewModelScope, so onCleared does not
        // cancel this collection. The callback runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            devicesFlow().collectLatest {
                collectCallback(it)
            }
        }
    }

    fun collectObservationDeviceOnMain(serialNUm: String, collectCallback: (device: ObservationDevice?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            queryDeviceFlow(serialNUm).collectLatest {
                collectCallback(it)
            }
        }
    }

    fun requestDelete(deviceSerialNo: String) {
        // setValue, so this must be called on the main thread.
        deleteTrigger.value = deviceSerialNo
    }

    fun refreshDevices() {
        devicesTrigger.value = Event(Unit)
    }

    /**
     * Uses postValue, so emissions can arrive from any thread. Each list is wrapped in a new
     * Event. Every call starts another collector and returns its Job.
     */
    fun queryObservationDevices() = viewModelScope.launch {
        observationDeviceRepository.observeDevices(sortedByLoginTime = true).collectLatest {
            devicesResult.postValue(Event(it))
        }
    }

    /** Keeps the firmware version whose update the user has already opened. */
    fun updateDevice(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.clickedUpdateVersion = newDevice.clickedUpdateVersion
        }
    }

    fun updateDeviceNote(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.remark = newDevice.remark
        }
    }

    fun updateDeviceAddress(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.otherName = newDevice.otherName
        }
    }

    /**
     * Copies otherName and fpgaVersion together in one addDevice call.
     */
    fun updateDeviceLocation(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.otherName = newDevice.otherName
            it.fpgaVersion = newDevice.fpgaVersion
        }
    }

     fun updateDeviceStatus(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.firmcode = newDevice.firmcode
            it.version = newDevice.version
        }
    }


    fun updateIcon(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.iconPath = newDevice.iconPath
        }
    }

     fun updateDeviceModel(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.productName = newDevice.productName
        }
    }


    /**
     * 添加设备
     */
    fun addDevice(serialNum: String) {
        // The record starts with only serialNum set. The lambda copies the object's own
        // updateVersion into version.
        val device = ObservationDevice()
        device.serialNum = serialNum
        observationDeviceRepository.addDevice(device) {
            it.version = it.updateVersion
        }
    }

    /**
     * 更新设备信息
     */
    fun updateDeviceBasicInfo(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.devType = newDevice.devType
            it.password = newDevice.password
            it.version = newDevice.version
            it.deleted = newDevice.deleted
            it.productType = newDevice.productType
            it.productSeries = newDevice.productSeries
        }
    }

    fun updateDeviceNetworkInfo(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            it.loginTime = newDevice.loginTime
            it.productType = newDevice.productType
            it.productSeries = newDevice.productSeries
            it.deleted = newDevice.deleted
            // A blank productName, such as "" or "  ", leaves the existing name in place.
            if (newDevice.productName.isNotBlank()) {
                it.productName = newDevice.productName
            }
        }
    }

     fun updateDeviceSsid(newDevice: ObservationDevice) {
        observationDeviceRepository.addDevice(newDevice) {
            // Skips blank values and the "<unknown ssid>" text Android reports when the network
            // name cannot be read.
            if (newDevice.ssid.isNotBlank() && newDevice.ssid != "<unknown ssid>") {
                it.ssid = newDevice.ssid
            }
        }
    }

    /**
     * 设备全覆盖更新
     */
    fun overwriteDevice(newDevice: ObservationDevice) {
        // Copies nine fields but leaves remark, otherName, iconPath, productName, ssid and
        // clickedUpdateVersion untouched.
        observationDeviceRepository.addDevice(newDevice) {
            it.fpgaVersion=newDevice.fpgaVersion
            it.firmcode= newDevice.firmcode
            it.devType= newDevice.devType
            it.password= newDevice.password
            it.version= newDevice.version
            it.loginTime=newDevice.loginTime
            it.productType= newDevice.productType
            it.productSeries= newDevice.productSeries
            it.deleted =newDevice.deleted
        }
    }
}
