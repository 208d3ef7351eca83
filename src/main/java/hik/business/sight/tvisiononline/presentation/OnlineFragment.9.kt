package hik.business.sight.tvisiononline.presentation

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import hik.business.sight.tvisiononline.DrawableRefs
import hik.business.sight.tvisiononline.ResStringRefs
import hik.business.sight.tvisiononline.ThemeRefs
import hik.business.sight.tvisiononline.data.online.ImageMode.*
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.business.sight.tvisiononline.presentation.OnlineFragmentEvent.*
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.device.DateTimeOverlay
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.ConfirmDialog
import hik.common.sight.uicommon.widget.ImageTextDialog
import hik.common.sight.uicommon.widget.MessageDialog2
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.dialog.PromptDialogFragment
import sdk.log.Logger
import sdk.player.LivePlayController

// This part of the fragment sets up its views and the device settings
// and handles the recording and stop flow.
// Members used here and declared in other parts:
//   fun showRecordGuideDialog()
//   fun updateToolbarIcons()
//   fun animateToDefaultSize()
//   fun animateToExpandedSize()
//   fun hasEnoughStorage(requiredSize: Int): Boolean
//   fun stopPlayback()
//   fun setupListeners()
//   fun computeLayoutSizes(width: Int, height: Int)
//   fun showPictureDetailGuideDialog()
//   val permissionManager: PermissionViewModel
class OnlineFragment : BaseFragment() {
    

    private var controlView: MessageDialog2? = null
    private var textShowView: TextShowView? = null
    private var imageShowView: ImageShowView? = null
    private var previewWidth = 0
    private var previewHeight = 0
    private var isFullScreen2 = false

    @Volatile
    private var isRunning = false
    private lateinit var onlineViewModel: OnlineViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var isSoundEnabled = false
    private var isPaused = false

    private var livePlayController: LivePlayController? = null
    private var lastOrientation = 0
    private var hasAudioPermission= false

    private var albumDialog: TipsDialog? = null
    private var recordGuideDialog: PromptDialogFragment? = null
    private var onStopCallback: (() -> Unit)? = null
    private var progressDialog: ImageTextDialog? = null
    private var dialogFragment: TipsDialog? = null


    private lateinit var onlineBinding: VideoControlBaseBinding
    private var configModel: TvisionOnlineBinding? = null
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel

    private lateinit var sightStatusDialog: AnimationDialog
    private var deviceName: String? = null
    private val handler = Handler(Looper.getMainLooper())

    private var permissionTool: PermissionTool? = null

    private var permissionHelper: PermissionRecord? = null
    private val touchListener = TouchListener(this)

    companion object {

        private val audioPermission = ScenePermission(0,Manifest.permission.RECORD_AUDIO,true)

        // Shows the status dialog only while resumed and not already added; otherwise it is
        // dismissed if added. `showNow` commits at once, so `isAdded` is true straight after, and
        // `dismissAllowingStateLoss` avoids a crash once state is saved.
        private fun onWaitingProgressChanged(fragment: OnlineFragment, waiting: Boolean) {
            if (waiting && fragment.isResumed && !fragment.sightStatusDialog.isAdded) {
                fragment.sightStatusDialog.showNow(fragment.childFragmentManager, "OnlineFragment")
            } else if (fragment.sightStatusDialog.isAdded) {
                fragment.sightStatusDialog.dismissAllowingStateLoss()
            }
        }

        // Reads the view model's current overlay, not the `overlay` argument. A null value
        // unchecks both switches: the fourth follows `enabled`, the third `displayDate`.
        private fun onOverlayChanged(fragment: OnlineFragment, overlay: DateTimeOverlay) {
            fragment.configModel?.fourthSwitch?.isChecked = fragment.deviceSettingViewModel.dateTimeOverlay.value?.enabled == true
            fragment.configModel?.thirdSwitch?.isChecked = fragment.deviceSettingViewModel.dateTimeOverlay.value?.displayDate == true
        }


        private fun onSwitchStateChanged(fragment: OnlineFragment, enabled: Boolean) {
            fragment.configModel?.fifthSwitch?.isChecked = enabled
        }

    }


    /**
     * A null result is ignored, and only 0 runs `onSuccess`.
     */
    private fun handleIntResult(ret: Int? , onSuccess: () -> Unit = {}) {

        if (ret == null) return

        when (ret) {
            0 -> onSuccess()
            else -> {
               if(isAdded) {


                }
            }
        }
    }

    private fun onRecordClicked() {
        // 检查存储空间
        val minRequiredSpace = 512
        if (hasEnoughStorage(minRequiredSpace)) {
            ConfirmDialog(requireContext(), ThemeRefs.dialogStyle)
                .setTitleRes(ResStringRefs.storageTipTitle)
                .setMessageRes(ResStringRefs.storageTipMessage)
                .setConfirmListener { it.dismiss() }
                .show()
            return
        }

        // 记录录音权限的使用
        val record = PermissionRecord()
        record.scenePermissionId = audioPermission.id
        record.systemPermissionName = audioPermission.permission
        record.startTime = System.currentTimeMillis()
        record.status = true
        permissionManager.insertRecord(record)
        permissionHelper=record
        // 开始录像
        livePlayController?.startRecord()
        onlineViewModel.ptzDirectionControl.value = 2
    }

