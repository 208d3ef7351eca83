package hik.business.sight.tvisiononline.presentation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.business.sight.tvisiononline.binding.VideoControlBaseBinding
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBar
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScale
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarForScaleListener
import hik.business.sight.tvisiononline.customseekbar.IndicatorSeekBarListener
import hik.business.sight.tvisiononline.customseekbar.SeekBarInfo
import hik.business.sight.tvisiononline.data.online.ImageParam
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.login.deviceability.DeviceAbility
import hik.common.sight.businesscommon.login.deviceability.ThermalDeviceType
import hik.common.sight.uicommon.widget.BottomSheetDialog
import sdk.core.common.base.log.Logger

class OnlineFragment : BaseFragment() {
    private var isFullScreen = false
    private lateinit var onlineViewModel: OnlineViewModel
    private lateinit var deviceSettingViewModel: DeviceSettingViewModel
    private var startTime = 0L
    private var albumDialog: BottomSheetDialog? = null

    @Volatile
    private var isRunning:Boolean = false

    private lateinit var onlineBinding: VideoControlBaseBinding
    /**
     * 联动手机
     */
    private var orientationListener: OrientationListener? = null

    /**
     * Expects a non-null value: the cast throws if the LiveData ever emits null.
     */
    private val audioObserver: Observer<Boolean?> = Observer<Boolean?> { state ->
        onlineBinding.imageVoice.isSelected = state as Boolean
    }

    /**
     * The selected state mirrors onlineViewModel.isLoaded at the moment of the call. Calling this
     * before onlineViewModel is assigned throws, because it is lateinit.
     */
    fun updateRecordingState() {
        onlineBinding.imageTrailing.isSelected = onlineViewModel.isLoaded
        onlineBinding.imageTrailing.visibility = View.VISIBLE
        // Marks the reference point for elapsed recording time. Each call resets it.
        startTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log("OnlineFragment", "OnlineFragmentlifecycle onViewCreated")
        // Scoped to the activity, so every fragment in the same activity shares this
        // DeviceSettingViewModel instance and its state.
        deviceSettingViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(DeviceSettingViewModel::class.java)
        //设置监听数据
        onlineBinding.viewModel = deviceSettingViewModel
        //初始化顶部条数据
        setupTopToolbar()
        createDrawer()
        // Created and enabled here for each new view. Each call replaces the previous listener
        // reference.
        orientationListener = OrientationListener(requireContext())
        orientationListener?.enable()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        deviceSettingViewModel.getLaserEnabled()?.observe(viewLifecycleOwner, audioObserver)
        //亮度 progress 值为实际值
        onlineBinding.contrastProgress.onSeekChangeListener =
            object : IndicatorSeekBarListener {
                override fun onStartTrackingTouch(seekParams: SeekBarInfo) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    seekParams: SeekBarInfo?
                ) {
                    // A null seekParams skips the update entirely, so no device parameter or
                    // orientation command is sent for that event.
                    seekParams?.apply {
                        val useTick = color//获取的是当前的进度
                        val settings =
                            onlineViewModel.createSettings(brightness = useTick)
                        // Runs on every progress change, so one drag sends one device update per
                        // intermediate value, not only the final one.
                        onlineViewModel.updateDeviceParam(settings, ImageParam.Brightness)
                        // The value is sent as a string, tagged with a key that names the
                        // parameter, so the receiver can tell brightness, contrast and zoom apart.
                        sendOrientationCommand(
                            useTick.toString(),
                            "PreView_Brightness"
                        )

                    }
                }
            }
        //对比度 progress 值为实际值
        onlineBinding.picProgress.onSeekChangeListener = object : IndicatorSeekBarListener {
            override fun onStartTrackingTouch(seekParams: SeekBarInfo) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                seekParams: SeekBarInfo?
            ) {
                seekParams?.apply {
                    val useTick = color//获取的是当前的进度
                    val settings = onlineViewModel.createSettings(contrast = useTick)
                    onlineViewModel.updateDeviceParam(settings, ImageParam.Contrast)
                    sendOrientationCommand(
                        useTick.toString(),
                        "PreView_Contrast"
                    )
                }

            }
        }
        //变倍 progress 值为刻度的 index 索引
        onlineBinding.numberProgress.onSeekChangeListener =
            object : IndicatorSeekBarForScaleListener {
                override fun onStartTrackingTouch(seekParams: SeekBarInfo) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBarForScale?) {

                }

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBarForScale,
                    seekParams: SeekBarInfo?
                ) {
                    seekParams?.apply {
                        val useTick = color//获取的是当前的index
                        // Every branch, including indices outside 0 to 4, sends the tick index
                        // itself as zoomScale. The device receives the index, not a magnification
                        // factor.
                        when (useTick) {
                            0 -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            1 -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            2 -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            3 -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            4 -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }

                            else -> {
                                val settings =
                                    onlineViewModel.createSettings(zoomScale = useTick)
                                onlineViewModel.updateDeviceParam(settings, ImageParam.Scale)
                            }
                        }
                        // Sent after the device update for every index, with the same index string
                        // used as zoomScale.
                        sendOrientationCommand(
                            useTick.toString(),
                            "PreView_Zoom"
                        )
                    }

                }
            }
    }

    companion object {
        /**
         * @param userHandler 点击的设备的player
         * @param deviceName 点击的设备名字
         */
        fun newInstance(
            userHandler: Int,
            deviceName: String,
            deviceDecription: String,
            loginInfoModel: LoginInfoModel,
            deviceAbility: DeviceAbility,
            thermalDeviceType: ThermalDeviceType
        ): OnlineFragment = OnlineFragment().apply {
            // These keys are the contract with whatever reads the arguments. Renaming one here
            // without renaming it on the reading side silently yields defaults or null.
            val bundle = Bundle()
            bundle.putInt("user_handler", userHandler)
            bundle.putString("device_name", deviceName)
            bundle.putString("deviceTypeDescription", deviceDecription)
            bundle.putParcelable("login_info", loginInfoModel)
            bundle.putParcelable("device_ability", deviceAbility)
            bundle.putParcelable("device_type", thermalDeviceType)
            // Set before the fragment is attached, as fragment arguments must be. They survive
            // recreation, unlike constructor parameters.
            arguments = bundle
        }
    }

}
