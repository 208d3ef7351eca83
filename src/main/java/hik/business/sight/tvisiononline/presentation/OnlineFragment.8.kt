package hik.business.sight.tvisiononline.presentation

import android.Manifest
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import common.lib.core.util.log.Logger
import hik.business.sight.tvisiononline.R
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.BottomSheetDialog

/**
 * Online preview screen. This file holds the handler for the laser ranging mode options shown in
 * the bottom sheet.
 */
class OnlineFragment : BaseFragment() {

    /**
     * Starts as landscape until a configuration change records another orientation.
     */
    private var lastOrientation = Configuration.ORIENTATION_LANDSCAPE
    private var isFullScreen2 = false
    companion object {
        private const val TAG = "OnlineFragment"

        /**
         * One permission descriptor shared by every instance of this fragment.
         */
        private val recordAudioPermission = ScenePermission(0, Manifest.permission.RECORD_AUDIO, true)
    }

    /**
     * Volatile makes a write from one thread visible to reads on other threads. It does not make
     * check-then-set sequences atomic.
     */
    @Volatile
    private var isRunning = false

    /**
     * lateinit, so it must be assigned before any mode button can be clicked, or access throws.
     */
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel

    private var permissionTool: PermissionTool? = null
    private var permissionHelper: PermissionRecord? = null

    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Nullable binding. Mode handling is skipped whenever it is absent.
     */
    private var configModel: TvisionOnlineBinding? = null
    private var onlineBinding: VideoControlBaseBinding? = null
    private lateinit var onlineViewModel: OnlineViewModel
    private var hasAudioPermission = false

