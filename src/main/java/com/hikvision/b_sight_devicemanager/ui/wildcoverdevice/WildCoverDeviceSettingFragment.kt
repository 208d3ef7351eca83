/*
 * Shows a camera's settings screen and sends each edit back to the device. The activity-scoped
 * CameraViewModel loads the config, and the CameraConfig it returns is copied into observable
 * fields of the fragment-scoped CameraSettingsViewModel that the layout binds to. Each change goes
 * out through queryValues as a key, a value and a table name ("other" or "model"). Toggles and the
 * max-number input send at once, and list sheets send as soon as an item is picked. The switch and
 * timer sheets send from the sheet's dismiss listener, so that listener is cleared before a time
 * picker replaces the sheet and reattached when the sheet is rebuilt. An AnimationDialog stays up
 * from each request until the matching result observer closes it.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.ConfigListAdapter
import com.hikvision.b_sight_devicemanager.databinding.ItemSwitchBinding
import com.hikvision.b_sight_devicemanager.databinding.RecyclerListBinding
import com.hikvision.b_sight_devicemanager.databinding.SwitchDialogBinding
import com.hikvision.b_sight_devicemanager.databinding.DialogTwoTimeBinding
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatHourMinuteSecond
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatTimeRange
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool.formatTwoDigits
import com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel
import com.hikvision.b_sight_devicemanager.views.InputDialog
import com.jalvotec.commonsdk.data.CameraConfig
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.binding.TimePickerDialogBinding
import hik.common.sight.uicommon.binding.TimeSettingDialogBinding
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog

/**
 * Keeps one bottom sheet and one loading dialog at a time. All pending edits live in the
 * observable fields of viewModel until a sheet is dismissed or an option is picked.
 */
class WildCoverDeviceSettingFragment : Fragment() {

    /**
     * Inflated in onCreateView, so any use before that throws because the property is lateinit.
     */
    private lateinit var binding: ItemSwitchBinding
    /**
     * Scoped to this fragment; its ObservableFields are both what the layout shows and the
     * baseline that isChanged compares edits against.
     */
    private lateinit var viewModel: CameraSettingsViewModel
    /**
     * Scoped to the activity, so every fragment of the same activity gets this same instance and
     * its result holders.
     */
    private lateinit var wildCoverViewModel: CameraViewModel

    /**
     * Set by showBottomSheet and cleared by dismissBottomSheet; setDismissHandler and
     * clearDismissHandlerAndDismiss act on whichever sheet it holds at that moment.
     */
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Only the most recently shown loading dialog is kept here, and dismissAnimationDialog closes
     * that one and clears the reference.
     */
    private var animationDialog: AnimationDialog? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new CameraSettingsViewModel per fragment, while the device view model below is shared
        // through the activity.
        viewModel = ViewModelProvider(this).get(CameraSettingsViewModel::class.java)
        wildCoverViewModel = ViewModelProvider(requireActivity()).get(CameraViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged every time the view is created, including when the fragment comes back from the
        // back stack.
        Analytics.trackEventEnd("Home_EnterYeBaoSetting")
        binding = ItemSwitchBinding.inflate(inflater, container, false)
        // Lets LiveData used in the layout bindings refresh while the view is alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    /**
     * The sheet's dismiss listener is swapped for a no-op first, so tearing down the fragment
     * never sends a pending edit.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 关闭底部弹窗
        clearDismissHandlerAndDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the config request, then attaches the result observers, then wires the clicks.
        fetchCameraConfig()
        observeViewModels()
        setupClickListeners()
    }

    private fun fetchCameraConfig() {
        // The result arrives in wildCoverViewModel.cameraConfig. This is also called again after a
        // successful reset to reload every field.
        wildCoverViewModel.fetchCameraConfig(requireActivity())
    }

    private fun setupClickListeners() {
        binding.mIcon.setOnClickListener { findNavController().navigateUp() }

        // Changes that do not come from a touch leave isPressed false and are ignored. Without
        // this, setting the checked state from a loaded config would send the same value straight
        // back.
        binding.mSecondSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            showAnimationDialog()
            if (isChecked) {
                // Sends "1" for on and "0" for off under table "other"; the reply arrives in
                // valueList.
                wildCoverViewModel.queryValues(requireActivity(), "gpsFlag", "1", "other")
            } else {
                wildCoverViewModel.queryValues(requireActivity(), "gpsFlag", "0", "other")
            }
        }

