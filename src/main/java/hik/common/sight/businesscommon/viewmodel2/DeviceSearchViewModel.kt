/*
 * Drives device discovery over SADP through a SearchDeviceRepository. Each startSearchTrigger
 * value restarts deviceRepository.searchDevices() behind searchResults. observeSearchResults hands
 * out the repository's startSadp result directly. containsDevice and updateDeviceInList help
 * callers keep their own device list, matching entries by MAC address and serial number.
 * searchDevices stops SADP on an IO thread, and only a failure reaches searchStatus. Subscriptions
 * are collected in disposables. The class extends ObservableViewModel so data binding can watch
 * it.
 */
package hik.common.sight.businesscommon.viewmodel2

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.sadp.SearchDeviceRepository
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.log.Logger

class DeviceSearchViewModel(
        private val deviceRepository: SearchDeviceRepository
) : ObservableViewModel() {
    private val searchKeyword = ObservableField<String>()

    private val selectedDevice = MutableLiveData<Resource<Pair<SADPDevice, Int>>>()
    val searchStatus = MutableLiveData<Event<Resource<Boolean>>>()
    private val disposables = CompositeDisposable()


    private val startSearchTrigger = MutableLiveData<Unit>()
    val searchResults = startSearchTrigger.switchMap {
        startSearch(it)
    }

    /**
     * The Unit trigger carries no data. Only the fact that a value was set matters.
     */
    private fun startSearch(trigger: Unit): LiveData<Event<DataResource<Pair<SADPDevice, Int>?>>> {
        return deviceRepository.searchDevices()
    }

    /**
     * Both MAC address and serial number must match. The same MAC with a different serial counts
     * as a different device.
     */
    fun containsDevice(device: SADPDevice, list: List<SADPDevice>): Boolean {
        for (sadpDevice in list) {
            if ((sadpDevice.macAddress == device.macAddress)
                    && sadpDevice.serialNo == device.serialNo
            ) {
                return true
            }
        }
        return false
    }

    //更新deviceList 的ip ，DHCP，端口号等
    fun updateDeviceInList(list: List<SADPDevice>, device: SADPDevice) {
        for (sadpDevice in list) {
            if ((sadpDevice.macAddress == device.macAddress)
            ) {
                sadpDevice.IPV4Address = device.IPV4Address
                sadpDevice.port = device.port
                sadpDevice.IPV4GateWay = device.IPV4GateWay
                sadpDevice.isActivated = device.isActivated
                sadpDevice.DHCPEnable = device.DHCPEnable
            }
        }
    }

    fun observeSearchResults(): OperationResult<MutableLiveData<Event<Pair<SADPDevice, Int>>>> {
        return deviceRepository.startSadp()
    }

    fun searchDevices() {

        // The stop runs on the IO scheduler, and the callbacks come back on the main thread, which
        // is why onError can set searchStatus.value directly.
        deviceRepository.stopSadpAsync().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableObserver {
                    // A successful stop is only logged. Nothing is published to searchStatus.
                    override fun onComplete() {
                        Logger.verbose("SearchViewModel", "onComplete")
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored so the CompositeDisposable can dispose of the subscription later.
                        disposables.add(d)
                        Logger.verbose("SearchViewModel", "onSubscribe")
                    }

                    override fun onError(e: Throwable) {
                        searchStatus.value = Event(Resource.error(e))
                        Logger.verbose("SearchViewModel", "onError")
                    }

                })
    }

    companion object
}
