/*
 * Plays back a recorded sonar file in a full-screen landscape view. A FileController draws onto
 * the binding's sonar layout and seek bar, and reports back through the ScanListener callbacks
 * implemented here. The file comes from the activity-scoped RecordViewModel's dataPath, resolved
 * under the app's external "fish" folder. Settings-panel switches, spinners, buttons and the
 * sensitivity seek bar forward range mode, depth unit, speed, frequency and display toggles to the
 * controller. playState tracks play versus pause across the play button, onPause and
 * onPlayComplete, while onPointsReceived refreshes the top-right depth and temperature readouts
 * from the newest frame.
 */
package com.hikvision.fishingsonar.record

import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import app.controller.FileController
import app.listener.ScanListener
import app.model.status.ScanResult2
import com.hikvision.fishingsonar.R
import com.hikvision.fishingsonar.databinding.FragmentRecordBinding
import hik.common.sight.businesscommon.ktx.sharedViewModel
import hik.common.sight.uicommon.widget.util.DpUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import app.log.Logger

class RecordFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, ScanListener {

    /**
     * Created in initPresenter during onCreateView; most calls go through ?., but the play button
     * and onPause use !! and rely on it already existing.
     */
    private var presenter: FileController? = null
    private lateinit var dateFormat: SimpleDateFormat
    private var progressDialog: ProgressDialog? = null
    /**
     * Starts at STATE_NORM and becomes STATE_PAUSE in loadRecordFile, so the first play tap takes
     * the pause branch in onViewCreated.
     */
    private var playState = STATE_NORM
    private lateinit var dataFilePath: String
    /**
     * Activity-scoped, so a dataPath set by another fragment of the same activity is visible here.
     */
    private val viewModel: RecordViewModel by activityViewModels()
    private lateinit var binding: FragmentRecordBinding
    /**
     * Last frame's maximum depth in metres, kept so the metre and foot taps can redraw the readout
     * without waiting for a new frame.
     */
    private var depth = 0f
    private var temperature = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Full screen and landscape are requested before inflation, so the layout is measured in
        // its final orientation.
        requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // binding must be assigned before bindListeners and loadRecordFile, because both read it
        // and it is lateinit.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_record, container, false)
        bindListeners()

