/*
 * Holds the USB module page's state as data-binding observables and LiveData that the page reads.
 * updateVersions records the module's firmware and FPGA versions, then updateFirmwareInfo uses
 * parseVersionDesc to look for matching upgrade files in FpgaUpgradeManager's upgrade directory
 * and fills the version and file-size text. startTimer polls F2UsbModuleHelper for upgrade
 * progress on a background thread and publishes each reading through upgradeStateLive until
 * stopTimer ends the polling. requestDeleteDevice feeds a serial into a switchMap that runs the
 * repository's delete flow and exposes its results as deleteDeviceResult.
 */
package com.hikvision.b_sight_devicemanager.ui.usb

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.viewercommon.SingleEventLiveData
import com.dalsabex.viewercommon.thermal.FpgaUpgradeManager
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.device.DeviceTime
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UsbModuleInfoViewModel(
    private val observationDeviceRepository: ObservationDeviceRepository = ObservationDeviceRepository(),
) : ViewModel() {
    var timerRunning = false
    private var timerExecutor: ScheduledExecutorService? = null
    val errorMessage = ObservableField<String?>()
    val serialNumber = ObservableField("")
    val upgradeEnabled = ObservableField(false)
    val cancelEnabled = ObservableField(false)
    private var navigationUpTrigger = MutableLiveData<Unit>()
    private var thermalDeviceTypeLive = ObservableField<ThermalDeviceType?>()
    var productModel = ""
    var fpgaVersion = ""
    var firmwareVersion = ""
    val upgradeResultLive = MutableLiveData<Event<Boolean>>()
    val hasFirmwareFile = ObservableBoolean(false)
    val fileSizeText = ObservableField<String?>()
    var firmwareVersionText = ObservableField<String?>()
        private set
    private val deleteResultLive = MutableLiveData<Event<Boolean>>()
    val versionMatched = ObservableBoolean(false)
    private var deviceTimeLive = MutableLiveData<DeviceTime?>()
    private var supportsUpgrade = GlobalState.refreshPending2
    private val navigateUpLive = MutableLiveData<Event<Unit>>()
    val navigateUpEvent: LiveData<Event<Unit>>
        get() = navigateUpLive
    private var deleteSerialTrigger = MutableLiveData<String>()
    /**
     * Each serial set on the trigger switches to a new repository flow turned into LiveData, and
     * the previous flow's LiveData stops being followed.
     */
    val deleteDeviceResult: LiveData<Event<LoadStatus>> =
        deleteSerialTrigger.switchMap { targetSN ->
            observationDeviceRepository.deleteDeviceBySerial(targetSN).asLiveData()
        }
    /**
     * Holds each pair returned by USB_GetUpgradeState unchanged, and exposes it read-only as
     * upgradeStateLive.
     */
    private val upgradeStateMutable: SingleEventLiveData<Pair<Int?, Int?>> =
        SingleEventLiveData()
    val upgradeStateLive: LiveData<Pair<Int?, Int?>> = upgradeStateMutable

    // The module page's state: busy, module attached, name row selected, page title, warranty line.
    val loading = ObservableBoolean(false)
    val connected = ObservableBoolean(false)
    val selected = ObservableField(false)
    val title = ObservableField("")
    val warrantyText = ObservableField("")

    /** The warranty line shows only where devices are registered (the cloud build). */
    fun shouldShowWarranty() = isWildCoverVersion()

    fun reset() {
    }

    /**
     * A file counts as present only when parseVersionDesc finds a firmware path and versionMatched
     * is true. Otherwise the raw firmwareVersion is shown, and fileSizeText keeps whatever it held
     * before.
     */
    fun updateFirmwareInfo() {
        val (firmwareVersionDesc, fpgaVersionDesc) = parseVersionDesc(firmwareVersion, fpgaVersion)
        val hasFile = firmwareVersionDesc.isNotEmpty() && versionMatched.get()
        hasFirmwareFile.set(hasFile)
        if (hasFile) {
            val firmwareNumber = FpgaUpgradeManager.getUpgradeFileFirmwareVersion(
                firmwareVersion,
                fpgaVersionDesc
            )
            firmwareVersionText.set(firmwareNumber)
            // Converts bytes to MB. For example, 3,670,016 bytes gives 3.5, which "#.##" formats
            // as "3.5MB" (at most two decimals, no trailing zeros).
            val size = File(firmwareVersionDesc).length() / 1024f / 1024f
            val d = DecimalFormat("#.##")
            fileSizeText.set(d.format(size) + "MB")
        } else {
            firmwareVersionText.set(firmwareVersion)
        }
    }

    /**
     * A new single-thread pool is created only when none exists, so every call adds another
     * fixed-rate task to the same executor.
     */
    fun startTimer() {
        if (timerExecutor == null) {
            timerExecutor = Executors.newScheduledThreadPool(1)
        }
        val startTime = System.currentTimeMillis()
        // The first poll runs at once and then every 2 seconds. postValue is used because the task
        // runs off the main thread.
        timerExecutor?.scheduleAtFixedRate({
            val upgradeState = F2UsbModuleHelper.USB_GetUpgradeState()
            upgradeStateMutable.postValue(upgradeState)
        }, 0, 2, TimeUnit.SECONDS)
    }

    fun stopTimer() {
        // shutdownNow cancels the pending polls and interrupts a running one. Nulling the field
        // makes the next startTimer build a new pool.
        timerExecutor?.shutdownNow()
        timerExecutor = null
    }

    fun delayNavigationUp() {
        // The launch is tied to viewModelScope, so if the ViewModel is cleared within the 100 ms,
        // the navigation event is never posted.
        viewModelScope.launch {
            delay(100)
            navigateUpLive.postValue(Event(Unit))
        }
    }

    fun requestDeleteDevice(deviceSerialNo: String) {
        deleteSerialTrigger.value = deviceSerialNo
    }

    /**
     * 获取版本描述下的固件和fpga文件路径
     * @return first:固件,second:FPGA
     */
    fun parseVersionDesc(
        firmwareVersionDesc: String,
        fpgaVersionDesc: String
    ): Pair<String, String> {
        // An empty firmware or FPGA version yields two empty paths, which updateFirmwareInfo
        // treats as no upgrade file.
        if (firmwareVersionDesc.isEmpty()) {
            return Pair("", "")
        }
        if (fpgaVersionDesc.isEmpty()) {
            return Pair("", "")
        }
        // If the two versions can't be parsed into a module version, the result is also two empty
        // paths.
        val usbModuleVersion =
            FpgaUpgradeManager.parseUsbModuleVersion(firmwareVersionDesc, fpgaVersionDesc) ?: return Pair("", "")
        return FpgaUpgradeManager.findUpgradeFile(FpgaUpgradeManager.getUpgradeDirectory(), usbModuleVersion)
    }

    /**
     * 密钥与设备型号检测
     */
    fun checkVersionMatch() {
        // The module shown is the one attached (its serial is the one the app recorded on attach).
        val match = serialNumber.get() == GlobalState.cachedToken
        versionMatched.set(match)
    }

    fun updateVersions(firmwareVersion: String, fpgaVersion: String) {
        this.firmwareVersion = firmwareVersion
        this.fpgaVersion = fpgaVersion
        // Setting versionMatched to true before updateFirmwareInfo means the file lookup decides
        // hasFirmwareFile alone, replacing any earlier checkVersionMatch result.
        versionMatched.set(true)
        updateFirmwareInfo()
    }
}