        binding.mFirstSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            showAnimationDialog()
            if (isChecked) {
                wildCoverViewModel.queryValues(requireActivity(), "antiTheft", "1", "other")
            } else {
                wildCoverViewModel.queryValues(requireActivity(), "antiTheft", "0", "other")
            }
        }

        binding.mSecondarySwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            showAnimationDialog()
            if (isChecked) {
                wildCoverViewModel.queryValues(requireActivity(), "sdcycleFlag", "1", "other")
            } else {
                wildCoverViewModel.queryValues(requireActivity(), "sdcycleFlag", "0", "other")
            }
        }

        // Opens a numeric input to edit the value that applyCameraConfig writes into
        // dailyReportText2.
        binding.mCardContainer.setOnClickListener { showMaxNumInput() }

        // Closes any open sheet and shows the loader. When resetResult reports success the whole
        // config is fetched again.
        binding.mButton.setOnClickListener {
            Analytics.trackEventEnd("Home_Camera_reset")
            dismissAndShowAnimation()
            wildCoverViewModel.resetDevice(requireActivity())
        }
    }

    /**
     * Prefills the text shown in mHint and limits input to two digits, so values range from 0 to
     * 99. A request is sent only when the entry differs from dailyReportText2. For example, with
     * maxNum 10 loaded, entering 10 sends nothing and entering 15 sends queryValues("maxnum",
     * "15", "other").
     */
    private fun showMaxNumInput() {
        val dialog = InputDialog()
        dialog.setTitle(resources.getString(R.string.YBMaxNumDay))
        dialog.setTipVisibility(View.GONE)
        dialog.setText(binding.mHint.text.toString())
        dialog.setTextListener { editText: EditText ->
            dialog.dismiss()
            if (viewModel.dailyReportText2.get() != editText.text.toString()) {
                showAnimationDialog()
                wildCoverViewModel.queryValues(requireActivity(), "maxnum", editText.text.toString(), "other")
            }
        }
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER)
        dialog.setMaxLength(2)
        dialog.show(childFragmentManager, "WildCoverDeviceSettingF")
    }

    private fun observeViewModels() {
        // On success the loader closes and the config is reloaded. On failure the error code is
        // mapped to a string id and shown as a toast. Loading and any other states are ignored, so
        // the loader stays up until a final state arrives.
        observeSuccess(wildCoverViewModel.resetResult) {
            when (it) {
                is Result.Success -> {
                    dismissAnimationDialog()
                    fetchCameraConfig()
                }

                is Result.Failure -> {
                    dismissAnimationDialog()
                    showToastDialog(getErrorCodeId(it.code))
                }

                is Result.Loading -> {

                }

                else -> {

                }
            }
        }

        // Replies to every single-field change (switches, max number, list picks and sheet edits).
        observeSuccess(wildCoverViewModel.valueList) {
            when (it) {

                is Result.Success -> {
                    dismissAnimationDialog()
                    // Uses the first two entries of the result data. A null list or fewer than two
                    // entries throws here.
                    viewModel.updateSetting(it.data!![0], it.data[1])  // 更新 ViewModel 中的数据
                    // Redraws every display field from the stored config rather than only the
                    // changed one.
                    applyCameraConfig(viewModel.cameraConfig)
                }

                is Result.Failure -> {
                    dismissAnimationDialog()
                    showToastDialog(getErrorCodeId(it.code))
                }

                is Result.Loading -> {

                }

                else -> {

                }
            }
        }

        // The full config from fetchCameraConfig replaces the stored one and is applied to all
        // display fields.
        observeSuccess(wildCoverViewModel.cameraConfig) {
            when (it) {
                is Result.Success -> {
                    dismissAnimationDialog()
                    viewModel.cameraConfig = it.data
                    applyCameraConfig(viewModel.cameraConfig)
                }

                is Result.Failure -> {
                    dismissAnimationDialog()
                    showToastDialog(getErrorCodeId(it.code))
                }

                is Result.Loading -> {

                }

                else -> {

                }
            }
        }

        // Click ids come from the bound layout through viewModel. The isAdded check keeps
        // requireContext and requireActivity in the builders from throwing when the event arrives
        // while the fragment is detached.
        observeSuccess(viewModel.clickEvent) { id ->
            if (isAdded) {
                val view: View? = when (id) {
                    // These ids open a selectable list sheet, and picking an item sends it at
                    // once.
                    R.id.video_size, R.id.multishot, R.id.image_size, R.id.video_mode, R.id.daily_report, R.id.pir_sensitivity, R.id.night_mode, R.id.led_number, R.id.date_style -> {
                        bottomSheet = null
                        createConfigListView(id)
                    }
                    R.id.timelapse, R.id.delay -> createSwitchView(id)
                    R.id.timer, R.id.timer2 -> createTimerView(id)
                    else -> null
                }

                // 仅当返回有效的 view 时才显示弹窗
                view?.let {
                    // Shows the sheet first so setDismissHandler attaches to this new sheet. For
                    // list ids the handler matches no branch and does nothing.
                    showBottomSheet(view)
                    setDismissHandler(id)
                }

            }
        }
    }

    /**
     * The listener runs however the sheet closes: the close button, a touch outside, or back. It
     * sends only when isChanged sees a difference, as "off" or as the stored time with its colons
     * removed under table "model". For example, "00:01:30" is sent as "000130", and "08:00-18:00"
     * is sent as "0800-1800".
     */
    private fun setDismissHandler(id: Int) {
        bottomSheet?.setOnDismissListener {
            when (id) {
                R.id.delay -> {
                    // Compares delayText with timerValue2, which applyCameraConfig fills with the
                    // same formatted delay, so an untouched sheet counts as unchanged.
                    if (isChanged(viewModel.delayText, viewModel.timerValue2, viewModel.timerFlag2)) {
                        // Called from inside the dismiss listener; it clears the already dismissed
                        // sheet's reference and shows the loader.
                        dismissAndShowAnimation()
                        if (!viewModel.timerFlag2.get()) {
                            wildCoverViewModel.queryValues(requireActivity(), "delayFlag", "off", "model")
                        } else {
                            viewModel.timerValue2.get()?.replace(":", "")?.let {
                                wildCoverViewModel.queryValues(requireActivity(), "delayFlag", it, "model")
                            }
                        }
                    } else {
                        // The sheet is already closing, so this only clears the stored reference.
                        dismissBottomSheet()
                    }
                }

                R.id.timelapse -> {
                    // timerValue1 holds "OFF" or the loaded value, and timerValue1Text holds the
                    // value as edited in the sheet.
                    if (isChanged(viewModel.timerValue1, viewModel.timerValue1Text, viewModel.timerFlag1)) {
                        dismissAndShowAnimation()
                        if (!viewModel.timerFlag1.get()) {
                            wildCoverViewModel.queryValues(requireActivity(), "timelapseFlag", "off", "model")
                        } else {
                            viewModel.timerValue1Text.get()?.replace(":", "")?.let {
                                wildCoverViewModel.queryValues(requireActivity(), "timelapseFlag", it, "model")
                            }
                        }
                    } else {
                        dismissBottomSheet()
                    }
                }

                R.id.timer -> {
                    // timerFlagSwitch1Text and workingTime1 both get the same formatted range on
                    // load, so only an edit makes them differ.
                    if (isChanged(viewModel.timerFlagSwitch1Text, viewModel.workingTime1, viewModel.workingTimeFlag1)) {
                        dismissAndShowAnimation()
                        if (!viewModel.workingTimeFlag1.get()) {
                            wildCoverViewModel.queryValues(
                                requireActivity(),
                                "timerFlag",
                                "off",
                                "model"
                            )
                        } else {
                            viewModel.workingTime1.get()?.replace(":", "")?.let { time ->
                                wildCoverViewModel.queryValues(requireActivity(), "timerFlag", time, "model")
                            }
                        }
                    } else {
                        dismissBottomSheet()
                    }
                }

                R.id.timer2 -> {
                    // Same comparison as for timer, using the second range's fields.
                    if (isChanged(viewModel.timelapseFlagText, viewModel.workingTime2, viewModel.workingTimeFlag2)) {
                        dismissAndShowAnimation()
                        if (!viewModel.workingTimeFlag2.get()) {
                            wildCoverViewModel.queryValues(requireActivity(), "timerFlag2", "off", "model")
                        } else {
                            viewModel.workingTime2.get()?.replace(":", "")?.let { time ->
                                wildCoverViewModel.queryValues(requireActivity(), "timerFlag2", time, "model")
                            }
                        }
                    } else {
                        dismissBottomSheet()
                    }
                }
            }
        }
    }

    /**
     * Builds the list sheet for one setting. The option whose name matches the current display
     * text, ignoring case, is marked selected. Each option carries its own type, value and table,
     * which are sent unchanged when it is picked. An unknown id gives a null adapter and an empty
     * list.
     */
    private fun createConfigListView(id: Int): View {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent so BottomSheetDialog can take it as its content view; it
        // shadows the fragment's binding field.
        val binding = RecyclerListBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this
        // Padding is reset for every list, and only daily_report adds 80dp at the bottom.
        binding.listView.setPadding(0, 0, 0, 0)
        val adapter: ConfigListAdapter? = when (id) {
            R.id.video_mode -> {
                binding.emptyView.text = resources.getString(R.string.video_mode_title)
                val ret = ConfigListAdapter(viewModel.videoModeOptions)
                ret.list.forEach {
                    // For example, a loaded title of "Photo" marks an option named "photo" as
                    // selected.
                    it.selected = it.name.equals(viewModel.title.get(), ignoreCase = true)
                }
                ret
            }

            R.id.image_size -> {
                binding.emptyView.text = resources.getString(R.string.image_size_title)
                val ret = ConfigListAdapter(viewModel.imageSizeOptions)
                ret.list.forEach {
                    it.selected = it.name.equals(viewModel.timerText.get(), ignoreCase = true)
                }
                ret
            }

            R.id.daily_report -> {
                binding.emptyView.text = resources.getString(R.string.daily_report_title)
                binding.listView.setPadding(0, 0, 0, getDp(80))
                val ret = ConfigListAdapter(viewModel.dailyReportOptions)

                ret.list.forEach {
                    it.selected = it.name.equals(viewModel.sdCycleText2.get(), ignoreCase = true)
                }
                ret
            }

            R.id.multishot -> {
                binding.emptyView.text = resources.getString(R.string.multishot_title)
                val ret = ConfigListAdapter(viewModel.multishotOptions)

                ret.list.forEach {
                    it.selected = it.name.equals(viewModel.displayValue.get(), ignoreCase = true)
                }
                ret
            }

            R.id.video_size -> {
                binding.emptyView.text = resources.getString(R.string.video_size_title)
                val ret = ConfigListAdapter(viewModel.videoSizeOptions)

                ret.list.forEach {
                    it.selected =
                        it.name.equals(viewModel.delayValueText.get(), ignoreCase = true)
                }
                ret
            }

            R.id.pir_sensitivity -> {
                binding.emptyView.text = resources.getString(R.string.pir_sensitivity_title)
                val ret = ConfigListAdapter(viewModel.pirSensitivityOptions)

                ret.list.forEach {
                    it.selected = it.name.equals(viewModel.pirText.get(), ignoreCase = true)
                }
                ret
            }

            R.id.night_mode -> {
                binding.emptyView.text = resources.getString(R.string.night_mode_title)
                val ret = ConfigListAdapter(viewModel.nightModeOptions)
                ret.list.forEach {
                    it.selected =
                        it.name.equals(viewModel.timelapseText.get(), ignoreCase = true)
                }
                ret
            }

            R.id.led_number -> {
                binding.emptyView.text = resources.getString(R.string.led_number_title)
                val ret = ConfigListAdapter(viewModel.ledNumberOptions)
                ret.list.forEach {
                    it.selected =
                        it.name.equals(viewModel.sdCycleText.get(), ignoreCase = true)
                }
                ret
            }

            R.id.date_style -> {
                binding.emptyView.text = resources.getString(R.string.date_style_title)
                val ret = ConfigListAdapter(viewModel.dateStyleOptions)
                ret.list.forEach {
                    it.selected =
                        it.name.equals(viewModel.dailyReportText.get(), ignoreCase = true)
                }
                ret
            }

            else -> {

                null
            }
        }

        // A pick closes the sheet at once, shows the loader and sends the option. The reply comes
        // back through valueList.
        adapter?.setListener {
            dismissAndShowAnimation()
            wildCoverViewModel.queryValues(requireActivity(), it.type, it.value, it.table)
        }

        // Closes without sending; no dismiss handler acts on list sheets.
        binding.backButton.setOnClickListener {
            dismissBottomSheet()
        }

        binding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        adapter?.notifyDataSetChanged()

        return binding.root
    }

    /**
     * Builds the delay or timelapse sheet from viewModel's current fields and then attaches its
     * listeners.
     */
    private fun createSwitchView(id: Int): View {
        val binding = createSwitchDialog(id)
        setupSwitchDialog(binding, id)
        return binding.root
    }

    /**
     * Builds the sheet for one working-time range. currentFlag is true when the range is off. The
     * start and end labels are filled from a "start-end" string only when it splits into exactly
     * two parts; for example, "08:00-18:00" shows "08:00" and "18:00".
     */
    private fun createTimerView(id: Int): View {
        val inflater = LayoutInflater.from(requireContext())
        val binding = DialogTwoTimeBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this

        val currentFlag = when (id) {
            R.id.timer -> {
                binding.title.text = resources.getString(R.string.timer_title)
                !viewModel.workingTimeFlag1.get()
            }

            R.id.timer2 -> {
                binding.title.text = resources.getString(R.string.timer2_title)
                !viewModel.workingTimeFlag2.get()
            }

            else -> false
        }

        if (id == R.id.timer) {
            viewModel.workingTime1.get()?.split("-")?.also {
                if (it.size == 2) {
                    binding.startTimeValue.text = it[0]
                    binding.endTimeValue.text = it[1]
                }
            }
        } else if (id == R.id.timer2) {
            viewModel.workingTime2.get()?.split("-")?.also {
                if (it.size == 2) {
                    binding.startTimeValue.text = it[0]
                    binding.endTimeValue.text = it[1]
                }
            }
        }

        // The switch is checked when the range is on. setTimerEnabled takes the off-flag, so true
        // disables the time rows.
        binding.switchView.isChecked = !currentFlag
        setTimerEnabled(binding, currentFlag)

        setupTimerDialog(binding, id)
        return binding.root
    }

    /**
     * Swaps in a no-op dismiss listener before closing. This way, closing the sheet to open a
     * picker or on destroy does not send the edit.
     */
    private fun clearDismissHandlerAndDismiss() {
        bottomSheet?.setOnDismissListener {}
        dismissBottomSheet()
    }

    /**
     * Switch changes update the viewModel flag at once, but nothing is sent until the sheet is
     * later dismissed through setDismissHandler.
     */
    private fun setupTimerDialog(binding: DialogTwoTimeBinding, id: Int) {
        binding.closeButton.setOnClickListener { dismissBottomSheet() }

        when (id) {
            R.id.timer -> {
                binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isShown) {
                        viewModel.workingTimeFlag1.set(isChecked)
                        setTimerEnabled(binding, !isChecked)
                    }
                }

                // Closes the timer sheet without sending and opens a picker prefilled from the
                // start of the range. On confirm the stored end is kept from index 6 onward. For
                // example, with "08:00-18:00" and a pick of "0930", the code formats "0930-1800".
                // This needs the stored value to have at least six characters.
                binding.startTime.setOnClickListener {
                    clearDismissHandlerAndDismiss()

                    viewModel.workingTime1.get()?.let { workingTime ->
                        showTimeRangeDialog(id, workingTime) { time ->
                            val workingTime = workingTime.substring(6, workingTime.length)
                            val timeString =
                                formatTimeRange(time + "-" + workingTime.replace(":", ""))
                            viewModel.workingTime1.set(timeString)
                        }
                    }
                }

                // The picker is prefilled with the end part (from index 6) and the first five
                // characters are kept as the start. For example, "08:00-18:00" with a pick of
                // "2000" is formatted from "0800-2000".
                binding.endTime.setOnClickListener {
                    clearDismissHandlerAndDismiss()

                    viewModel.workingTime1.get()?.let { workingTime ->
                        val endPart = workingTime.substring(6, workingTime.length)
                        showTimeRangeDialog(id, endPart) { time ->
                            val startPart = workingTime.substring(0, 5)
                            val timeString =
                                formatTimeRange((startPart.replace(":", "") + "-" + time))
                            viewModel.workingTime1.set(timeString)
                        }
                    }
                }
            }

            R.id.timer2 -> {
                // Same pattern as timer, but stored in workingTimeFlag2 and workingTime2.
                binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isShown) {
                        viewModel.workingTimeFlag2.set(isChecked)
                        setTimerEnabled(binding, !isChecked)
                    }
                }

                // The start picker keeps the stored end from index 6 onward and rebuilds the range
                // into workingTime2.
                binding.startTime.setOnClickListener {
                    clearDismissHandlerAndDismiss()

                    viewModel.workingTime2.get()?.let { workingTime ->
                        showTimeRangeDialog(id, workingTime) { time ->
                            val timeEndRange = workingTime.substring(6, workingTime.length)
                            val timeString =
                                formatTimeRange(time + "-" + timeEndRange.replace(":", ""))
                            viewModel.workingTime2.set(timeString)
                        }
                    }
                }

                // The picker is prefilled from index 6 onward, and the first five characters are
                // kept as the start of the new range.
                binding.endTime.setOnClickListener {
                    clearDismissHandlerAndDismiss()

                    viewModel.workingTime2.get()?.let { workingTime ->
                        val timeStartRange = workingTime.substring(6, workingTime.length)
                        showTimeRangeDialog(id, timeStartRange) { time ->
                            val timeEndRange = workingTime.substring(0, 5)
                            val timeString =
                                formatTimeRange((timeEndRange.replace(":", "") + "-" + time))
                            viewModel.workingTime2.set(timeString)
                        }
                    }
                }
            }
        }
    }

    /**
     * The argument is inverted: true disables both time rows and clears their selected styling,
     * and false enables them.
     */
    private fun setTimerEnabled(binding: DialogTwoTimeBinding, isEnabled: Boolean) {
        binding.startTime.isEnabled = !isEnabled
        binding.endTime.isEnabled = !isEnabled
        binding.startTimeLabel.isSelected = !isEnabled
        binding.startTimeValue.isSelected = !isEnabled
        binding.endTimeLabel.isSelected = !isEnabled
        binding.endTimeValue.isSelected = !isEnabled
    }

    /**
     * flag is true when the feature is off. The text finally shown is timerValue2 for delay and
     * timerValue1Text for timelapse, because each branch sets valueText last from those. Any other
     * id is treated as off.
     */
    private fun createSwitchDialog(id: Int): SwitchDialogBinding {
        val inflater = LayoutInflater.from(requireContext())
        val binding = SwitchDialogBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this

        val flag = when (id) {
            R.id.delay -> {
                binding.valueText.text = viewModel.delayText.get()
                binding.titleText.text = resources.getString(R.string.delay_title)
                binding.valueText.text = viewModel.timerValue2.get()
                !viewModel.timerFlag2.get()
            }
            R.id.timelapse -> {
                binding.valueText.text = viewModel.timerValue1.get()
                binding.titleText.text = resources.getString(R.string.timelapse_title)
                binding.valueText.text = viewModel.timerValue1Text.get()
                !viewModel.timerFlag1.get()
            }
            else -> true
        }

        // The switch is checked and the value row is usable only when the feature is on.
        binding.switchView.isChecked = !flag
        binding.valueButton.isEnabled = !flag
        binding.valueLabel.isSelected = !flag
        binding.valueText.isSelected = !flag

        return binding
    }

    /**
     * Switch changes store the flag in viewModel and enable or disable the value row. The request
     * itself waits for the sheet's dismiss handler.
     */
    private fun setupSwitchDialog(binding: SwitchDialogBinding, id: Int) {
        binding.closeButton.setOnClickListener { dismissBottomSheet() }

        when (id) {
            R.id.delay -> {
                binding.switchView.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    if (buttonView.isShown) {
                        viewModel.timerFlag2.set(isChecked)
                        binding.valueButton.isEnabled = isChecked
                        binding.valueLabel.isSelected = isChecked
                        binding.valueText.isSelected = isChecked
                    }
                }

                // Reads the current delay, closes the switch sheet without sending, and opens the
                // time picker. On confirm the formatted value is stored in timerValue2, and that
                // is what the rebuilt sheet later compares and sends.
                binding.valueButton.setOnClickListener {
                    val time = viewModel.timerValue2.get() ?: ""
                    clearDismissHandlerAndDismiss()
                    showTimeSettingDialog(id, time) { time ->
                        viewModel.timerValue2.set(formatHourMinuteSecond(time))
                    }
                }
            }

            R.id.timelapse -> {
                binding.switchView.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    if (buttonView.isShown) {
                        viewModel.timerFlag1.set(isChecked)
                        binding.valueButton.isEnabled = isChecked
                        binding.valueLabel.isSelected = isChecked
                        binding.valueText.isSelected = isChecked
                    }
                }

                // Same flow for timelapse, storing the picked value in timerValue1Text.
                binding.valueButton.setOnClickListener {
                    clearDismissHandlerAndDismiss()
                    val time = viewModel.timerValue1Text.get() ?: ""
                    showTimeSettingDialog(id, time) { time ->
                        viewModel.timerValue1Text.set(formatHourMinuteSecond(time))
                    }
                }
            }
        }
    }

    /**
     * Turns numeric codes from the config into the display strings that the list sheets match on.
     * A null config does nothing. A code with no mapping leaves the previous text; for example,
     * pirsensitivity 6 gives "Middle" and 4 leaves the text as it was.
     */
    private fun applyCameraConfig(cameraConfig: CameraConfig?) {
        cameraConfig?.apply {
            val title = viewModel.title
            when(video) {
                0 -> {}
                1 -> title.set("Photo")
                2 -> title.set("Video")
                3 -> title.set("Photo And Video")
                else -> {}
            }

            val imageSize = viewModel.timerText
            when(image) {
                1 -> {}
                2 -> {}
                3 -> {}
                4 -> imageSize.set("10MP")
                5 -> imageSize.set("3MP")
                else -> {}
            }

            val delayText = viewModel.delayText
            // Both delayText and timerValue2 get the same formatted value when on, which gives
            // isChanged its baseline. A flag other than 0 or 1 changes nothing.
            when (delayFlag) {
                0 -> {
                    delayText.set("OFF")
                    viewModel.timerFlag2.set(false)
                }
                1 -> {
                    viewModel.timerFlag2.set(true)
                    delayText.set(formatHourMinuteSecond(delayValue))
                    viewModel.timerValue2.set(formatHourMinuteSecond(delayValue))
                }
            }

            val multiShot = viewModel.displayValue
            when(multishot){
                0 -> {}
                1 -> multiShot.set("1")
                2 -> multiShot.set("2")
                3 -> multiShot.set("3")
                else -> {}
            }

            val videoSizeText = viewModel.delayValueText
            when(videoSize){
                0 -> {}
                1 -> videoSizeText.set("FHD-1080P(10sec)")
                2 -> videoSizeText.set("HD-720P(20sec)")
                3 -> videoSizeText.set("WVGA(30sec)")
                else -> {}
            }

            val sdcycle2 = viewModel.sdCycleText2
            // In either branch dailyReportValue is matched against fixed four-digit strings, so
            // "0100" sets "Delay 1H". Any other value leaves the text unchanged.
            if(dailyReportFlag == 0){
                when(dailyReportValue){
                    "" -> {}
                    "0000" -> sdcycle2.set("Real Time")
                    "0030" -> sdcycle2.set("Delay 0.5H")
                    "0100" -> sdcycle2.set("Delay 1H")
                    "0200" -> sdcycle2.set("Delay 2H")
                    "0300" -> sdcycle2.set("Delay 3H")
                    "0600" -> sdcycle2.set("Delay 6H")
                    "1200" -> sdcycle2.set("Delay 12H")
                    "2400" -> sdcycle2.set("Delay 24H")
                    else -> {}
                }
            }else{
                when(dailyReportValue){
                    "" -> {}
                    "0000" -> sdcycle2.set("Real Time")
                    "0030" -> sdcycle2.set("Delay 0.5H")
                    "0100" -> sdcycle2.set("Delay 1H")
                    "0200" -> sdcycle2.set("Delay 2H")
                    "0300" -> sdcycle2.set("Delay 3H")
                    "0600" -> sdcycle2.set("Delay 6H")
                    "1200" -> sdcycle2.set("Delay 12H")
                    "2400" -> sdcycle2.set("Delay 24H")
                    else -> {}
                }
            }

            val pirSensitive = viewModel.pirText
            when(pirsensitivity){
                0 -> pirSensitive.set("OFF")
                3 -> pirSensitive.set("Low")
                6 -> pirSensitive.set("Middle")
                9 -> pirSensitive.set("High")
                else -> {}
            }

            val nightModeText = viewModel.timelapseText
            when(nightMode){
                0 -> nightModeText.set("Max.Range")
                1 -> nightModeText.set("Balance")
                2 -> nightModeText.set("Min.Blur")
                else -> {}
            }

            val ledMode = viewModel.sdCycleText
            when(ledNumber){
                0 -> ledMode.set("High")
                1 -> ledMode.set("Low")
                else -> {}
            }

            val timelapseText = viewModel.timerValue1
            // When on, timerValue1 and timerValue1Text get the same formatted value, which serves
            // as the timelapse baseline for isChanged.
            when (timeLapseFlag) {
                0 -> {//OFF
                    timelapseText.set("OFF")
                    viewModel.timerFlag1.set(false)
                }
                1 -> {//ON
                    viewModel.timerFlag1.set(true)
                    timelapseText.set(formatHourMinuteSecond(timeLapseValue))
                    viewModel.timerValue1Text.set(formatHourMinuteSecond(timeLapseValue))
                }
            }

            val timerText = viewModel.timerFlagSwitch1Text
            // When on, the display text and workingTime1 both get the formatted range that the
            // timer sheet splits on "-".
            when (timerFlag) {
                0-> {
                    timerText.set("OFF")
                    viewModel.workingTimeFlag1.set(false)
                }
                1 -> {
                    timerText.set(formatTimeRange(timerValue))
                    viewModel.workingTimeFlag1.set(true)
                    viewModel.workingTime1.set(formatTimeRange(timerValue))
                }
            }

            val timerText2 = viewModel.timelapseFlagText
            when (timerFlag2) {
                0->{
                    timerText2.set("OFF")
                    viewModel.workingTimeFlag2.set(false)
                }
                1->{
                    viewModel.workingTimeFlag2.set(true)
                    timerText2.set(formatTimeRange(timerValue2))
                    viewModel.workingTime2.set(formatTimeRange(timerValue2))
                }
            }

            // Compared against the typed entry in showMaxNumInput to decide whether to send.
            viewModel.dailyReportText2.set(cameraConfig.maxNum.toString())

            val dateStyleText = viewModel.dailyReportText
            when(dateStyle){
                0 -> {}
                1 -> dateStyleText.set("MM-DD-YYYY")
                2 -> dateStyleText.set("DD-MM-YYYY")
                else -> {}
            }

            // Any nonzero value counts as on for these three bound switches.
            viewModel.gpsFlagSwitch.set(cameraConfig.sdCycle != 0)
            viewModel.timerFlagSwitch1.set(cameraConfig.gpsFlag != 0)
            viewModel.timerFlagSwitch2.set(cameraConfig.antiTheft != 0)
        }

    }

    /**
     * Replaces the current sheet with an hour-minute-second picker. delayTime collects six digits
     * as the picker moves; for example, 0 h 1 min 30 s gives "000130". When hours and minutes are
     * both zero, the smallest second allowed is 5. Cancel and confirm both rebuild the switch
     * sheet from viewModel and reattach the dismiss handler, so a confirmed value is sent only
     * when that rebuilt sheet closes. Tapping outside runs neither button, so the switch sheet
     * does not reopen.
     */
    private fun showTimeSettingDialog(id: Int, value: String, onTimeSetListener: (String) -> Unit) {

        var delayTime = "000000"

        // 使用 TimeSettingDialogBinding 初始化布局
        val inflater = LayoutInflater.from(requireContext()) // 获取 LayoutInflater
        val binding = TimeSettingDialogBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this

        // 设置 TimePicker 为 24 小时制
        binding.timePicker.setIs24HourView(true)

        // 监听时间变化
        binding.timePicker.setOnTimeChangedListener { _, hourOfDay, minute, second ->
            if (hourOfDay == 0 && minute == 0) {
                binding.timePicker.setSecondMinValue(5)
            } else {
                binding.timePicker.setSecondMinValue(0)
            }
            delayTime = formatTwoDigits(hourOfDay) + formatTwoDigits(minute) + formatTwoDigits(second)
        }

        // 取消按钮点击事件
        binding.cancelButton.setOnClickListener {
            dismissBottomSheet()
            showBottomSheet(createSwitchView(id))
            setDismissHandler(id)
        }

        // 确认按钮点击事件
        binding.confirmButton.setOnClickListener {
            onTimeSetListener(delayTime)
            dismissBottomSheet()
            showBottomSheet(createSwitchView(id))
            setDismissHandler(id)
        }

        // Prefills only from a value with at least three colon-separated parts, such as
        // "00:01:30"; a non-numeric part makes toInt throw.
        val time = value.split(":")
        if(time.size >= 3){
            binding.timePicker.currentHour = time[0].toInt()
            binding.timePicker.currentMinute = time[1].toInt()
            binding.timePicker.currentSecond = time[2].toInt()
        }

        showBottomSheet(binding.root)

        // 清除 bottomSheet 的 OnDismissListener
        bottomSheet?.setOnDismissListener {

        }
    }

    /**
     * Replaces the current sheet with an hour-minute picker for one end of a working-time range.
     * delayTime collects four digits, such as "0930". Only the part before the first "-" is used
     * to prefill, so "08:00-18:00" starts the picker at 8:00. Confirm hands delayTime to the
     * caller, then rebuilds the timer sheet and reattaches its dismiss handler.
     */
    private fun showTimeRangeDialog(id: Int, value: String, onTimeSetListener: (String) -> Unit) {

        var delayTime = "0000"

        // 使用 TimePickerDialogBinding 初始化布局
        val inflater = LayoutInflater.from(requireContext()) // 获取 LayoutInflater
        val binding = TimePickerDialogBinding.inflate(inflater, null, false)
        binding.lifecycleOwner = this

        // 设置 TimePicker 为 24 小时制
        binding.timePicker.setIs24HourView(true)

        // 监听时间变化
        binding.timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            delayTime = formatTwoDigits(hourOfDay) + formatTwoDigits(minute)
        }

        // 取消按钮点击事件
        binding.cancelButton.setOnClickListener {
            dismissBottomSheet()
            showBottomSheet(createTimerView(id))
            setDismissHandler(id)
        }

        // 确认按钮点击事件
        binding.confirmButton.setOnClickListener {
            onTimeSetListener(delayTime)
            dismissBottomSheet()
            showBottomSheet(createTimerView(id))
            setDismissHandler(id)
        }

        val time = value.split("-")
        if(time.isNotEmpty()){
            val timeItem = time[0].split(":")
            if(timeItem.size == 2){
                binding.timePicker.hour = timeItem[0].toInt()
                binding.timePicker.minute = timeItem[1].toInt()
            }
        }

        showBottomSheet(binding.root)

    }

    /**
     * Returns false when the display text reads "off" (any case) and the flag is off. Otherwise it
     * returns true when the flag is off or the stored value does not contain the display text. For
     * example, "OFF" with the flag turned on is a change; "00:01:30" in both fields with the flag
     * on is not; and turning an on feature off is a change. A null in either string field throws.
     */
    private fun isChanged(displayField: ObservableField<String>, storedField: ObservableField<String>, flagField: ObservableBoolean): Boolean {
        if (displayField.get().equals("off", ignoreCase = true) && !flagField.get()) {
            return false
        }
        return !storedField.get()!!.contains(displayField.get()!!) || !flagField.get()
    }

    /**
     * Closes the sheet before showing the loader, so only the loader is visible while the request
     * runs.
     */
    private fun dismissAndShowAnimation(){
        dismissBottomSheet()
        showAnimationDialog()
    }

    /**
     * Clearing the reference makes later setDismissHandler or dismiss calls no-ops until a new
     * sheet is shown.
     */
    private fun dismissBottomSheet(){
        bottomSheet?.dismiss()
        bottomSheet = null
    }

    private fun showAnimationDialog() {
        // A new dialog each time; dismissAnimationDialog closes only the last one stored here.
        animationDialog = AnimationDialog()
        animationDialog?.show(childFragmentManager, "WildCoverDeviceSettingF")
    }

    private fun dismissAnimationDialog() {
        animationDialog?.dismiss()
        animationDialog = null
    }
    /**
     * Creates a new sheet each call and replaces the stored reference without dismissing an
     * earlier one, so callers close the old sheet first. A touch outside dismisses it, which runs
     * any dismiss listener attached afterwards.
     */
    private fun showBottomSheet(contentView: View) {
        bottomSheet = BottomSheetDialog(requireContext())
        bottomSheet?.setMaxHeight(getDp(500))
        bottomSheet?.setCanceledOnTouchOutside(true)
        bottomSheet?.setContentView(contentView)
        bottomSheet?.show()
    }
}