    private fun stopRecording(
        eventType: OnlineFragmentEvent,
        onStopCallback: () -> Unit
    ) {

        // The timer is disposed before the `isPaused` check, so it stops even when the method
        // returns early.
        onlineViewModel.timerDisposable.dispose()
        if (!isPaused) return
        if (SettingConfig.getInstance().isSaveDcim) {
            dialogFragment = TipsDialog()
                .setTips(resources.getString(ResStringRefs.MineSaveSystenAlbum))
            dialogFragment?.show(
                childFragmentManager,
                tag
            )
        } else {
            // The progress dialog is built once and reused by later stops.
            if (progressDialog == null) {
                progressDialog = ImageTextDialog(requireContext(), ThemeRefs.dialogStyle)
                    .setTextRes(ResStringRefs.recordStopTip)
                    .setVisibility(View.VISIBLE)
                    .setNonCancelable(false)
            }
            progressDialog?.show()
        }
        Logger.log("OnlineFragment","wlpwlpwlpGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG")
        // On a pause event `stopRecord` is not called here; every other event stops the recording.
        if (eventType != OnFragmentPauseInvoke){
            livePlayController?.stopRecord()
        }

         // Closes the audio-permission record opened in `onRecordClicked` with an end time. The
         // reference is then cleared so a later stop cannot update it again.
         permissionHelper?.let { bean ->
            bean.endTime = System.currentTimeMillis()
             permissionManager.updateRecord(bean)
        }
         permissionHelper=null

        // Stores the callback on the field of the same name; the parameter shadows it, hence
        // `this`.
        this.onStopCallback = onStopCallback

        // This `when` has no `else` branch, so each new event type must be listed here. Back,
        // navigation away and pause set the flag true; the other events set it false.
        isSoundEnabled = when (eventType) {
            OnBackPressed, OnGoToOtherFragment, OnFragmentPauseInvoke -> true
            OnModeSwitched, OnTimeLimitArrived, OnStopPressed, OnNoSpace -> false
        }


    }


    private fun bindDeviceInfo() {

        // Null when there is no current device, and then every login-based field below is left
        // unset.
        var loginInfo = GlobalState.getCurrentDevice()?.let {
            LoginInfoModel(
                it.ipAddress,
                it.port,
                it.userName,
                it.psw,
                it.handle,
                it.channelNo,
                it.serialNo
            )
        }
        // 设置登录信息
        deviceSettingViewModel.loginInfo = loginInfo


        val onlineSource: ThermalDeviceType? = GlobalState.getCurrentDevice()?.deviceType
        val statusText: String? = GlobalState.getCurrentDevice()?.deviceName

        GlobalState.getCurrentDevice()?.deviceInfoAbility?.let {
            //设置是否具有镭射能力
            deviceSettingViewModel.connected.set(it.isSupportLaser)
        }

        deviceSettingViewModel.requestTimeCapability()
        //设置设备型号
        deviceSettingViewModel.deviceType.set(onlineSource)
        // 设置状态文本
        deviceSettingViewModel.statusText.set(statusText)
        loginInfo?.let { login ->
                Logger.d("OnlineFragment","OnlineFragment deviceSerialNo:"+ login.serialNo.toString())
                deviceSettingViewModel.serialNumber=login.serialNo
            // The current device is fetched again and asserted non-null, so it must still be set
            // here.
            deviceSettingViewModel.address = GlobalState.getCurrentDevice()!!.deviceTypeDescription

                Logger.d("OnlineFragment","OnlineFragment loginHanler:"+ login.handle.toString())
                deviceSettingViewModel.userHandler=login.handle
                deviceSettingViewModel.channelNo = login.channelNo
                deviceSettingViewModel.channelNames.set(GlobalState.getCurrentDevice()!!.buildVersion)
        }

    }

    private fun setupViews() {
        textShowView = onlineBinding.textShow
        imageShowView = onlineBinding.imageShow
        setupListeners()
        Logger.log("OnlineFragment","onlineViewModel.deviceName:  "+onlineViewModel.deviceName)
        Logger.log("OnlineFragment","onlineViewModel.deviceTypeDescription:  "+onlineViewModel.deviceTypeDescription)
        // The companion handler takes the fragment explicitly and reads its dialog and lifecycle
        // state.
        onlineBinding.displayWindow.setOnWaitingProgressChangedListener { waiting: Boolean -> onWaitingProgressChanged(this, waiting) }
        onlineViewModel.durationText.set(onlineViewModel.deviceName)
        onlineViewModel.deviceAbility?.let { onlineViewModel.applyDeviceAbility(it) }
        // A null state or any other mode leaves the icon and label as they are.
        when(onlineViewModel.pseudoFuseState.value){
            Pseudo, PseudoFuse ->{
                onlineBinding.imageFifth.setImageResource(DrawableRefs.pseudoColorIcon)
                onlineBinding.textFourth.setText(ResStringRefs.pseudoColorLabel)
            }
            Fuse ->{
                onlineBinding.imageFifth.setImageResource(DrawableRefs.fuseIcon)
                onlineBinding.textFourth.setText(ResStringRefs.fuseLabel)
            }
            else -> {}
        }

        // Without a device ability the fragment leaves via `navigateUp`. Without pseudo-colour
        // support the third frame is hidden and PTZ is disallowed.
        onlineViewModel.deviceAbility?.let {
            onlineViewModel.applyDeviceAbility(it)
            it.pseudoColor ?: run {
                onlineBinding.frameThird.visibility=View.GONE;
                onlineViewModel.disallowPtz()
            }
        }?:findNavController().navigateUp()
    }

}
