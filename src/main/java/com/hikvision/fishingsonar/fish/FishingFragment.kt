/*
 * Runs a landscape sonar fishing screen. It builds a ModeController bound to the sonar view,
 * registers itself as that controller's DeviceListener, and turns the controller's callbacks into
 * UI through updateControls, which also stores the integer state sonarStatus. The sonar button and
 * onPause read sonarStatus to decide whether to connect, open or stop, while the settings panel's
 * taps, spinners and seek bar pass their choices straight to the controller. A five second
 * startTimer shows the start screen, calls startFishing and then reveals a failure message, the
 * first-run guide or the sonar button; countDownTimer keeps the on-screen clock running between
 * onResume and onPause. onCreateView must run bindSettingListeners and initFragment before
 * onResume, because the timers and the controller are created there.
 */
package com.hikvision.fishingsonar.fish

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.fishingsonar.R
import com.hikvision.fishingsonar.fish.viewmodel.FishViewModel
import com.hikvision.fishingsonar.databinding.FishingBinding
import com.hikvision.fishingsonar.databinding.SettingBinding
import app.controller.ModeController
import app.listener.DeviceListener
import app.model.status.ScanResult2
import app.model.status.Status
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.util.DpUtils
import app.log.Logger
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * One instance is the listener for the frequency seek bar, three radio buttons, both unit spinners
 * and the sonar controller, so every callback below reads and writes the same fields.
 */
