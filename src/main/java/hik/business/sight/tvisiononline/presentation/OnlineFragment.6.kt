package hik.business.sight.tvisiononline.presentation

import android.view.View
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.Status
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.TipsDialog
import lib.common.base.util.log.Logger
import lib.common.media.player.core.api.live.LivePlayController

private const val TAG = "OnlineFragment"

class OnlineFragment : BaseFragment() {

    private var sightStatusDialog: AnimationDialog? = null
    private var albumDialog: TipsDialog? = null
    private var onlineBinding: VideoControlBaseBinding? = null
    private var configModel: TvisionOnlineBinding? = null
    private var imageShowView: ImageShowView? = null
    private lateinit var onlineViewModel: OnlineViewModel
    private var progressDialog: ImageTextDialog? = null
    private var livePlayController: LivePlayController? = null
    private var startTime: Long = 0
    private val lazyDelegate = lazy {
        null
    }
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel
    private var cachedMode: String? = null
    private var isFullScreen = false
    private var isFullScreen2 = false
    private var lastOrientation = 0

    @Volatile
    private var isRunning: Boolean = false

    // Registers the observers for the results of the device setting view model.
    private fun observeViewModels() {
        // viewLifecycleOwner is only available while the fragment has a view, so this must run
        // after the view is created and before it is destroyed.
        deviceSettingViewModel.previewView.observe(viewLifecycleOwner) {
            onModeButtonClick(it)
        }
        observeSuccess(deviceSettingViewModel.rangingTimeResult) { result ->
            when (result.state) {
                Status.SUCCESS -> {
                    result.data?.let { rangingTime ->
                        deviceSettingViewModel.manualRangingEnabled.set(true)
                        Logger.info(TAG, "state is enable is" + rangingTime.enabled + " " + rangingTime.cycleTime)
                        if (rangingTime.enabled) {
                            configModel?.run {
                                // In "once" mode the cycle time is ignored: eighthCell is always
                                // selected and the return leaves the whole callback.
                                if (deviceSettingViewModel.mode == "once") {
                                    configModel?.run {
                                        eighthCell.performClick()
                                    }
                                    return@observeSuccess
                                }
                                // Maps cycleTime to a cell: 15→fourthCell, 30→fifthCell,
                                // 60→seventhCell, 120→thirdCell, 300→sixthCell; any other value
                                // selects no cell.
                                when (rangingTime.cycleTime) {
                                    15 -> fourthCell.performClick()
                                    30 -> fifthCell.performClick()
                                    60 -> seventhCell.performClick()
                                    120 -> thirdCell.performClick()
                                    300 -> sixthCell.performClick()
                                    else -> {
                                    }
                                }
                                return@observeSuccess
                            }
                        } else {
                            // When the ranging time is disabled, firstCell is selected.
                            configModel?.run {
                                firstCell?.run {
                                    val selected = isSelected
                                }
                            }
                            configModel?.run {
                                firstCell.performClick()
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    result.error?.errorCode?.let {
                        // Only error code 23 clears the manual ranging flag, and only while the
                        // fragment is attached; other codes leave it unchanged.
                        if (it == 23 && isAdded) {
                            deviceSettingViewModel.manualRangingEnabled.set(false)
                        }
                    }
                }

                else -> {
                }
            }
        }

        observeSuccess(deviceSettingViewModel.manualRangingResult) { managerResult ->

            try {
                // Results can be delivered while the fragment is detached; they are dropped so
                // that no cell is clicked on a detached fragment.
                if(!isAdded){
                    return@observeSuccess
                }
                managerResult.data?.let { state ->
                    Logger.info(TAG, "state is $state ${deviceSettingViewModel.mode}")
                    // When manual ranging is reported off, firstCell is selected whatever the
                    // mode.
                    if (!state) {
                        configModel?.run {
                            firstCell.performClick()
                        }
                    } else {
                        when (deviceSettingViewModel.mode) {
                            "once" -> {
                                configModel?.run {
                                    eighthCell.performClick()
                                }
                            }

                            "continuous" -> {
                                // secondCell is chosen only when rangingTimeResult has not already
                                // enabled manual ranging, so a cell picked from the cycle time
                                // there is kept.
                                if (!deviceSettingViewModel.manualRangingEnabled.get()) {
                                    configModel?.run {
                                        secondCell.performClick()
                                    }
                                }
                            }

                            else -> {
                                // A mode other than "once" or "continuous" hides the title
                                // container instead of selecting a cell.
                                configModel?.run {
                                    titleContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                    Logger.info(TAG, "获取到了激光测距的设置结果！isopen is ；$state")
                }

            }catch (e: Exception){
                // The exception is logged and swallowed so that a failing handler does not throw
                // out of the observer.
                Logger.info(TAG, "$e")
            }

        }
        observeSuccess(deviceSettingViewModel.rangingModeAbility) { rangingAbility ->
            Logger.info(TAG, "manualRangingModeResultState ${rangingAbility.state}")
            when (rangingAbility.state) {
                Status.SUCCESS -> {
                    rangingAbility.data?.manualRangingCursor?.mode?.let { mode ->
                        Logger.info(TAG, "state is  $mode")
                        // The mode is stored first because both requests below are answered
                        // through observers that branch on deviceSettingViewModel.mode.
                        deviceSettingViewModel.setMode(mode)
                        deviceSettingViewModel.requestManualRanging()
                        deviceSettingViewModel.requestRangingTime()
                    }
                }

                Status.ERROR -> {
                    // Only errors are dispatched here; a success without a cursor mode triggers
                    // none of the requests.
                    dispatchIndexed(rangingAbility.error?.errorCode)
                }

                else -> {
                }
            }
        }
        observeSuccess(deviceSettingViewModel.setLaserResult) { result ->
            try {
                if(!isAdded){
                    return@observeSuccess
                }
                Logger.debug(TAG, "OnlineFragment setLaserResult status ${result.state}")
                when (result.state) {
                    Status.SUCCESS -> {
                        val laserOn = result.data
                        // A null payload counts as laser off, and in that case no open/close
                        // command is sent.
                        if (laserOn != null) {
                            deviceSettingViewModel.streaming.set(laserOn)
                            if (laserOn) {
                                sendOrientationCommand("open", "Preview_Laser")
                            } else {
                                sendOrientationCommand("close", "Preview_Laser")
                            }
                        } else {
                            deviceSettingViewModel.streaming.set(false)
                        }
                    }
                    Status.ERROR -> {
                        Logger.info(TAG, "\u8bbe\u7f6e\u6fc0\u5149\u9519\u8bef ${result.error?.errorCode}")
                        // The block runs as the error handler for this code, so the cached switch
                        // is touched only on the error path.
                        dispatchIndexed(result.error?.errorCode) {
                            val value =
                                deviceSettingViewModel.getSettingResult.data?.microHswitch?.firstOrNull()?.value
                            // On error this toggles the cached individualSwitch of the first
                            // microHswitch entry; nothing changes when the setting data or the
                            // list is null or empty.
                            value?.individualSwitch = !(value?.individualSwitch ?: false)
                        }
                    }
                    else -> {
                    }
                }
            }catch (e: Exception){
                Logger.info(TAG, "$e")
            }

        }
        observeSuccess(deviceSettingViewModel.getLaserResult) { result ->
            try {
                if(!isAdded){
                    return@observeSuccess
                }
                Logger.debug(TAG, "OnlineFragment getLaserResult ${result.state}")
                when (result.state) {
                    Status.SUCCESS -> {
                        Logger.debug(TAG, "OnlineFragment getLaserResult data ${result.data}")
                        val laserOn = result.data
                        if (laserOn != null) {
                            deviceSettingViewModel.streaming.set(laserOn)
                        } else {
                            deviceSettingViewModel.streaming.set(false)
                        }
                    }
                    Status.ERROR -> {
                        Logger.info(TAG, "\u83b7\u53d6\u6fc0\u5149\u7ed3\u679c\u9519\u8bef ${result.error?.errorCode}")
                        dispatchIndexed(result.error?.errorCode)
                    }
                    else -> {
                    }
                }
            }catch (e: Exception){
                Logger.info(TAG, "$e")
            }

        }
        observeSuccess(deviceSettingViewModel.setRangingModeResult) { result ->
            try {
                if (!isAdded) {
                    return@observeSuccess
                }
                when (result.state) {
                    Status.ERROR -> {
                        dispatchIndexed(result.error?.errorCode)
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.info(TAG, "$e")
            }
        }

        observeSuccess(deviceSettingViewModel.setManualRangingResult) { result ->
            try {
                if (!isAdded) {
                    return@observeSuccess
                }
                when (result.state) {
                    Status.SUCCESS -> {
                        Logger.info(
                            TAG,
                            "deviceSettingViewModel.getSettingManualRangingResult(): ${deviceSettingViewModel.isManualRangingMode}"
                        )
                        Logger.info(
                            TAG, "status.statusCode is: ${
                                result.data?.statusCode
                            }${
                                "status.subStatusCode is: "
                            }${result.data?.subStatusCode}"
                        )
                        result.data?.let {
                            Logger.info(
                                TAG, "running:statusCode:${it.statusCode},subStatusCode:${it.subStatusCode}"

                            )
                            // Status code 4 turns searching on and takes the Bluetooth state from
                            // subStatusCode; if it contains neither marker, the stored connection
                            // state stays as it was.
                            if (it.statusCode == 4) {
                                onlineViewModel.setSearching(true)
                                Logger.info(TAG, "running:已检测出支持蓝牙")
                                if (it.subStatusCode?.contains("bluetoothNotConnected") == true) {
                                    SettingConfig.lazyInstance.setBluetoothConnected(false)
                                    Logger.info(TAG, "running:已检测出支持蓝牙,未连接蓝牙")
                                } else if (it.subStatusCode?.contains("bluetoothConnected") == true) {
                                    SettingConfig.lazyInstance.setBluetoothConnected(true)
                                    Logger.info(TAG, "running:已检测出支持蓝牙,已连接蓝牙")
                                }
                            } else {
                                // Any other status code, including null, turns searching off and
                                // marks Bluetooth as not connected.
                                onlineViewModel.setSearching(false)
                                SettingConfig.lazyInstance.setBluetoothConnected(false)
                                Logger.info(TAG, "running:已检测出不支持蓝牙")
                            }
                        }
                    }

                    Status.ERROR -> {
                        dispatchIndexed(result.error?.errorCode)
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.info(TAG, "$e")
            }
        }

        observeSuccess(deviceSettingViewModel.putDateTimeOverlayResult) { result ->
            when (result.state) {
                Status.SUCCESS -> {
                    // After a successful overlay write, the view model's revert step runs.
                    deviceSettingViewModel.revertDateTimeOverlay()
                }

                Status.ERROR -> {
                    // On a failed overlay write, the device settings are reset through the error
                    // handler.
                    dispatchIndexed(result.error?.errorCode) {
                        deviceSettingViewModel.resetDeviceSetting()
                    }
                }

                else -> {
                }
            }
        }
        // Null overlay values are ignored, so onOverlayChanged only ever receives a value.
        deviceSettingViewModel.dateTimeOverlay.observe(viewLifecycleOwner) { overlay ->
            overlay?.let {
                onOverlayChanged(it)
            }
        }
        // Null values are ignored; onSwitchStateChanged runs only for a non-null flag.
        deviceSettingViewModel.hour24Enabled.observe(viewLifecycleOwner) { hour24Enabled ->
            hour24Enabled?.let {
                onSwitchStateChanged(it)
            }
        }
    }
}
