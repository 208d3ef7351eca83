/*
 * Shows the details of the device held in the activity-scoped WarrantyDetailViewModel and lets the
 * user unbind it. onCreateView copies the device's serial, model, firmware, warranty end date and
 * validity into FeedbackViewModel's observable fields, wires the buttons and starts the observers.
 * An unbind click opens statusDialog and calls RemoteWarrantyDeviceViewModel.unbindDevice with the
 * serial stored in remarkText. A successful unbind closes the dialog and navigates up. A
 * token-refresh result tagged "unbindDevice" either repeats the unbind or closes the dialog and
 * shows an error.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ItemDetailBinding
import com.hikvision.b_sight_setting.utils.showDeleteCacheDialog
import com.hikvision.b_sight_setting.viewmodel.FeedbackViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.ActivationState
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.setNullDefault
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog

class RemoteDeviceDetailFragment : Fragment() {
    /**
     * Null while no progress dialog is open. showStatusDialog sets it, and dismissStatusDialog
     * clears it, from both the error and the success paths.
     */
    private var statusDialog: AnimationDialog? = null
    private lateinit var binding: ItemDetailBinding
    /**
     * Its observable fields are filled as display slots, and remarkText also carries the serial
     * that every unbind call reads.
     */
    private lateinit var viewModel: FeedbackViewModel
    private lateinit var settingShareViewModel: WarrantyDetailViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]
        // Activity scope gives this screen the device that an earlier fragment stored.
        settingShareViewModel = ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().applyPageMode(false)
        binding = ItemDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        bindDeviceInfo()
        setupListeners()
        observeViewModels()
        return binding.root
    }

    private fun bindDeviceInfo() {
        // With no shared device nothing is filled, and the unbind calls fall back to an empty
        // serial when remarkText.get() gives null.
        settingShareViewModel.device?.let { device ->
            viewModel.remarkText.set(device.serialNumber)
            viewModel.titleText.set(setNullDefault(device.deviceModelCode))
            viewModel.subtitleText.set(setNullDefault(device.firmwareVersion))
            // The two branches differ only in whether extendedWarrantySuffix follows the formatted
            // end date. A null warrantyEndTime is passed to the formatter as an empty string.
            if (device.isExtendedWarranty) {
                viewModel.hintText.set(getString(R.string.warrantyEndPrefix) + getEnglishFormatTimeEndDay(
                    device.warrantyEndTime.orEmpty()
                ) + getString(R.string.extendedWarrantySuffix)
                )
            } else {
                viewModel.hintText.set(getString(R.string.warrantyEndPrefix) + getEnglishFormatTimeEndDay(
                    device.warrantyEndTime.orEmpty()
                )
                )
            }
            // Only a status named NOT_SUPPORTED_ACTIVATION clears the flag. Every other status,
            // including unmatched strings, sets it.
            viewModel.completeFlag.set(device.warrantyStatus != ActivationState.NOT_SUPPORTED_ACTIVATION.name)

            // The text is the status label, a full-width colon, then the valid or invalid wording
            // chosen by isWarrantyFailure.
            if (device.isWarrantyFailure) {
                viewModel.warningText.set(getString(R.string.warrantyStatusLabel) + "：" + getString(R.string.warrantyInvalid)
                )
            } else {
                viewModel.warningText.set(getString(R.string.warrantyStatusLabel) + "：" + getString(R.string.warrantyValid)
                )
            }
            viewModel.errorText.set(device.picture)
        }
    }

    private fun observeViewModels() {
        // Only results tagged "unbindDevice" are handled. SUCCESS issues the unbind again with the
        // same serial, and the status dialog stays open until unbindLiveData reports success.
        // ERROR closes the dialog and passes the error code to handleTokenResult, whose block
        // shows a toast for getErrorCodeId of the code it receives.
        observeSuccess(fragmentViewModel().refreshTokenResult()) { result ->
            if (result.functionTag == "unbindDevice") {
                when (result.state) {
                    ResultState.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.unbindDevice(
                            requireActivity(),
                            serialNum = viewModel.remarkText.get() ?: ""
                        )
                    }
                    ResultState.ERROR -> {
                        dismissStatusDialog()
                        handleTokenResult(result.errorCode) {
                            val message = "initObserver: $it"
                            showToastDialog(
                                getErrorCodeId(it)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Only Result.Success acts here: it closes the status dialog and leaves the screen.
        // Failure and Loading take no action in this observer.
        observeSuccess(remoteWarrantyDeviceViewModel.unbindLiveData) {
            when (it) {
                is Result.Success -> {
                    dismissStatusDialog()
                    findNavController().navigateUp()
                }
                is Result.Failure -> {
                }
                is Result.Loading -> { }
                else -> {}
            }
        }
    }

    private fun setupListeners() {
        binding.headerView.backButton.setOnClickListener { v:View -> onBackClick(v) }
        binding.headerView.title.text = getString(R.string.deviceDetailTitle)
        // The action button starts the unbind flow in onUnbindClick.
        binding.actionButton.setOnClickListener { v:View -> onUnbindClick(v) }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onUnbindClick(view: View) {
        // The block given to showDeleteCacheDialog opens the progress dialog before the request,
        // so a success observed later has a dialog to close.
        showDeleteCacheDialog {
            showStatusDialog()
            remoteWarrantyDeviceViewModel.unbindDevice(
                requireActivity(),
                serialNum = viewModel.remarkText.get() ?: ""
            )
        }
    }

    /**
     * With no dialog open the null-safe call does nothing, and nulling the field makes repeated
     * calls no-ops.
     */
    private fun dismissStatusDialog() {
        statusDialog?.dismiss()
        statusDialog = null
    }

    private fun showStatusDialog() {
        // showNow attaches the dialog to the child fragment manager at once under the tag
        // "statusDialog".
        statusDialog = AnimationDialog()
        statusDialog?.showNow(childFragmentManager, "statusDialog")
    }

    companion object {
    }
}