        // Runs after bindListeners, so the seek-bar listener is already attached when
        // initPresenter sets the sensitivity to 100; onProgressChanged then sends frequency 100 to
        // the controller.
        loadRecordFile()
        return binding.root
    }


    private fun loadRecordFile() {
        // The controller must exist, with its listener and views set, before playFile is called
        // below.
        initPresenter()
        // Shows the play icon and sets playState to pause, so playback waits for the user's first
        // tap.
        updatePlayIcon(STATE_PAUSE)
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
        dataFilePath = requireContext().getExternalFilesDir(null)?.path + File.separator + "fish"
        Logger.log("fish", "dataFilePath1:$dataFilePath")
        Logger.log("fish", "dataFilePath2:${viewModel.dataPath}")
        // The final path joins the external files folder, "fish" and dataPath; for dataPath
        // "a.data" that is <external files>/fish/a.data.
        val file = File(dataFilePath, viewModel.dataPath)
        if (file.exists()) {
            Logger.log("fish", "exists")
            presenter?.playFile(file)
        } else {
            // When the file is missing, the controller stays created but no file is handed to it.
            showToast(R.string.string_record_file_not_exist)
        }
    }


    /**
     * Slides the selector view over 300 ms: toward the left from 88 dp to 0, toward the right from
     * 0 to 88 dp, so it comes to rest at translationX 0 or 88 dp.
     */
    private fun animateSlider(view: View, isLeft: Boolean) {
        val animator = if (isLeft) {
            ValueAnimator.ofFloat(DpUtils.dpToPx(88f).toFloat(), 0f)
        } else {
            ValueAnimator.ofFloat(0f, DpUtils.dpToPx(88f).toFloat())
        }

        var textColorChanged = false
        animator.duration = 300
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.translationX = value
            if (it.animatedFraction > 0.5 && !textColorChanged) textColorChanged = true
        }
        animator.start()
    }


    private fun initPresenter() {
        // A fresh controller is created each time the view is created; its listener is this
        // fragment, so playback callbacks arrive in onPointsReceived, onProgress, onPlayComplete
        // and onLoadComplete.
        presenter = FileController()
        presenter?.setListener(this)
        presenter?.setView(binding.sonarLayout)
        presenter?.setSonarEnabled(true)

        val maxValue = 100
        // The max of 100 was set in bindListeners, so this value is accepted as the top of the
        // range.
        binding.layoutRecordSettingItem.seekBarSensitivity.progress = maxValue
        presenter?.setSeekBar(binding.seekBarView)

        // Passes the resolved color value, not the resource id, despite the method's name.
        presenter?.setBackgroundColorRes(resources.getColor(R.color.sonar_background))
        // Three fish icons in size order large, middle, small.
        presenter?.loadBitmaps(R.mipmap.ic_fish_big, R.mipmap.ic_fish_middle, R.mipmap.ic_fish_small)
    }


    private fun bindListeners() {
        val bindingSetting = binding.layoutRecordSettingItem
        // The max is set before initPresenter moves the progress to 100.
        bindingSetting.seekBarSensitivity.max = 100
        bindingSetting.seekBarSensitivity.setOnSeekBarChangeListener(this)
        bindingSetting.switchSonar.setOnCheckedChangeListener(this)
        bindingSetting.switchLeftScale.setOnCheckedChangeListener(this)
        bindingSetting.switchExtra.setOnCheckedChangeListener(this)
        bindingSetting.spinnerRangeMode.onItemSelectedListener = this
        bindingSetting.spinnerUnit.onItemSelectedListener = this
        bindingSetting.spinnerSpeed.onItemSelectedListener = this
        binding.btnPlay.setOnClickListener(this)
        if (sharedViewModel().state().value == true) {
            sharedViewModel().updateState(false, -1)
        }

        binding.ivSonarBack.setOnClickListener {
            stopAndNavigateBack()
        }


        // One flag shared by the settings and style icons, so each tap on either icon flips the
        // same panel; for example, opening with settings and tapping style closes it.
        var isShow = true
        binding.ivSonarSetting.setOnClickListener {

            if (isShow) {
                bindingSetting.itemRecordSetting.visibility = View.VISIBLE
                isShow = false
            } else {
                bindingSetting.itemRecordSetting.visibility = View.GONE
                isShow = true
            }

        }
        binding.ivSonarStyle.setOnClickListener {
            if (isShow) {
                bindingSetting.itemRecordSetting.visibility = View.VISIBLE
                isShow = false
            } else {
                bindingSetting.itemRecordSetting.visibility = View.GONE
                isShow = true
            }
        }
        // A tap on the main area hides the settings panel and the speed chooser, and brings back
        // the speed icon.
        binding.layoutMainRecord.setOnClickListener {
            if (bindingSetting.itemRecordSetting.visibility == View.VISIBLE) bindingSetting.itemRecordSetting.visibility =
                View.GONE
            if (binding.LayoutRecordSpeed.layoutFishSpeed.visibility == View.VISIBLE) {
                binding.LayoutRecordSpeed.layoutFishSpeed.visibility = View.GONE
                binding.ivRecordSpeed.visibility = View.VISIBLE
            }
            Logger.log("fish", "layoutMainRecord-click")
        }


        bindingSetting.btnShallow.isSelected = true
        bindingSetting.radioShallow.isSelected = true
        bindingSetting.btnShallow.setOnClickListener {

            if (bindingSetting.btnShallow.isSelected) {
                bindingSetting.radioShallow.isSelected = true
                bindingSetting.btnShallow.isSelected = false
            } else {
                bindingSetting.radioShallow.isSelected = false
                bindingSetting.btnShallow.isSelected = true

            }

        }
        bindingSetting.btnDeep.isSelected = true
        bindingSetting.btnDeep.setOnClickListener {
            if (bindingSetting.btnDeep.isSelected) {
                bindingSetting.radioDeep.isSelected = true
                bindingSetting.btnDeep.isSelected = false
            } else {
                bindingSetting.radioDeep.isSelected = false
                bindingSetting.btnDeep.isSelected = true

            }
        }
        bindingSetting.btnReservoir.isSelected = true
        bindingSetting.btnReservoir.setOnClickListener {
            if (bindingSetting.btnReservoir.isSelected) {
                bindingSetting.radioReservoir.isSelected = true
                bindingSetting.btnReservoir.isSelected = false
            } else {
                bindingSetting.radioReservoir.isSelected = false
                bindingSetting.btnReservoir.isSelected = true

            }
        }


        // A selected icon means the fish-group section is closed; a tap opens it, switches the
        // icon and clears the selection, and a second tap reverses all three.
        bindingSetting.ivFishGroup.isSelected = true
        bindingSetting.ivFishGroup.setOnClickListener {
            if (bindingSetting.ivFishGroup.isSelected) {

                bindingSetting.ivFishGroup.setImageResource(R.mipmap.ic_fish_group_open)
                bindingSetting.ivFishGroup.isSelected = false
                bindingSetting.layoutFishGroup.visibility = View.VISIBLE
            } else {
                bindingSetting.ivFishGroup.setImageResource(R.mipmap.ic_fish_group_close)
                bindingSetting.ivFishGroup.isSelected = true
                bindingSetting.layoutFishGroup.visibility = View.GONE
            }
        }

        bindingSetting.tvFishCelsius.setOnClickListener {
            binding.ivRightTopTempTxt.text = ""
        }
        bindingSetting.tvFishFahrenheit.setOnClickListener {
            binding.ivRightTopTempTxt.text = ""
        }
        bindingSetting.tvFishMetre.setOnClickListener {
            Logger.log("fish", "tvFishMetre")
            presenter?.setDepthUnit(0)
            binding.ivRightTopUnitDepth.text = "m"
        }
        bindingSetting.tvFishFoot.setOnClickListener {
            Logger.log("fish", "tvFishFoot")
            presenter?.setDepthUnit(1)
            binding.ivRightTopUnitDepth.text = "ft"
        }
        //温度设置
        bindingSetting.tvFishCelsius.setOnClickListener {
            animateSlider(bindingSetting.slider, true)
            bindingSetting.tvFishCelsius.setTextColor(Color.BLACK)
            bindingSetting.tvFishFahrenheit.setTextColor(Color.WHITE)
            binding.ivRightTopTempTxt.setText(R.string.string_fish_metre)
            binding.ivRightTopTempContent.text = String.format(Locale.getDefault(), "%.1f", temperature)
        }
        // Fahrenheit: moves the slider to 88 dp and converts the stored temperature; for example,
        // 0 becomes 32.0.
        bindingSetting.tvFishFahrenheit.setOnClickListener {
            animateSlider(bindingSetting.slider, false)
            bindingSetting.tvFishFahrenheit.setTextColor(Color.BLACK)
            bindingSetting.tvFishCelsius.setTextColor(Color.WHITE)
            binding.ivRightTopTempTxt.setText(R.string.string_fish_foot)
            binding.ivRightTopTempContent.text = String.format(Locale.getDefault(), "%.1f", (celsiusToFahrenheit(temperature)))
        }
        //深度设置
        bindingSetting.tvFishMetre.setOnClickListener {
            presenter?.setDepthUnit(0)
            bindingSetting.spinnerUnit.setSelection(0)
            animateSlider(bindingSetting.sliderDepth, true)
            bindingSetting.tvFishMetre.setTextColor(Color.BLACK)
            bindingSetting.tvFishFoot.setTextColor(Color.WHITE)
            binding.ivRightTopDepthContent.text = String.format(Locale.getDefault(), "%.1f", depth)
            binding.ivRightTopUnitDepth.setText(R.string.string_fish_metre_)
        }
        // Depth in feet: spinner position 1 makes onItemSelected switch the temperature label to
        // string_fish_foot as well; a stored depth of 10 m shows "32.8".
        bindingSetting.tvFishFoot.setOnClickListener {
            presenter?.setDepthUnit(1)
            bindingSetting.spinnerUnit.setSelection(1)
            animateSlider(bindingSetting.sliderDepth, false)
            bindingSetting.tvFishFoot.setTextColor(Color.BLACK)
            bindingSetting.tvFishMetre.setTextColor(Color.WHITE)
            binding.ivRightTopUnitDepth.setText(R.string.string_fish_foot_)
            binding.ivRightTopDepthContent.text = String.format(Locale.getDefault(), "%.1f", (metreToFoot(depth)))
        }
        binding.ivRecordSpeed.setOnClickListener {
            binding.LayoutRecordSpeed.layoutFishSpeed.visibility = View.VISIBLE
            binding.ivRecordSpeed.visibility = View.GONE
        }
        binding.ivRecordSpeed.setImageResource(R.drawable.ic_speed_slow)
        // Slow sends speed 1 and fast sends speed 2; either choice collapses the chooser back to
        // the icon. Other checked ids change nothing.
        binding.LayoutRecordSpeed.radioSpeed.setOnCheckedChangeListener { _, i ->
            if (i == binding.LayoutRecordSpeed.speedSlow.id) {
                presenter?.setSpeed(1)
                binding.ivRecordSpeed.setImageResource(R.drawable.ic_speed_slow)
                binding.LayoutRecordSpeed.layoutFishSpeed.visibility = View.GONE
                binding.ivRecordSpeed.visibility = View.VISIBLE
            } else if (i == binding.LayoutRecordSpeed.speedFast.id) {
                presenter?.setSpeed(2)
                binding.ivRecordSpeed.setImageResource(R.drawable.ic_speed_fast)
                binding.LayoutRecordSpeed.layoutFishSpeed.visibility = View.GONE
                binding.ivRecordSpeed.visibility = View.VISIBLE
            }
        }
        var fishModel=0
        // 设置左侧按钮联动
        bindingSetting.btnShallow.setOnClickListener {
            fishModel=0
            presenter?.setRangeMode(0)
            bindingSetting.radioGroupModel.check(bindingSetting.radioShallow.id)
        }
        bindingSetting.btnDeep.setOnClickListener {
            fishModel=1
            presenter?.setRangeMode(1)
            bindingSetting.radioGroupModel.check(bindingSetting.radioDeep.id)
        }
        bindingSetting.btnReservoir.setOnClickListener {
            fishModel=2
            presenter?.setRangeMode(2)
            bindingSetting.radioGroupModel.check(bindingSetting.radioReservoir.id)
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view; it is enabled from
        // the start and takes over the system back press.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    stopAndNavigateBack()
                }
            })

    }

    /**
     * Stops the controller first; navigation is posted to the view's queue so it runs after the
     * current click or back dispatch, and it is skipped when the view is already gone.
     */
    private fun stopAndNavigateBack() {
        presenter?.stop()
        view?.post { Navigation.findNavController(binding.ivSonarBack).navigate(R.id.action_record_back) }
    }

    /**
     * Only STATE_RUNNING and STATE_PAUSE change the icon; any other value is stored without
     * touching it.
     */
    private fun updatePlayIcon(state: Int) {
        playState = state
        if (state == STATE_RUNNING) {
            binding.btnPlay.setImageResource(R.drawable.ic_pause)
        } else if (state == STATE_PAUSE) {
            binding.btnPlay.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * 3.2808 feet per metre; 2 m gives 6.5616 ft.
     */
    protected fun metreToFoot(f: Float): Float {
        //米转英尺
        return f * 3.2808f
    }

    /**
     * °F = °C × 1.8 + 32; −10 gives 14.
     */
    protected fun celsiusToFahrenheit(f: Float): Float {
        //摄氏度转华氏度
        return f * 1.8f + 32
    }

    protected fun showToast(@StringRes msg: Int) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun showToastText(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {

    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The range spinner's enabled state follows the sonar switch, so range mode can only be
        // changed while sonar is on.
        if (buttonView.id == R.id.switch_sonar) {
            presenter?.setSonarEnabled(isChecked)
            val spinner: Spinner = binding.layoutRecordSettingItem.spinnerRangeMode
            spinner.isEnabled = binding.layoutRecordSettingItem.switchSonar.isChecked
        } else if (buttonView.id == R.id.switch_left_scale) {
            presenter?.setLeftScaleEnabled(isChecked)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Only the newest frame is used, so the list must be non-empty; an empty list throws
     * IndexOutOfBoundsException.
     */
    override fun onPointsReceived(detectorDataList: List<ScanResult2>) {
        val finalResult  = detectorDataList[detectorDataList.size - 1]

        val maxDepth = finalResult.maxDepth
        var maxDepthS = ""
        var minDepthS = ""
        // Item id 1 or 2 selects feet for the depth text; any other id shows metres. For example,
        // maxDepth 5.0 with id 1 shows "16.4".
        val depthUnit = binding.layoutRecordSettingItem.spinnerUnit.selectedItemId.toInt()
        // The temperature follows its label: unit position 1 and the Fahrenheit tap set "°F", so
        // it goes through the Fahrenheit conversion (20 becomes 68.0); positions 0 and 2 and the
        // Celsius tap set "°C".
        val shownTemperature = if (binding.ivRightTopTempTxt.text.toString() == getString(R.string.string_fish_foot))
            celsiusToFahrenheit(temperature) else temperature
        if (depthUnit == 1 || depthUnit == 2) {
            maxDepthS = String.format(Locale.getDefault(), "%.1f", metreToFoot(maxDepth))
            minDepthS = String.format(Locale.getDefault(), "%.1f", shownTemperature)
        } else {
            maxDepthS = String.format(Locale.getDefault(), "%.1f", maxDepth)
            minDepthS = String.format(Locale.getDefault(), "%.1f", shownTemperature)
        }
        binding.ivRightTopDepthContent.text = maxDepthS
        binding.ivRightTopTempContent.text = minDepthS

        // Stored in metres whatever unit is shown, so the unit taps can convert it later.
        depth = finalResult.maxDepth
        // minDepth is the shallowest fish's depth and the frames carry no water temperature, so
        // the readout and the Celsius/Fahrenheit taps show the stored temperature, which stays 0.
        // Every ".data" occurrence is removed, not only the suffix.
        binding.ivRightTopFile.text = viewModel.dataPath.replace(".data", "")
    }

    /**
     * Runs for user and programmatic changes alike, because fromUser is not checked.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == R.id.seek_bar_sensitivity) {
            var progress = progress
            // Zero is raised to 1, so the lowest frequency both shown and sent is 1.
            if (progress == 0) {
                progress = 1
            }

            val freStr = resources.getString(R.string.string_setting_tip_frequency)
            val format = String.format(freStr, progress)
            binding.layoutRecordSettingItem.tvSensitivityValue.text = format

            presenter?.setFrequency(progress)

        }
    }

    /**
     * Only code 20003 produces a toast; other progress codes are ignored.
     */
    override fun onProgress(mess: Int) {
        if (mess == 20003) {
            showToastText("读取记录文件出错")
        }
    }

    /**
     * Resets to the play icon, so the next tap goes through the isReady branch.
     */
    override fun onPlayComplete() {
        updatePlayIcon(STATE_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        Logger.log("fish", "onResume:")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after bindListeners has run, so this lambda is what handles play taps.
        binding.btnPlay.setOnClickListener(View.OnClickListener {

            if (playState == STATE_RUNNING) {
                // pause() returning true confirms the pause; false leaves the icon and state on
                // running.
                val isReady = presenter?.pause()!!
                if (!isReady) {
                    updatePlayIcon(STATE_RUNNING)
                } else {
                    updatePlayIcon(STATE_PAUSE)
                }
                Logger.log("fish", "点击了暂停")
            } else if (playState == STATE_PAUSE) {

                // isReady starts playback, or resumes it after a pause, once the file is loaded.
                // The icon becomes pause only when the controller reports ready; otherwise it stays
                // on play.
                val isReady = presenter?.isReady()!!
                if (!isReady) {
                    updatePlayIcon(STATE_PAUSE)
                } else {
                    updatePlayIcon(STATE_RUNNING)
                }
                Logger.log("fish", "点击了播放")


            }
        })
    }

    /**
     * Stops playback whenever the view goes away, including when the fragment is left without the
     * back icon or back press.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log("fish", "onDestroyView:")
        presenter?.stop()
    }

    /**
     * Pauses only while running; on success the icon returns to play, so coming back to the
     * fragment needs a tap to resume.
     */
    override fun onPause() {
        Logger.log("fishsonar1", "onPause:-play----pause:===:$playState")
        if (playState == STATE_RUNNING) {
            Logger.log("fishsonar3", "onPause:-play----pause:===:$playState")
            val isSuccess = presenter?.pause()!!
            if (isSuccess) {
                updatePlayIcon(STATE_PAUSE)
            } else {
                updatePlayIcon(STATE_RUNNING)
            }
        }
        // super.onPause runs after the controller has been asked to pause.
        super.onPause()
    }

    override fun onLoadComplete() {

        // The dialog is cancelled only when it exists and is showing.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.cancel()
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Spinner positions 0, 1 and 2 map to modes 1, 2 and 3; any other position keeps the
        // default of 1.
        if (parent.id == R.id.spinner_range_mode) {
            var mode = 1
            when (position) {
                0 -> mode = 1
                1 -> mode = 2
                2 -> mode = 3
            }
            presenter?.setRangeMode(mode)
        } else if (parent.id == R.id.spinner_unit) {
            var unit = 1
            when (position) {
                1 -> {
                    unit = 1
                    binding.ivRightTopUnitDepth.setText(R.string.string_fish_foot_)
                    binding.ivRightTopTempTxt.setText(R.string.string_fish_foot)
                }
                // Position 2 shows feet for depth but sets the temperature label to
                // string_fish_metre, so onPointsReceived shows temperature without conversion.
                2 -> {
                    unit = 1
                    binding.ivRightTopUnitDepth.setText(R.string.string_fish_foot_)
                    binding.ivRightTopTempTxt.setText(R.string.string_fish_metre)
                }
                else -> {
                    unit = 0
                    binding.ivRightTopUnitDepth.setText(R.string.string_fish_metre_)
                    binding.ivRightTopTempTxt.setText(R.string.string_fish_metre)
                }
            }
            presenter?.setDepthUnit(unit)
        } else if (parent.id == R.id.spinner_speed) {
            // Every selection on the speed spinner sends speed 4, whatever the position.
            presenter?.setSpeed(4)
        }
    }




    companion object {
        private const val STATE_RUNNING = 1
        private const val STATE_PAUSE = 2
        /**
         * Only the initial value; loadRecordFile replaces it before any tap can happen.
         */
        private const val STATE_NORM = 0
    }
}
