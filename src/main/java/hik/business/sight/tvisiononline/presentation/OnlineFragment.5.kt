package hik.business.sight.tvisiononline.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import hik.business.sight.tvisiononline.R
import hik.business.sight.tvisiononline.data.online.ImageMode
import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.dialog.NoticeDialogFragment
import hik.common.sight.uicommon.widget.dialog.TipDialogFragment
import java.util.HashMap
import lib.base.common.util.log.Logger

class OnlineFragment : BaseFragment() {
    private lateinit var onlineBinding: VideoControlBaseBinding
    private var configModel: TvisionOnlineBinding? = null
    private var sightStatusDialog: AnimationDialog? = null
    private lateinit var onlineViewModel: OnlineViewModel

    private var loadingView: NoticeDialogFragment? = null

    private var confirmDialog: TipDialogFragment? = null

    private var deviceIndex = 0

    @Volatile
    private var isRunning: Boolean = false
    private var isPaused = false

    private var bottomSheetDialog: BottomSheetDialog? = null

    private var lastTime = 0L

    // 设备设置 ViewModel（用于镭射开关与状态同步）
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel

    private var fadeListener: FadeListener? = null
    private lateinit var permissionTool: PermissionTool

    private fun initView() {
        // Inflated with no parent and not attached; the bottom sheet becomes its parent through
        // setContentView below.
        val binding = DataBindingUtil.inflate<TvisionOnlineBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.tvision_online,
            null,
            false
        )
        configModel = binding
        binding?.apply {
            // Without a lifecycle owner, LiveData used in the layout expressions would not update
            // the views.
            lifecycleOwner = this@OnlineFragment
            model = deviceSettingViewModel
            presenter = onlineViewModel
            // This runs before bindListeners, so restoring the saved switch state does not call
            // setLaserEnabled.
            firstSwitch.isChecked = SettingConfig.getLazyInstance().isAudioFrequencySwitch()
        }
        bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
            setCanceledOnTouchOutside(true)
            configModel?.also { b ->
                val cm = b
                setContentView(cm.root)
            }
        }

        // 初始化镭射状态与模式
        deviceSettingViewModel.requestRangingMode()
        deviceSettingViewModel.requestLaserState()

        observeViewModels()
        bindListeners()
    }

    private fun setViewMargins(view: View, start: Int, end: Int) {
        // Throws ClassCastException if the parent's layout params are not MarginLayoutParams.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = start
        layoutParams.marginEnd = end
        // marginStart and marginEnd take precedence over left and right once the layout direction
        // is resolved, so setting both keeps them equal in either direction.
        layoutParams.setMargins(start, layoutParams.topMargin, end, layoutParams.bottomMargin)
        // Reassigning the params makes the view request a new layout; changing the fields on the
        // object alone does not.
        view.layoutParams = layoutParams
    }

    private fun bindListeners() {
        configModel?.apply {
            firstSwitch.setOnCheckedChangeListener { _, isChecked ->
                deviceSettingViewModel.setLaserEnabled(isChecked)
            }
            // Switches the sheet from the settings list to the laser ranging mode panel.
            seventhLabel.setOnClickListener {
                llOnlineSetting.visibility = View.GONE
                llLaserRangingMode.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An index outside the handled range (0..9 for brightness and contrast, 0..4 for saturation)
     * leaves the previous icon in place.
     */
    private fun updateStatusIcons() {
        // 亮度
        when (onlineViewModel.getBrightnessIndex()) {
            0 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode0)
            1 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode1)
            2 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode2)
            3 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode3)
            4 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode4)
            5 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode5)
            6 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode6)
            7 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode7)
            8 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode8)
            9 -> onlineBinding.imageSecond.setImageResource(R.drawable.mode9)
        }

        // 对比度
        when (onlineViewModel.getContrastIndex()) {
            0 -> onlineBinding.imageThird.setImageResource(R.drawable.level0)
            1 -> onlineBinding.imageThird.setImageResource(R.drawable.level1)
            2 -> onlineBinding.imageThird.setImageResource(R.drawable.level2)
            3 -> onlineBinding.imageThird.setImageResource(R.drawable.level3)
            4 -> onlineBinding.imageThird.setImageResource(R.drawable.level4)
            5 -> onlineBinding.imageThird.setImageResource(R.drawable.level5)
            6 -> onlineBinding.imageThird.setImageResource(R.drawable.level6)
            7 -> onlineBinding.imageThird.setImageResource(R.drawable.level7)
            8 -> onlineBinding.imageThird.setImageResource(R.drawable.level8)
            9 -> onlineBinding.imageThird.setImageResource(R.drawable.level9)
        }
        // A null value counts the same as manual enabled and shows lv0.
        if (onlineViewModel.getManualEnabled().value == false){
            when (onlineViewModel.getSaturationIndex()) {
                0 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv0)
                1 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv1)
                2 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv2)
                3 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv3)
                4 -> onlineBinding.imageSeventh.setImageResource(R.drawable.lv4)
            }
        }else {
            onlineBinding.imageSeventh.setImageResource(R.drawable.lv0)
        }

        // 第五项：伪彩/融合图标与文本
        when (onlineViewModel.getPseudoFuseState().value) {
            ImageMode.Pseudo, ImageMode.PseudoFuse -> {
                onlineBinding.imageFifth.setImageResource(R.drawable.pseudo_icon)
                onlineBinding.textShow.setText(R.string.pseudo)
            }
            ImageMode.Fuse -> {
                onlineBinding.imageFifth.setImageResource(R.drawable.fuse_icon)
                onlineBinding.textShow.setText(R.string.fuse)
            }
            else -> {
            }
        }

        onlineBinding.imageFirst.setImageResource(R.drawable.ranging_system_selection_photoview_icon)

        Logger.log("OnlineFragment", "wlpwlpwlpHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH")
        onlineBinding.imageRange.setImageResource(R.drawable.range_main_icon)
        Logger.log("OnlineFragment", "wlpwlpwIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIIII")
    }

    /**
     * The confirmation dialog is shown only while paused; otherwise onAnsweredCall runs at once.
     */
    private fun showWithdrawDialog(event: OnlineFragmentEvent, onAnsweredCall: (() -> Unit)) {
        if (isPaused) {
            val titleId = R.string.aLiPay_AI_FTSW_0
            val contentId = R.string.Aerial_check
            val rightTextId = R.string.joinStartup
            CommonAlertDialog()
                .setTitle(resources.getString(titleId))
                .setContent(resources.getString(contentId))
                .setSecondaryText(resources.getString(rightTextId))
                .setLeftClickListener { it.dismiss() }
                .setRightClickListener {
                    // Only the confirm button records the event, runs the callback through
                    // runGuarded and sets ptzSpeedState to 1; the cancel button just dismisses.
                    val pageData = HashMap<String, String>().apply {
                        this["isWithdraw"] = "confirm"
                    }
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", pageData)
                    runGuarded(event, onAnsweredCall)
                    onlineViewModel.ptzSpeedState.value = 1
                    it.dismiss()
                }
                .show(childFragmentManager, tag)
        } else {
            onAnsweredCall.invoke()
        }
    }
}
