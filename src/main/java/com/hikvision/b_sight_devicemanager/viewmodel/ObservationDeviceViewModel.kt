/*
 * Carries the state of a camera detail page: bindable fields that the layout reads, flags set by
 * the page such as sign-in and warranty, and LiveData events for navigating up, closing,
 * finishing, syncing time and errors. The page writes the device and the flags through setters,
 * and calls the trigger methods to emit events. Two flags are read from GlobalState once, at
 * creation. refreshTime, notifyDeviceDeleted and requestFinish set the value directly, so they
 * need the main thread. delayNavigationUp posts its event from a coroutine.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ObservationDeviceViewModel : ViewModel() {

    var thermalDeviceTypes = ObservableField<ThermalDeviceType>()
    var deviceName = ObservableField<String>()
    var deviceModel = ObservableField<String>()
    var serialNumber = ObservableField<String>()
    var firmwareVersion = ObservableField<String>()
    var macAddress = ObservableField<String>()
    var statusText = ObservableField<String>()
    var inputText = ObservableField<String>("")
    var rebootEnabled = ObservableBoolean(false)
    /**
     * Unlike the other fields, busyState is LiveData, so it is observed with a lifecycle rather
     * than through data binding.
     */
    val busyState = MutableLiveData(false)
    var thermalEnabled = ObservableField<Boolean>(false)//热成像显示状态

    private val _navigateUpEvent = MutableLiveData<Event<Unit>>()
    /**
     * Exposed read-only, so only this class can emit the event.
     */
    val navigateUpEvent: LiveData<Event<Unit>>
        get() = _navigateUpEvent
    /**
     * Public and mutable, so code outside this class can emit this event as well.
     */
    var closeEvent = MutableLiveData<Event<Unit>>()
    private var _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEvent: LiveData<Event<Unit>>
        get() = _finishEvent

    // The Wi-Fi camera detail page (ObservationDeviceFragment): product model, FPGA version,
    // warranty line, upgrade badge and the cloud-sync tip.
    var productModel = ObservableField<String>()
    var fpgaVersion = ObservableField<String>()
    var warrantyText = ObservableField<String>()
    val updateAvailable = ObservableBoolean(false)
    val syncTipExpanded = ObservableField<Boolean>(false)
    private var loginValid = false
    private var qualityGuarantee = false
    private var qualityGuaranteeOpened = false

    /** Asks the page to put the phone's time on the camera, once the camera's own time was read. */
    private val _syncTimeEvent = MutableLiveData<Event<Unit>>()
    val syncTimeEvent: LiveData<Event<Unit>>
        get() = _syncTimeEvent
    private val _errorEvent = MutableLiveData<Event<Unit>>()
    val errorEvent: LiveData<Event<Unit>>
        get() = _errorEvent

    fun setLocalDevice(device: ObservationDevice) {
        this.device = device
    }

    fun getLocalDevice(): ObservationDevice? = device

    fun setLoginValid(valid: Boolean) {
        loginValid = valid
    }

    fun isLoginValid() = loginValid

    /** The warranty answer is only applied for a signed-in account. */
    fun isWarrantyQueryEnabled() = loginValid

    fun setQualityGuaranteeFlag(flag: Boolean) {
        qualityGuarantee = flag
    }

    fun hasQualityGuarantee() = qualityGuarantee

    fun setQualityGuaranteeOpened(opened: Boolean) {
        qualityGuaranteeOpened = opened
    }

    /** The camera's time was read: the sync step that writes the phone's time follows. */
    fun refreshTime() {
        _syncTimeEvent.value = Event(Unit)
    }

    /** The device is gone from the store: the page closes. */
    fun notifyDeviceDeleted() {
        closeEvent.value = Event(Unit)
    }

    var featureEnabled = false
    var supportsThermal = false
    var observing = false
    /**
     * Backing value for setLocalDevice and getLocalDevice; it stays null until it is set.
     */
    var device: ObservationDevice? = null
    var loading = false
    var connected = false

    init {
        // Both flags are read only once, here, so later changes in GlobalState do not reach this
        // instance.
        featureEnabled = GlobalState.getPreviewEnabled()
        supportsThermal = GlobalState.getRefreshPending2()
    }

    fun delayNavigationUp() {
        viewModelScope.launch {
            // If the view model is cleared within this second, viewModelScope is cancelled and no
            // event is posted.
            delay(1000)
            _navigateUpEvent.postValue(Event(Unit))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the thermal flag, the loading flag and the typed text as the model is discarded.
        thermalEnabled.set(false)
        loading = false
        inputText.set("")
    }

    fun requestFinish() {
        _finishEvent.value = Event(Unit)
    }

    companion object
}