class FishingFragment : Fragment(), SeekBar.OnSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener,
    AdapterView.OnItemSelectedListener, DeviceListener {

    private lateinit var viewModel: FishViewModel
    /**
     * Created in initSonarDevice. Every call goes through a safe call, so an action taken while it
     * is null is skipped and a Boolean result comes back as null.
     */
    private var sonarDevice: ModeController? = null
    /**
     * Set in onCreateView, where bindingSetting is the settings layout included in fishingBinding.
     * Both are lateinit, so no method that touches views may run before onCreateView.
     */
    private lateinit var bindingSetting: SettingBinding
    private lateinit var fishingBinding: FishingBinding
    /**
     * Assigned by showTime during onCreateView. onResume, onPause and exitFishing all use it, and
     * because it is lateinit they would throw if they ran before that assignment.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Assigned and started by showStart. exitFishing cancels it and then calls its onFinish by
     * hand.
     */
    private lateinit var startTimer: CountDownTimer
    /**
     * Each tip dialog shows at most once per fragment instance: the flag is cleared the first time
     * its dialog opens and is never set back to true.
     */
    private var showFishTip = true
    private var showWarningTip = true

    /**
     * Built in initFragment as the app's external files path plus "fish". bindSettingListeners
     * creates the same directory, so createSonarFile can add files to it.
     */
    private var recordDir: String? = null
    private var dateFormat: SimpleDateFormat? = null


    /**
     * Depth in metres, shown by the metre and foot taps; while it is 0 those taps show "--"
     * instead of a number.
     */
    private var depth = 0f

    /**
     * 0 means metres and 1 means feet. onDetectorData converts to feet when it is 1 or 2.
     */
    private var depthUnit = 0

    /**
     * 0 means Celsius and 1 means Fahrenheit. The temperature taps set it and onDetectorData reads
     * it.
     */
    private var tempUnit = 0

    /**
     * Kept in Celsius and converted only for display; a value of 0 is shown as "--".
     */
    private var tempCelsius = 0f

    /**
     * Sonar button state: 0 is ready to connect, 2 is connected with the sonar closed, and 4 is
     * sonar open. 1, 3 and 5 are set when a connect, open or stop request is sent, and the click
     * handler does nothing in them. updateControls sets 0, 2 and 4 from controller callbacks and
     * from failed requests.
     */
    private var sonarStatus = 0

    /**
     * Replaced by initRecordAnimation with the loaded blink animation. hideRecordingIndicator
     * cancels whichever instance the field holds at that moment.
     */
    private var alphaAnimation: Animation = AlphaAnimation(0.1.toFloat(), 1.0.toFloat())

    /**
     * Kept in the companion, so the latest recording file name is shared by every instance of this
     * fragment and outlives any one view.
     */
    companion object {
        private var fileName = ""
    }

    /**
     * The full-screen flag goes on the host activity's window, so it affects the whole activity
     * and not only this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //隐藏状态栏
        requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        viewModel = ViewModelProvider(this)[FishViewModel::class.java]

    }

    /**
     * Inflation must come first because bindSettingListeners and initFragment both use the
     * bindings. initFragment also creates the timers that onResume starts and the controller that
     * the sonar button uses.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fishingBinding = DataBindingUtil.inflate(inflater, R.layout.fishing, container, false)
        bindingSetting = fishingBinding.layoutFishSetting
        bindSettingListeners()
        initFragment()
        return fishingBinding.root
    }

    /**
     * Forces the host activity into landscape, then wires the sonar button, whose action depends
     * on sonarStatus.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE



        fishingBinding.btnSonar.setOnClickListener {


            // Only states 0, 2 and 4 act. Presses in the in-between states 1, 3 and 5 fall through
            // and do nothing.
            when (sonarStatus) {
                0 -> {
                    // Moving to 1 and disabling the button blocks a second connect press until a
                    // controller callback or a failed request calls updateControls.
                    sonarStatus = 1
                    fishingBinding.btnSonar.isEnabled = false

                    // setFileName returns Boolean? through the safe call. False drops back to
                    // state 0 and re-enables the button, true keeps waiting, and null (no
                    // controller) leaves the button disabled.
                    sonarDevice?.setFileName("123456")?.let {
                        if (!it) {
                            updateControls(0)
                        }
                    }

                    (sonarDevice?.startFishing())?.let {

                        Logger.log(
                            "fishsonar",
                            "SONAR_STATUS_DISCONNECT: $it$sonarStatus"
                        )
                    }

                }
                2 -> {
                    // State 3 keeps the button disabled until updateControls runs, for example
                    // from onSonarStateChanged(true), which moves to 4.
                    sonarStatus = 3
                    fishingBinding.btnSonar.isEnabled = false

                    sonarDevice?.startFishing()?.let {

                        // A false result drops back to state 2, which re-enables the button.
                        if (!it) {
                            updateControls(2)
                        }
                        val b = sonarDevice?.startFishing()
                        if (b != null) {
                            Logger.log(
                                "fishsonar",
                                "SONAR_STATUS_CONNECTED: $b$sonarStatus"
                            )
                        }
                    }

                }
                // Stopping from state 4 goes through stopSonar, which also ends any running
                // recording.
                4 -> {
                    stopSonar()
                }
            }
        }

    }


    /**
     * CountDownTimer.start restarts the countdown from its full two hours, so the clock resumes
     * each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        countDownTimer.start()

    }

    /**
     * Leaving the screen with the sonar open (state 4) stops it. The clock timer is cancelled
     * until onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        Logger.log("fishsonar", "onPause$sonarStatus")
        if (sonarStatus == 4) {
            stopSonar()
        }

        countDownTimer.cancel()

    }

    /**
     * Uses the same exit path as the back button and the close buttons, so the timers are
     * cancelled and the controller is stopped when the view goes away. exitFishing can therefore
     * run more than once for one screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        exitFishing()

    }

    /**
     * Shared by every path that ends a recording. It cancels the blink animation, clears it from
     * the red icon and shows a short success toast.
     */
    private fun hideRecordingIndicator() {
        alphaAnimation.cancel()
        fishingBinding.ivRecordRed.clearAnimation()
        Toast.makeText(context, "录像成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Moves to state 5 and disables the button, ends a recording first if the red indicator shows
     * one running, then asks the controller to stop. A false result goes back to state 4 and
     * re-enables the button; on true the button stays disabled until a callback calls
     * updateControls.
     */
    private fun stopSonar() {
        sonarStatus = 5
        fishingBinding.btnSonar.isEnabled = false
        // The red icon's visibility is the only sign here that a recording is running.
        if (fishingBinding.ivRecordRed.visibility == View.VISIBLE) {
            val isRunning = sonarDevice?.stopFishing()
            sonarDevice?.queryStatus()
            hideRecordingIndicator()
            fishingBinding.ivRecordRed.visibility = View.GONE
            fishingBinding.ivRecord.visibility = View.VISIBLE
            fishingBinding.ivRecord.setBackgroundResource(R.drawable.ic_record_off)
            sonarStatus = 5
            Logger.log(
                "fishsonar",
                "SONAR_STATUS_OPENED-isRunning$isRunning$sonarStatus"
            )
        }

        Logger.log("fishsonar", "closeSonar")
        sonarDevice?.stopFishing()?.let {
            if (!it) {
                updateControls(4)
            }
        }
    }

    /**
     * Returns the file a recording is saved to, or null if an exception is thrown before it is
     * assigned. On API 26 and later each call names a file after the current local time; below
     * that it always returns the same fish.data path without creating it.
     */
    private fun createSonarFile(): File? {
        var file: File? = null
        val timeStamp = System.currentTimeMillis()
        val simpleDateFormat =
            SimpleDateFormat("d MMM yyyy, HH:mm:ss")
        val stringDate = simpleDateFormat.format(Date())
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.log("fishsonar", "===createSonarFile1:" + LocalDateTime.now())
                Logger.log(
                    "fishsonar",
                    "===createSonarFile2:" + LocalDateTime.now()
                        .format(DateTimeFormatter.ofPattern("MMM dd yyyy, hh:mm:ss"))
                )
                // LocalDateTime text shaped like yyyy-MM-ddTHH:mm:ss.SSS is cut to its first 19
                // characters and the T is replaced, giving "yyyy-MM-dd HH:mm:ss.data".
                fileName = "${LocalDateTime.now().toString().substring(0, 19).replace("T", " ")}.data"
                file = File(recordDir, fileName)
                // createNewFile runs only when the file is absent, so two presses in the same
                // second reuse one existing file.
                if (!file.exists()) {
                    file.createNewFile()
                }
                Logger.log(
                    "fishsonar",
                    "createSonarFile:$fileName---${file.isFile}"
                )

            } else {
                file = File(recordDir, "fish.data")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Runs from onCreateView after the listeners are bound. initSonarDevice must come before
     * showStart, because the start timer's ticks and finish call the controller.
     */
    @SuppressLint("CheckResult")
    private fun initFragment() {
        recordDir = StringBuilder().append(requireContext().getExternalFilesDir(null)?.path)
            .append(File.separator)
            .append("fish").toString()
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        NetworkManager.INSTANCE.bindToDeviceWifi()
        sonarStatus = 0
        initSonarDevice()
        bindGuideClick()

        showTime()
        showStart()

        // Tied to viewLifecycleOwner, so the back callback is removed with the view. While it is
        // enabled it replaces the default back handling and exits through exitFishing.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitFishing()
                }
            })


    }


    /**
     * Builds the controller, points it at this fragment as listener and at sonarView for drawing,
     * and shows the SDK version. It then sets the background color, fish bitmaps, alarm sound and
     * a minimum depth scale of 1.2.
     */
    private fun initSonarDevice() {
        sonarDevice = ModeController(context)
        sonarDevice?.setListener(this)
        sonarDevice?.setView(fishingBinding.sonarView)
        sonarDevice?.setSonarEnabled(true)
        var versionBox = ""
        versionBox = String.format(
            getString(R.string.main_sdk_version),
            sonarDevice?.getVersion()
        )
        fishingBinding.tvSdkVersion.text = versionBox
        // bindSettingListeners has already registered the seek bar listener. If this changes the
        // progress, onProgressChanged runs and sends frequency 100 to the controller created
        // above.
        fishingBinding.layoutFishSetting.sbFrequency.progress = 100

        sonarDevice?.setBackgroundColorRes(resources.getColor(R.color.purple))
        sonarDevice?.loadBitmaps(
            R.drawable.electronic_fish,
            R.drawable.electronic_up,
            R.drawable.electronic_down
        )


        sonarDevice?.setAlarmRes(R.raw.alarm)
        // Runs after the seek bar change above, so 1.2 is the scale the controller ends up with at
        // start.
        sonarDevice?.setMinDepthScale(1.2f)

    }

    /**
     * The close button on the start screen leaves the whole screen, not just the start layout.
     */
    private fun bindGuideClick() {
        fishingBinding.layoutFishStart.btnClose.setOnClickListener {
            exitFishing()
        }
    }

    /**
     * Calling onFinish by hand after cancel runs each timer's finish body once more. For
     * startTimer that shows the start layout and calls startFishing before the stopFishing and
     * stop that follow. Navigation is posted to the view so it runs after the current callback; if
     * view is already null, nothing is posted.
     */
    private fun exitFishing() {
        countDownTimer.cancel()
        countDownTimer.onFinish()
        startTimer.cancel()
        startTimer.onFinish()
        sonarDevice?.stopFishing()
        sonarDevice?.stop()
        // Cleared here and in onConnectionChanged, while onSonarConnected sets it to the device
        // id.
        GlobalState.deviceName = ""
        view?.post {
            findNavController().navigateUp()
        }
    }


    /**
     * Wires every settings control. It runs once from onCreateView before initFragment creates the
     * controller, so the tap handlers reach the controller only when they are tapped later.
     */
    private fun bindSettingListeners() {
        bindingSetting.sbFrequency.max = 100
        // 监听关键变量或状态的变化
        bindingSetting.sbFrequency.setOnSeekBarChangeListener(this)
        bindingSetting.rbAmdHighlight.setOnCheckedChangeListener(this)
        bindingSetting.rbAmdLow.setOnCheckedChangeListener(this)
        bindingSetting.rbAmdY500.setOnCheckedChangeListener(this)
        bindingSetting.depthUnitSpinner.onItemSelectedListener = this
        bindingSetting.temperatureUnitSpinner.onItemSelectedListener = this
        fishingBinding.exitButton.setOnClickListener {
            exitFishing()
        }

        //弹窗显示

        fishingBinding.clfishSetting.setOnClickListener {
            fishingBinding.layoutFishSetting.itemFishSetting.visibility = View.VISIBLE
        }

        // Creates the same directory that initFragment stores in recordDir, so createSonarFile's
        // createNewFile has a parent to write into.
        var file = StringBuilder()
            .append(context?.getExternalFilesDir(null)?.path).append(File.separator)
            .append("fish").toString()
        File(file).mkdirs()

        // Resets the shared state flag to false with -1, but only when it is currently true.
        if (fragmentViewModel().stateLiveData().value == true) {
            fragmentViewModel().setState(false, -1)
        }

        // Each unit tap slides the selector, swaps the black and white label colors, shows the
        // unit and redraws the stored reading. The unit field it sets is what onDetectorData uses
        // for the next frame.
        bindingSetting.tvFishCelsius.setOnClickListener {
            slideView(bindingSetting.sliderTemp, true)
            bindingSetting.tvFishCelsius.setTextColor(Color.BLACK)
            bindingSetting.tvFishFahren.setTextColor(Color.WHITE)
            fishingBinding.tvTemperatureUnit.setText(R.string.settings_temperatureunits_celsius)
            Logger.log(
                "fishsonar",
                "tvFishCelDegree:$tempCelsius---${celsiusToFahrenheit(tempCelsius)}"
            )
            if (tempCelsius == 0f) {
                fishingBinding.tvTemperatureDegree.text = "--"
            } else {
                val celsiusTemperature =
                    String.format(Locale.getDefault(), "%.1f", tempCelsius)
                fishingBinding.tvTemperatureDegree.text = celsiusTemperature
            }
            tempUnit = 0
        }
        // Shows Fahrenheit from the stored Celsius value, so 25 becomes "77.0"; a stored 0 still
        // shows "--".
        bindingSetting.tvFishFahren.setOnClickListener {
            slideView(bindingSetting.sliderTemp, false)
            bindingSetting.tvFishFahren.setTextColor(Color.BLACK)
            bindingSetting.tvFishCelsius.setTextColor(Color.WHITE)
            fishingBinding.tvTemperatureUnit.setText(R.string.settings_temperatureunits_fahrenheit)
            Logger.log(
                "fishsonar",
                "tvFishFahDegree:$tempCelsius---${celsiusToFahrenheit(tempCelsius)}"
            )
            tempUnit = 1

            if (tempCelsius == 0f) {
                fishingBinding.tvTemperatureDegree.text = "--"
            } else {
                val fahrenheitTemperature = String.format(
                    Locale.getDefault(),
                    "%.1f",
                    celsiusToFahrenheit(tempCelsius)
                )
                fishingBinding.tvTemperatureDegree.text = fahrenheitTemperature
            }
        }
        //深度界面
        bindingSetting.tvFishMetre.setOnClickListener {
            // Metre tap: the stored depth is shown as is, and depthUnit 0 makes onDetectorData
            // print metres.
            slideView(bindingSetting.sliderDepth, true)
            bindingSetting.tvFishMetre.setTextColor(Color.BLACK)
            bindingSetting.tvFishFoot.setTextColor(Color.WHITE)
            Logger.log("fishsonar", "tvFishMetre:$depth---" + metresToFeet(depth))
            if (depth == 0f) {
                fishingBinding.fishDepthValue.text = "--"
            } else {
                val metreDepth =
                    String.format(Locale.getDefault(), "%.1f", depth)
                fishingBinding.fishDepthValue.text = metreDepth
            }
            fishingBinding.fishDepthUnit.setText(R.string.settings_depthunits_metre)
            depthUnit = 0
        }

        // Foot tap: 10 m is shown as "32.8", from 10 × 3.2808 = 32.808 rounded to one decimal
        // place.
        bindingSetting.tvFishFoot.setOnClickListener {
            slideView(bindingSetting.sliderDepth, false)
            bindingSetting.tvFishMetre.setTextColor(Color.WHITE)
            bindingSetting.tvFishFoot.setTextColor(Color.BLACK)
            fishingBinding.fishDepthUnit.setText(R.string.settings_depthunits_feet)
            depthUnit = 1
            Logger.log(
                "fishsonar",
                "tvFishFoot:$depth---" + metresToFeet(depth)
            )
            if (depth == 0f) {
                fishingBinding.fishDepthValue.text = "--"
            } else {
                val depthFoot =
                    String.format(Locale.getDefault(), "%.1f", metresToFeet(depth))
                fishingBinding.fishDepthValue.text = depthFoot
            }
        }
        //声纳反显
        bindingSetting.tvFishDown.setOnClickListener {
            slideView(bindingSetting.sliderAngle, true)
            bindingSetting.tvFishDown.setTextColor(Color.BLACK)
            bindingSetting.tvFishUp.setTextColor(Color.WHITE)
            sonarDevice?.up()
        }
        bindingSetting.tvFishUp.setOnClickListener {
            slideView(bindingSetting.sliderAngle, false)
            bindingSetting.tvFishDown.setTextColor(Color.WHITE)
            bindingSetting.tvFishUp.setTextColor(Color.BLACK)
            sonarDevice?.down()
        }
        //声呐开关
        bindingSetting.tvFishOpen.setOnClickListener {
            slideView(bindingSetting.sliderMode, true)
            bindingSetting.tvFishOpen.setTextColor(Color.BLACK)
            bindingSetting.tvFishClose.setTextColor(Color.WHITE)
            sonarDevice?.setSonarPower(false)
        }

        bindingSetting.tvFishClose.setOnClickListener {
            slideView(bindingSetting.sliderMode, false)
            bindingSetting.tvFishOpen.setTextColor(Color.WHITE)
            bindingSetting.tvFishClose.setTextColor(Color.BLACK)
            sonarDevice?.setSonarPower(true)
        }

        //静音开关
        bindingSetting.ivFishCloseVoice.isSelected = false
        // isSelected records the muted state. A tap on a selected icon unmutes and calls
        // setSound(true); otherwise it mutes and calls setSound(false).
        bindingSetting.ivFishCloseVoice.setOnClickListener {
            if (bindingSetting.ivFishCloseVoice.isSelected) {
                bindingSetting.ivFishCloseVoice.setImageResource(R.drawable.ic_on)
                bindingSetting.ivFishCloseVoice.isSelected = false
                sonarDevice?.setSound(true)
            } else {
                bindingSetting.ivFishCloseVoice.setImageResource(R.drawable.ic_closed)
                bindingSetting.ivFishCloseVoice.isSelected = true
                sonarDevice?.setSound(false)
            }
        }

        // Selected means the next tap enables the sonar and shows layoutFishGroup. The icon starts
        // selected, so the first tap enables a sonar that initSonarDevice has already enabled.
        bindingSetting.ivFishOnOff.isSelected = true
        bindingSetting.ivFishOnOff.setOnClickListener {
            if (bindingSetting.ivFishOnOff.isSelected) {
                bindingSetting.ivFishOnOff.setImageResource(R.drawable.ic_on)
                bindingSetting.ivFishOnOff.isSelected = false
                bindingSetting.layoutFishGroup.visibility = View.VISIBLE
                sonarDevice?.setSonarEnabled(true)
            } else {
                bindingSetting.ivFishOnOff.setImageResource(R.drawable.ic_closed)
                bindingSetting.ivFishOnOff.isSelected = true
                bindingSetting.layoutFishGroup.visibility = View.GONE
                sonarDevice?.setSonarEnabled(false)
            }
        }

        //平滑显示设置
        bindingSetting.ivFishCloseOpen.isSelected = false
        bindingSetting.ivFishCloseOpen.setOnClickListener {

            if (bindingSetting.ivFishCloseOpen.isSelected) {
                bindingSetting.ivFishCloseOpen.isSelected = false
                bindingSetting.rbFull.isSelected = true
            } else {
                bindingSetting.rbFull.isSelected = false
                bindingSetting.ivFishCloseOpen.isSelected = true
            }
        }

        bindingSetting.ivFishOnOff1.isSelected = true
        bindingSetting.ivFishOnOff1.setOnClickListener {

            if (bindingSetting.ivFishOnOff1.isSelected) {
                bindingSetting.rbDoubleGear.isSelected = true
                bindingSetting.ivFishOnOff1.isSelected = false
            } else {
                bindingSetting.rbDoubleGear.isSelected = false
                bindingSetting.ivFishOnOff1.isSelected = true
            }
        }

        bindingSetting.ivFishCloseOpen1.isSelected = true
        bindingSetting.ivFishCloseOpen1.setOnClickListener {
            if (bindingSetting.ivFishCloseOpen1.isSelected) {
                bindingSetting.ivFishCloseOpen1.isSelected = false
                bindingSetting.rbSingleGear.isSelected = true
            } else {
                bindingSetting.rbSingleGear.isSelected = false
                bindingSetting.ivFishCloseOpen1.isSelected = true
            }
        }

        // A tap on the main record area closes the settings panel if it is open.
        fishingBinding.layoutMainRecord.setOnClickListener {
            if (bindingSetting.itemFishSetting.visibility == View.VISIBLE) {
                bindingSetting.itemFishSetting.visibility = View.GONE
            }
            Logger.log("fish", "layoutMainRecord-click")
        }

        // A local captured by the lambdas below, so the radio group and the three quick-pick icons
        // share one range mode: 0 full, 1 double gear, 2 single gear.
        var fishModel = 0

        //范围单选框
        bindingSetting.rgRangeSetting.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                bindingSetting.rbFull.id -> fishModel = 0
                bindingSetting.rbDoubleGear.id -> fishModel = 1
                bindingSetting.rbSingleGear.id -> fishModel = 2
            }
            Logger.log("fish", "radioGroupFull$fishModel")
            sonarDevice?.setRangeMode(fishModel)
        }
        //范围快捷选择
        fishingBinding.layoutFishSetting.ivFishCloseOpen.setOnClickListener {
            // check() fires the group listener above when it changes the checked button, so the
            // controller can receive the same mode twice.
            fishModel = 0
            sonarDevice?.setRangeMode(0)
            bindingSetting.rgRangeSetting.check(bindingSetting.rbFull.id)
        }
        fishingBinding.layoutFishSetting.ivFishOnOff1.setOnClickListener {
            fishModel = 1
            sonarDevice?.setRangeMode(1)
            bindingSetting.rgRangeSetting.check(bindingSetting.rbDoubleGear.id)
        }
        fishingBinding.layoutFishSetting.ivFishCloseOpen1.setOnClickListener {
            fishModel = 2
            sonarDevice?.setRangeMode(2)
            bindingSetting.rgRangeSetting.check(bindingSetting.rbSingleGear.id)
        }

        // Local flag captured by the record lambda: true means the next press starts a recording,
        // false means it stops one. The record buttons stay disabled until updateControls(4).
        var isClickRecord = true
        fishingBinding.btnRecord.isEnabled = false
        fishingBinding.ivRecord.isEnabled = false
        //record录像
        fishingBinding.btnRecord.setOnClickListener {
            Logger.log("fishsonar", "btnRecord:")
            if (isClickRecord) {
                // A null file, from an exception in createSonarFile, ends the press with no
                // change.
                val file = createSonarFile()
                if (file != null) {
                    // The flag flips only when saveFile succeeds, so the next press takes the
                    // stop branch.
                    // With no controller, the elvis gives true and the success branch runs.
                    val saveFile = sonarDevice?.saveFile(file) ?: true
                    if (!saveFile) {
                        Logger.log(
                            "fishsonar",
                            "startRecord---false"
                        )
                        fishingBinding.ivRecord.setBackgroundResource(R.drawable.ic_record_off)
                        Toast.makeText(requireContext(), "声呐未开启无法进行录制内容", Toast.LENGTH_SHORT).show()
                    } else {
                        isClickRecord = false
                        sonarDevice?.saveFile(file)
                        Logger.log(
                            "fishsonar",
                            "startRecord---true"
                        )
                        fishingBinding.ivRecord.visibility = View.GONE
                        fishingBinding.ivRecordRed.visibility = View.VISIBLE
                        initRecordAnimation()
                    }
                }
            } else {

                // Stopping mirrors the recording block in stopSonar: stopFishing, a status query,
                // the indicator hidden and the gray icon restored. The flag is then set back so
                // the next press starts a recording again.
                sonarStatus = 5
                val isStop = sonarDevice?.stopFishing()
                sonarDevice?.queryStatus()
                hideRecordingIndicator()
                fishingBinding.ivRecord.visibility = View.VISIBLE
                fishingBinding.ivRecordRed.visibility = View.GONE
                Logger.log(
                    "fishsonar",
                    "stopRecord$isStop"
                )
                fishingBinding.ivRecord.setBackgroundResource(R.drawable.ic_record_off)
                isClickRecord = true
            }
        }

        // Fades the label in over three seconds.
        fishingBinding.tvRecord.setOnClickListener {
            animateSlider(fishingBinding.tvRecord, true)
        }

        // Closing the guide restores the sonar button and the settings that showStart hid on the
        // first visit.
        fishingBinding.layoutFishGuide.btnUnderstand.setOnClickListener {
            fishingBinding.layoutFishGuide.clFishMainGuide.visibility = View.GONE
            fishingBinding.btnSonar.visibility = View.VISIBLE
            fishingBinding.clBtnSonar.visibility = View.VISIBLE
            fishingBinding.clfishSetting.visibility = View.VISIBLE
        }
    }

    /**
     * true fades the view from alpha 0 to 1 and false from 1 to 0, each over 3000 ms.
     */
    private fun animateSlider(view: View, isVisible: Boolean) {
        val animator = if (isVisible) {
            // 显示动画：设置透明度为0，然后逐渐显示
            if (isVisible) ObjectAnimator.ofFloat(
                view,
                "alpha",
                0f,
                1f
            ) else ObjectAnimator.ofFloat(
                view,
                "alpha",
                1f,
                0f
            )
        } else {
            // 隐藏动画：设置透明度为1，然后逐渐隐藏
            ObjectAnimator.ofFloat(
                view,
                "alpha",
                1f,
                0f
            )
        }

        animator.duration = 3000
        animator.start()
    }

    /**
     * Moves a selector thumb between 88 dp and 0 over 300 ms: slideOn true slides it from 88 dp to
     * 0, false from 0 to 88 dp. At a density of 2 that distance is 176 px.
     */
    private fun slideView(
        view: View, slideOn: Boolean
    ) {
        var textColorChanged = false

        val animator = if (slideOn) { // 滑动到左边
            ValueAnimator.ofFloat(DpUtils.dpToPx(88f).toFloat(), 0f) // 从右边滑动到中间
        } else { // 滑动回右边
            ValueAnimator.ofFloat(0f, DpUtils.dpToPx(88f).toFloat()) // 从中间滑动到右边
        }

        animator.duration = 300 // 设置动画持续时间为 300ms
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            view.translationX = value // 更新视图的水平位置

            if (animation.animatedFraction > 0.5 && !textColorChanged) {
                textColorChanged = true
            }
        }
        animator.start() // 开始动画
    }



    /**
     * Called for mode 10003, where the controller is paused rather than stopped.
     */
    private fun releaseSonar() {
        sonarDevice?.pause()

    }

    /**
     * Ticks every 500 ms for five seconds, about ten ticks. Each tick updates the clock, holds the
     * sonar button disabled in state 1 and calls setFileName, where a false result switches to
     * state 2. onFinish decides by getVersion: null or empty keeps the start layout with a failure
     * text; otherwise it shows the sonar button or, on the first visit, the guide.
     */
    private fun showStart() {
        // 设置定时器的时间和间隔
        startTimer = object : CountDownTimer(5000L, 500L) {
            // 当定时器结束时调用
            override fun onFinish() {
                fishingBinding.layoutFishStart.ltFishStart.visibility =
                    View.VISIBLE // 显示启动界面
                fishingBinding.clBtnSonar.visibility = View.GONE // 隐藏声呐按钮

                val isStart = sonarDevice?.startFishing()
                Logger.log(
                    "fishsonar",
                    "showStart-onFinish: $isStart$sonarStatus"
                )
                // 检查声呐设备的版本信息
                if (sonarDevice?.getVersion().isNullOrEmpty()) {
                    fishingBinding.layoutFishStart.tvConnectStatus.text =
                        resources.getString(R.string.sonar_device_connect_failure) // 显示连接失败信息
                    fishingBinding.layoutFishStart.pgFishStart.visibility = View.GONE // 隐藏加载动画
                    fishingBinding.layoutFishGuide.clFishMainGuide.visibility = View.GONE // 隐藏指南
                } else {
                    fishingBinding.clBtnSonar.visibility = View.VISIBLE // 显示声呐按钮
                    fishingBinding.layoutFishStart.ltFishStart.visibility = View.GONE // 隐藏启动界面

                    // 根据是否是首次进入更新UI
                    if (SettingConfig.getInstance().isFirstEnterFish) {
                        fishingBinding.layoutFishGuide.clFishMainGuide.visibility =
                            View.GONE // 隐藏指南
                    } else {
                        fishingBinding.layoutFishGuide.clFishMainGuide.visibility =
                            View.VISIBLE // 显示指南
                        // The first visit shows the guide instead and hides the sonar button and
                        // settings until btnUnderstand is tapped. It then records the visit, so
                        // later entries skip the guide.
                        fishingBinding.clBtnSonar.visibility = View.GONE // 隐藏声呐按钮
                        fishingBinding.clfishSetting.visibility =
                            View.INVISIBLE // 隐藏设置按钮
                        SettingConfig.getInstance()
                            .isFirstEnterFish = true // 设置为已经进入过
                    }
                }
            }

            // 每经过指定时间间隔调用一次
            override fun onTick(millisUntilFinished: Long) {
                // substring(10, 16) of yyyy-MM-ddTHH:mm... is "THH:mm"; the T becomes a space,
                // giving " HH:mm".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 更新显示当前时间
                    fishingBinding.layoutFishStart.tvCurrentTime.text =
                        LocalDateTime.now().toString().substring(10, 16).replace("T", " ")
                }

                // 更新声呐设备状态
                sonarStatus = 1
                fishingBinding.btnSonar.isEnabled = false
                sonarDevice?.setFileName("123456")?.let {
                    if (!it) {
                        updateControls(2) // 更新声呐控制状态
                    }
                }

                Logger.log(
                    "fishsonar",
                    "showStart-onTick: $sonarStatus"
                )

            }
        }.start() // 启动定时器
    }

    private fun showTime() {
        // Two hours counted in 500 ms ticks, used only to refresh the clock text. onFinish does
        // nothing, so the clock stops after two hours unless onResume restarts it.
        countDownTimer = object : CountDownTimer(120 * 60 * 1000L, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                // 更新显示当前时间
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fishingBinding.tvCurrentTime.text =
                        LocalDateTime.now().toString().substring(10, 16)
                            .replace("T", " ")
                }
            }

            override fun onFinish() {
                // 计时结束后执行的操作
            }
        }.start()
    }

    /**
     * Short toast from a string resource, used by the controller callbacks.
     */
    private fun showToast(resourceId: Int) {
        Toast.makeText(
            context, resourceId,
            Toast.LENGTH_SHORT
        ).show()
    }


    @SuppressLint("CheckResult")
    private fun showToastText(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Loads the blink animation from R.anim.alpha, repeats it 100 times and attaches it to the red
     * icon. Keeping it in the field is what lets hideRecordingIndicator cancel it.
     */
    private fun initRecordAnimation() {
        alphaAnimation.setDuration(3000)
        alphaAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.alpha
        )
        alphaAnimation.setFillBefore(true)
        alphaAnimation.setRepeatCount(100)
        fishingBinding.ivRecordRed.setAnimation(alphaAnimation)

    }

    /**
     * -10 °C gives -10 × 1.8 + 32 = 14 °F.
     */
    private fun celsiusToFahrenheit(celsius: Float): Float {
        return celsius * 1.8f + 32
    }

    /**
     * The three range radio buttons report here, but nothing happens; rgRangeSetting's listener
     * sends the range instead.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }

    /**
     * The depth spinner sends range mode 1, 2 or 3 for positions 0, 1 and 2. The temperature
     * spinner sets both unit labels and calls setDepthUnit; positions 1 and 2 both send 1 and
     * differ only in the temperature label. Neither spinner changes depthUnit or tempUnit, which
     * only the taps set.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (parent.id == R.id.depth_unit_spinner) {
            val type: Int = when (position) {
                1 -> 2
                2 -> 3
                else -> 1
            }
            sonarDevice?.setRangeMode(type)
        } else if (parent.id == R.id.temperature_unit_spinner) {
            val unit: Int
            when (position) {
                1 -> {
                    unit = 1
                    fishingBinding.fishDepthUnit.setText(R.string.settings_depthunits_feet)
                    fishingBinding.tvTemperatureUnit.setText(R.string.settings_temperatureunits_fahrenheit)
                }
                2 -> {
                    unit = 1
                    fishingBinding.fishDepthUnit.setText(R.string.settings_depthunits_feet)
                    fishingBinding.tvTemperatureUnit.setText(R.string.settings_temperatureunits_celsius)
                }
                else -> {
                    unit = 0
                    fishingBinding.fishDepthUnit.setText(R.string.settings_depthunits_metre)
                    fishingBinding.tvTemperatureUnit.setText(R.string.settings_temperatureunits_celsius)
                }
            }
            sonarDevice?.setDepthUnit(unit)
        }
    }

    /**
     * 2 m gives 2 × 3.2808 = 6.5616 ft, shown as "6.6".
     */
    private fun metresToFeet(metres: Float): Float {
        return metres * 3.2808f
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Only the frequency seek bar is handled. Progress 0 is raised to 1, so the label and
     * setFrequency never receive 0.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == R.id.frequencySeekBar) {
            var progressA = progress
            if (progressA == 0) {
                progressA = 1
            }
            if (progressA < 50) {
                sonarDevice?.setMinDepthScale(2.2f)
            }
            if (progressA < 90 && progressA > 70) {
                sonarDevice?.setMinDepthScale(6.2f)
            }
            if (progressA < 90) {
                sonarDevice?.setMinDepthScale(1.2f)
            }
            val string = resources.getString(R.string.common_sensitivity_value)
            val sonar = String.format(string, progressA)
            bindingSetting.tvFrequency.text = sonar
            sonarDevice?.setFrequency(progressA)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * type is not read; only the online flag picks the toast.
     */
    override fun onDeviceStateChanged(type: Int, isOnline: Boolean) {
        if (isOnline) {
            showToast(R.string.online_tips)
        } else {
            showToast(R.string.offline_tips)
        }
    }

    //更新声纳信息 频率信息
    override fun onRangeChanged(value: Int, limit: Int) {
        // Only value 1 goes on to build the frequency text, which is then logged.
        Logger.log("fish", "-onUpdateStatus-$value-======$limit")
        if (value != 1) {
            return
        }
        val updateStatus = getString(R.string.frequency) + limit
        Logger.log("fish", "-onUpdateStatus-$updateStatus-")

    }

    //更新模块上下电信息
    override fun onPowerChanged(power: Boolean) {
        Logger.log("fish", "-onFreqStatus-$power-")
    }

    /**
     * 声纳模式状态变化
     */
    override fun onModeChanged(mode: Int) {

        //界面UI变化
        updateControls(0)
        // Every mode first resets to state 0, which also ends a running recording. A toast is then
        // chosen by mode code, and any code not listed shows the no-device toast.
        when (mode) {
            10003 -> {
                releaseSonar()
            }

            10001, 10002 -> {
                showToast(R.string.main_sonar_connect_connected_success)
            }

            10006 -> {
                showToast(R.string.mode_error)
            }

            10007 -> {
                showToast(R.string.mode_sonar)
            }

            else -> {
                showToast(R.string.no_device)
            }
        }

        Logger.log(
            "fishsonar",
            "onSonarDisConnected: getHomeList:$mode------$sonarStatus"
        )
    }

    /**
     * 声纳连接成功
     */
    override fun onSonarConnected(deviceInfo: Status) {
        // Moves to state 2 and shows the firmware version when the controller reports a non-empty
        // one.
        updateControls(2)
        val version = sonarDevice?.getVersion()
        Logger.log("fishsonar", "onSonarConnected:$version")
        if (!TextUtils.isEmpty(version)) {
            fishingBinding.tvFirmwareVersion.text = version
        }
        // The sonar joins the device list (unitType 1) and shows connected there while it is held.
        deviceInfo.deviceId?.let { id ->
            GlobalState.deviceName = id
            ObservationDeviceRepository().addDevice(ObservationDevice().apply {
                serialNum = id; otherName = deviceInfo.deviceName ?: id; unitType = 1; loginTime = System.currentTimeMillis()
            }) { it.deleted = false; it.unitType = 1; it.loginTime = System.currentTimeMillis() }
        }

    }

    // 声纳开启状态变化
    override fun onSonarStateChanged(isOpened: Boolean) {
        // An open sonar moves to state 4, which enables the record buttons. A closed sonar moves
        // back to 2, which disables them and shows the default record icon.
        if (isOpened) {
            updateControls(4)
        } else {
            updateControls(2)
        }
    }


    /**
     * Clears the shared device name on disconnect, as exitFishing does.
     */
    override fun onConnectionChanged(connection: Boolean) {
        Logger.log("fish", "-onFreqStatus-$connection-")
        if (!connection) GlobalState.deviceName = ""
    }

    /**
     * sonar detector 鱼探数据
     *
     * @param fishingDetectorData
     */
    @SuppressLint("SetTextI18n")
    override fun onDetectorData(fishingDetectorData: ScanResult2) {

        // Each frame updates depth, temperature and the point count. maxD is formatted in feet
        // when depthUnit is 1 or 2, so 3.05 m becomes "10.0". A depth of 0 or less shows the
        // no-depth tip and warning banner and leaves the last depth text in place.
        val maxD = fishingDetectorData.maxDepth

        val metreDepth =
            String.format(Locale.getDefault(), "%.1f", if (depthUnit == 1 || depthUnit == 2) metresToFeet(maxD) else maxD)

        // With tempUnit 1 the value is converted to Fahrenheit, so 20 becomes "68.0". The frame
        // carries no water temperature: as on the unit taps, a reading of 0 shows "--".
        val celsiusTemperature = if (tempCelsius == 0f) "--" else
            String.format(Locale.getDefault(), "%.1f", if (tempUnit == 1) celsiusToFahrenheit(tempCelsius) else tempCelsius)

        if (maxD <= 0) {
            fishingBinding.tvDepthTip.setText(R.string.no_depth)
            fishingBinding.clfishWarning.visibility = View.VISIBLE

            // The shallow-water dialog opens only on the first such frame for this fragment.
            if (showWarningTip) {
                CommonAlertDialog().setTitle(resources.getString(R.string.shallow_water_warning))
                    .setIconResource(R.mipmap.shallow_water_warning)
                    .setPrimaryText(resources.getString(R.string.i_got_it))
                    .setPrimaryButtonGone()
                    .setRightClickListener { dialog -> dialog?.dismiss() }
                    .show(childFragmentManager, tag)
                showWarningTip = false
            }
        } else {

            // A value that rounds to "0.0" is shown as "--".
            if (metreDepth == "0.0"){
                fishingBinding.fishDepthValue.text = "--"
            }else{
                fishingBinding.fishDepthValue.text = metreDepth
            }
            fishingBinding.tvDepthTip.text = ""
            fishingBinding.clfishWarning.visibility = View.GONE
        }
        fishingBinding.tvTemperatureDegree.text = celsiusTemperature

            fishingBinding.tvSpawningNum.text = "" + fishingDetectorData.pointCount

        // The same point count sets the text above and picks the fish icon and colors.
        updateFishIcon(fishingDetectorData.pointCount)


    }

    /**
     * A count under 20, including negatives, shows yellow text and the smallest icon and opens the
     * no-fish dialog once. Counts of 20–39, 40–59 and 60–79 each pick a larger icon in white, and
     * 80 and above shows the largest; for example 45 picks ic_middle_fish.
     */
    private fun updateFishIcon(pointCount: Int) {
        when {
            pointCount < 20 -> {
                fishingBinding.tvSpawningNum.setTextColor(Color.parseColor("#FFCC00"))
                fishingBinding.tvSonarLabel.setTextColor(Color.parseColor("#FFCC00"))
                fishingBinding.ivFish.setImageResource(R.drawable.ic_quite_little_fish)
                if (showFishTip) {
                    CommonAlertDialog().setTitle(resources.getString(R.string.no_fish))
                        .setIconResource(R.mipmap.ic_with_q_fish)
                        .setPrimaryText(resources.getString(R.string.i_got_it))
                        .setPrimaryButtonGone()
                        .setRightClickListener { dialog -> dialog?.dismiss() }
                        .show(childFragmentManager, tag)
                    showFishTip = false
                }
            }
            pointCount in 20..39 -> {
                fishingBinding.tvSpawningNum.setTextColor(Color.WHITE)
                fishingBinding.tvSonarLabel.setTextColor(Color.WHITE)
                fishingBinding.ivFish.setImageResource(R.drawable.ic_little_fish)
            }
            pointCount in 40..59 -> {
                fishingBinding.tvSpawningNum.setTextColor(Color.WHITE)
                fishingBinding.tvSonarLabel.setTextColor(Color.WHITE)
                fishingBinding.ivFish.setImageResource(R.drawable.ic_middle_fish)
            }
            pointCount in 60..79 -> {
                fishingBinding.tvSpawningNum.setTextColor(Color.WHITE)
                fishingBinding.tvSonarLabel.setTextColor(Color.WHITE)
                fishingBinding.ivFish.setImageResource(R.drawable.ic_big_fish)
            }
            else -> {
                fishingBinding.tvSpawningNum.setTextColor(Color.WHITE)
                fishingBinding.tvSonarLabel.setTextColor(Color.WHITE)
                fishingBinding.ivFish.setImageResource(R.drawable.ic_super_fish)
            }
        }

    }

    // 设置声呐控制UI
    private fun updateControls(status: Int) {
        // Stores status as sonarStatus and sets the sonar button, record buttons and backgrounds
        // to match. Only 0, 2 and 4 change the UI: state 2 also resets the record icons, and state
        // 0 stops a recording that is still shown as running.
        sonarStatus = status
        when (status) {
            4 -> {
                fishingBinding.btnRecord.isEnabled = true
                fishingBinding.ivRecord.isEnabled = true
                fishingBinding.btnSonar.isEnabled = true
                fishingBinding.btnSonar.text = getString(R.string.sonar_status_open)
                fishingBinding.btnSonar.setTextColor((resources.getColor(R.color.black)))
                fishingBinding.clBtnSonar.setBackgroundResource(R.drawable.fish_setting_switch_normal)
                fishingBinding.transparentContainer.setBackgroundResource(R.mipmap.fish_transparent)
                fishingBinding.btnSonar.isSelected = false
            }

            2 -> {
                fishingBinding.btnRecord.isEnabled = false
                fishingBinding.ivRecord.isEnabled = false
                fishingBinding.btnSonar.isEnabled = true
                fishingBinding.btnSonar.text = getString(R.string.sonar_status_close)
                fishingBinding.clBtnSonar.setBackgroundResource(R.drawable.fish_bg_close)
                fishingBinding.transparentContainer.setBackgroundResource(R.drawable.ic_played)
                fishingBinding.btnSonar.setTextColor((resources.getColor(R.color.colorW)))
                fishingBinding.btnSonar.isSelected = true
                fishingBinding.ivRecordRed.visibility = View.GONE
                fishingBinding.ivRecord.visibility = View.VISIBLE
                fishingBinding.ivRecord.setBackgroundResource(R.mipmap.support_record_default)
            }

            0 -> {
                fishingBinding.btnSonar.isEnabled = true
                fishingBinding.btnSonar.text = getString(R.string.sonar_status_connect)
                fishingBinding.btnSonar.setTextColor((resources.getColor(R.color.colorW)))
                fishingBinding.clBtnSonar.setBackgroundResource(R.drawable.fish_bg_close)
                fishingBinding.transparentContainer.setBackgroundResource(R.drawable.ic_played)
                fishingBinding.btnSonar.isSelected = true
                fishingBinding.btnRecord.isEnabled = false
                fishingBinding.ivRecord.isEnabled = false
                if (fishingBinding.ivRecordRed.visibility == View.VISIBLE) {
                    val isResult = sonarDevice?.stopFishing()
                    sonarDevice?.queryStatus()
                    hideRecordingIndicator()
                    fishingBinding.ivRecordRed.visibility = View.GONE
                    fishingBinding.ivRecord.visibility = View.VISIBLE
                    fishingBinding.ivRecord.setBackgroundResource(R.drawable.ic_record_off)
                    Logger.log(
                        "fishsonar",
                        "SONAR_STATUS_OPENED-isRunning$isResult$status"
                    )
                }
            }
        }
    }


    /**
     * Shows the download toast with the number appended, so 42 gives the firmware text followed by
     * 42.
     */
    override fun onProgress(i: Int) {
        showToastText(resources.getString(R.string.firmware_download) + i)
    }

}