 // Handles a click on one of the laser ranging mode options and marks the clicked option as selected.
 private fun onModeButtonClick(view: View?) {
    // Only option containers are handled. Any other view, including null, returns at once, so no
    // overlay is hidden, no child is selected and previewView keeps its value.
    if (view is ViewGroup) {
        // Overlays are hidden before any id is matched. This means a container with an unlisted id
        // still closes them.
        hideAllOverlayViews()
        // When configModel is null, every mode branch is skipped, and the labels and device
        // settings stay unchanged.
        configModel?.run {
            when (view.id) {
                R.id.btnClose -> {
                    reportEvent("close", "Preview_LaserRanging")
                    Logger.log(TAG, "isSupportBlueToothDevice is: ${onlineViewModel.isSearching()}")
                    // The branch depends on isSearching(). When it is false, Close always turns
                    // manual ranging off without looking at the Bluetooth state.
                    if (!onlineViewModel.isSearching()) {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_close)
                        deviceSettingViewModel.setManualRangingMode(false)
                        Logger.log(TAG, "modeClose")
                        Logger.log(TAG, "running:modeClose:\u4e0d\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                    } else {
                        // While searching with Bluetooth connected, Close does not switch ranging
                        // off. It shows the toast and asks again for the device's current state.
                        // Which request goes out depends on the stored mode: "once" and
                        // "continuous" use requestManualRanging, while the timed modes ("15",
                        // "30", "60", "120", "300") use requestRangingTime.
                        if (onlineViewModel.isSearching()) {
                            if (SettingConfig.instance.isBluetoothConnected) {
                                showErrorDialogToast(this@OnlineFragment,"\u8bf7\u5148\u5173\u95ed\u8bbe\u5907\u84dd\u7259")
                                Logger.log(TAG,"running:currentMode:" + deviceSettingViewModel.getMode())
                                run {
                                    if (deviceSettingViewModel.getMode() == "once" || deviceSettingViewModel.getMode() == "continuous") {
                                        deviceSettingViewModel.requestManualRanging()
                                    } else {
                                        deviceSettingViewModel.requestRangingTime()
                                    }
                                }
                                Logger.log(TAG, "running:modeClose:\u652f\u6301\u84dd\u7259\u5df2\u8fde\u63a5\u84dd\u7259")
                            } else if (!SettingConfig.instance.isBluetoothConnected) {
                                seventhLabel.text =
                                    resources!!.getString(R.string.tvision_online_mode_bottom_close)
                                deviceSettingViewModel.setManualRangingMode(false)
                                Logger.log(TAG, "modeClose")
                                Logger.log(TAG, "running:modeClose:\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                            }
                        }
                    }

                }

                R.id.btnSingle -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}"
                                + "isSupportBlueToothDevice: ${onlineViewModel.isSearching()}")
                    reportEvent("single", "Preview_LaserRanging")
                    // While searching without a Bluetooth connection, the label and modes are left
                    // as they were. Both manual ranging and ranging time are requested again. The
                    // same pattern repeats in every continuous option below.
                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                            Logger.log(TAG,"running:modeSingle:\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_single)
                            // The ranging mode is set first and the stored mode second. Both
                            // receive "once" here.
                            deviceSettingViewModel.setRangingMode("once")
                            deviceSettingViewModel.setMode("once")
                            Logger.log(TAG, "modeSingle")
                            Logger.log(TAG,"running:modeSingle:\u652f\u6301\u84dd\u7259\u5df2\u8fde\u63a5\u84dd\u7259")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_single)
                        deviceSettingViewModel.setRangingMode("once")
                        Logger.log(TAG, "modeSingle")
                        Logger.log(TAG,"running:modeSingle:\u4e0d\u652f\u6301\u84dd\u7259\u672a\u8fde\u63a5\u84dd\u7259")
                    }
                }

                // A plain continuous option sets no device channel. Only the timed options below
                // call setDeviceChannel.
                R.id.btnContinuous -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setMode("continuous")
                            Logger.log(TAG, "modeContinuous")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous)
                        deviceSettingViewModel.setRangingMode("continuous")
                        Logger.log(TAG, "modeContinuous")
                    }

                }

                // Each timed option uses ranging mode "continuous" together with a device channel
                // of N and a mode string of N. For example, 15 gives setDeviceChannel(15) and
                // setMode("15"). The same shape follows for 30, 60, 120 and 300.
                R.id.btnContinuous15 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    // Every continuous variant reports the same event name, "continuous". The
                    // duration is not part of the reported event.
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous15)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(15)
                            deviceSettingViewModel.setMode("15")
                            Logger.log(TAG, "modeContinuous15")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous15)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(15)
                        Logger.log(TAG, "modeContinuous15")
                    }
                }

                R.id.btnContinuous30 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")
                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous30)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(30)
                            deviceSettingViewModel.setMode("30")
                            Logger.log(TAG, "modeContinuous30")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous30)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(30)
                        Logger.log(TAG, "modeContinuous30")
                    }
                }

                R.id.btnContinuous60 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous60)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(60)
                            deviceSettingViewModel.setMode("60")
                            Logger.log(TAG, "modeContinuous60")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous60)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(60)
                        Logger.log(TAG, "modeContinuous60")
                    }
                }

                R.id.btnContinuous120 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous120)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(120)
                            deviceSettingViewModel.setMode("120")
                            Logger.log(TAG, "modeContinuous120")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous120)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(120)

                        Logger.log(TAG, "modeContinuous120")
                    }
                }

                R.id.btnContinuous300 -> {
                    Logger.log(TAG, "SettingConfig.INSTANCE.isBluetoothConnected\uff1a ${SettingConfig.instance.isBluetoothConnected}")
                    reportEvent("continuous", "Preview_LaserRanging")

                    if (onlineViewModel.isSearching()) {
                        if (!SettingConfig.instance.isBluetoothConnected) {
                            showErrorDialogToast(this@OnlineFragment, R.string.tvision_online_toast_connection_fail)
                            deviceSettingViewModel.requestManualRanging()
                            deviceSettingViewModel.requestRangingTime()
                        } else if (SettingConfig.instance.isBluetoothConnected) {
                            seventhLabel.text =
                                resources!!.getString(R.string.tvision_online_mode_bottom_continuous300)
                            deviceSettingViewModel.setRangingMode("continuous")
                            deviceSettingViewModel.setDeviceChannel(300)
                            deviceSettingViewModel.setMode("300")
                            Logger.log(TAG, "modeContinuous300")
                        }
                    } else {
                        seventhLabel.text =
                            resources!!.getString(R.string.tvision_online_mode_bottom_continuous300)
                        deviceSettingViewModel.setRangingMode("continuous")
                        deviceSettingViewModel.setDeviceChannel(300)
                        Logger.log(TAG, "modeContinuous300")
                    }
                }
            }
        }

        // The selection step runs even when configModel is null and the mode handling above was
        // skipped.
        val childList = view as ViewGroup
        val childCount: Int = childList.childCount
        // Only direct children are touched. TextViews become selected and ImageViews become
        // visible, while nested views and other child types keep their state.
        for (index in 0 until childCount) {
            val childView: View = childList.getChildAt(index)
            if (childView is TextView) {
                childView.isSelected = true
            } else if (childView is ImageView) {
                childView.visibility = View.VISIBLE
            }
        }

        // previewView is cleared after every container click. This includes clicks where the
        // Bluetooth check left the mode unchanged.
        deviceSettingViewModel.previewView.value = null
    }
}
}
