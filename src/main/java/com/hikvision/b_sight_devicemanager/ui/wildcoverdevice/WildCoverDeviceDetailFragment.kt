/*
 * Shows one camera's details and lets the user rename it. onCreate takes two view models scoped to
 * the activity, so other fragments in the same activity get the same instances. onViewCreated
 * registers the observers and then requests the camera status. Status and rename results come back
 * through the CameraViewModel's result streams and are copied into WildCoverDeviceViewModel's
 * observable fields, which the layout binds to. A rename starts from a tap on the name field, goes
 * through an input dialog and shows a loading dialog until renameResult reports success or
 * failure.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.dialog.TimeFormatTool
import com.hikvision.b_sight_devicemanager.databinding.DeviceFragmentBinding
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog

class WildCoverDeviceDetailFragment : Fragment() {

    /**
     * Assigned in onCreate, so it is ready before onCreateView binds it to the layout.
     */
    private lateinit var viewModel: WildCoverDeviceViewModel
    private lateinit var wildCoverViewModel: CameraViewModel
    private lateinit var binding: DeviceFragmentBinding
    /**
     * Non-null only while a rename request is pending; showLoadingDialog sets it and
     * dismissLoadingDialog clears it.
     */
    private var loadingDialog: AnimationDialog? = null

    /**
     * Handles both result streams; only the Success and Failure cases act, and Loading is ignored.
     */
    fun observeViewModel() {
        observeSuccess(wildCoverViewModel.renameResult) {
            when (it) {
                is Result.Success -> {
                    // A successful rename is recorded with the int parameter type set to 2.
                    Analytics.trackEventWithParams(
                        "Home_DeviceInfo_AlterName",
                        EventParams.createIntParam("type", 2)
                    )
                    // The new name becomes planText, which showEditNameDialog compares against to
                    // skip unchanged names.
                    viewModel.planText.set(it.data)
                    dismissLoadingDialog()
                }
                is Result.Failure -> {
                    // Failure also closes the loading dialog, so it does not stay on screen after
                    // an error.
                    dismissLoadingDialog()
                    showToastDialog(getErrorCodeId(it.code))
                }
                is Result.Loading -> {

                }
            }
        }

        observeSuccess(wildCoverViewModel.cameraStatus) {
            when (it) {
                is Result.Success -> {
                    // The !! throws if a Success result carries null data.
                    val data = it.data!!
                    // These fields feed the layout through binding.viewModel, so setting them
                    // updates the screen.
                    viewModel.planText.set(data.pointName.toString())
                    viewModel.sdCapacityText.set(data.imei)
                    viewModel.statusText.set(viewModel.formatStatus(data))
                    viewModel.sdLevelText.set(viewModel.formatSdFreeText(data))
                    viewModel.sdStatusText.set(
                        viewModel.formatDelayLabel(
                            data.remoteControlflag, data.remoteControlvalue
                        )
                    )
                    // A null loginTime is converted as an empty string, and planValid turns true
                    // only when the converted time is not blank.
                    val timeString = TimeFormatTool.utcToSystemTime(data.loginTime ?: "")
                    viewModel.expireText.set(timeString)
                    viewModel.planValid.set(timeString.isNotBlank())
                }
                is Result.Failure -> {
                    // The status request opens no loading dialog, so a failure here only shows the
                    // error toast.
                    showToastDialog(getErrorCodeId(it.code))
                }
                is Result.Loading -> {

                }
            }
        }
    }

    /**
     * The dialog starts with the field's current text and limits input to 12 characters.
     */
    private fun showEditNameDialog() {
        InputDialog().run {
            setTitle(this@WildCoverDeviceDetailFragment.resources.getString(R.string.DialogChangeDeviceName))
            setTip(this@WildCoverDeviceDetailFragment.resources.getString(R.string.YBChangeNameLimite12))
            setText(binding.nameInput.text.toString())
            setTextListener {
                dismiss()
                // The request is sent only for a changed name. Confirming the current name again
                // just closes the dialog with no call.
                if (viewModel.planText.get() != it.text.toString()) {
                    showLoadingDialog()
                    wildCoverViewModel.renameCamera(
                        requireActivity(), it.text.toString(), viewModel.endTime
                    )
                }
            }
            setMaxLength(12)
            show(this@WildCoverDeviceDetailFragment.childFragmentManager, "WildCoverDeviceDetailFr")
        }
    }

    private fun showLoadingDialog() {
        loadingDialog = AnimationDialog()
        loadingDialog?.show(childFragmentManager, "WildCoverDeviceDetailFr")
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(requireActivity()).get(WildCoverDeviceViewModel::class.java)
        wildCoverViewModel =
            ViewModelProvider(requireActivity()).get(CameraViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Analytics.trackEventEnd("Home_EnterCameraDetail")
        binding = DeviceFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        // selectedIndex is converted to a string and sent as the camera identifier.
        wildCoverViewModel.fetchCameraStatus(requireActivity(), viewModel.selectedIndex.toString())
        with(binding.nameInput) {
            // With isFocusable false and isEnabled true, the field opens no keyboard and a tap
            // opens the rename dialog instead.
            isEnabled = true
            isFocusable = false
            setOnClickListener {
                showEditNameDialog()
            }
        }
        // The back icon pops this destination off the navigation stack.
        binding.iconView.setOnClickListener { findNavController().navigateUp() }
    }

    companion object
}
