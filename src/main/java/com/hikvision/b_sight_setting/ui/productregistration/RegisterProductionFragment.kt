/*
 * Runs the registration form across three view models. The fragment-scoped form model holds the
 * fields and submit state, the activity-scoped warranty model receives the registered device, and
 * the remote model sends the request. Save re-checks the form, sets the uploading flag and sends.
 * Success clears the flag and navigates on. The token refresh result either resends the same
 * request or clears the flag and shows an error. A gallery pick returns through onActivityResult
 * into the image view, whose path listener copies the path into the form model.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.FragmentRegisterProductionBinding
import com.hikvision.b_sight_setting.utils.intentToUri
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.openGallery
import hik.common.sight.businesscommon.utils.showToastDialog
import java.util.Calendar
import java.util.Locale

/**
 * The product registration form (layout fragment_register_production), opened by the device pages
 * through settingGraph://registerProductionFragment/{sn}. Save sends the device with its invoice
 * picture once serial number, purchase date and picture are present; the registered device goes to
 * the result page, a refusal is shown here.
 */
class RegisterProductionFragment : Fragment() {
    private lateinit var binding: FragmentRegisterProductionBinding
    private lateinit var viewModel: ProductAddViewModel
    private lateinit var settingShareViewModel: WarrantyDetailViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ProductAddViewModel::class.java]
        // Scoped to the activity, so the device stored here outlives this fragment and stays
        // readable by other fragments of the same activity.
        settingShareViewModel = ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        // The serial number is copied only when the argument is present; otherwise the field keeps
        // whatever the form model already holds.
        arguments?.getString("sn")?.let { viewModel.serialNumber.value = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterProductionBinding.inflate(inflater, container, false)
        // The view's lifecycle owner lets the layout's LiveData expressions update, and stop with
        // the view rather than with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerView.title.text = getString(R.string.HSCameraRegisterDevice)
        binding.headerView.backButton.setOnClickListener { findNavController().navigateUp() }
        // The invoice picture comes from the gallery, the purchase date from a date picker.
        binding.imageUploadView.setAddListener { openGallery(REQUEST_PICK_IMAGE) }
        // A null path is stored as an empty string, so photoPath never holds null.
        binding.imageUploadView.setPathChangeListener { viewModel.photoPath = it.orEmpty() }
        binding.textTitle.setOnClickListener { pickBuyDate() }
        binding.buttonSave.setOnClickListener {
            // The submit state is recomputed before it is read, so it reflects the fields as they
            // are now. The uploading flag then blocks a second send while one is in flight, so a
            // double tap sends once.
            viewModel.updateSubmitEnabled(requireContext())
            if (viewModel.submitEnabled.value == true && !viewModel.uploading) {
                viewModel.uploading = true
                remoteWarrantyDeviceViewModel.registerProduct(requireActivity(), viewModel.buildProduct())
            }
        }
        observeSuccess(remoteWarrantyDeviceViewModel.registerLiveData) {
            // Only Success is acted on here. For any other value, uploading stays set until the
            // token result's ERROR branch below clears it.
            if (it is Result.Success) {
                viewModel.uploading = false
                settingShareViewModel.device = it.data
                findNavController().navigate(R.id.registerResult)
            }
        }
        observeSuccess(fragmentViewModel().refreshTokenResult()) { result ->
            if (result.functionTag != "registerProduct") return@observeSuccess
            when (result.state) {
                // The access token was renewed: the same registration goes again.
                ResultState.SUCCESS -> remoteWarrantyDeviceViewModel.registerProduct(requireActivity(), viewModel.buildProduct())
                ResultState.ERROR -> {
                    // Clearing the flag lets the user press save again after the error.
                    viewModel.uploading = false
                    // A device another account holds is refused with the server's message.
                    handleTokenResult(result.errorCode) {
                        if (it == 103014) {
                            showToastDialog(getFormatString(R.string.register_failed, result.errorMessage))
                        } else {
                            // Any other code is turned into a message through getErrorCodeId.
                            showToastDialog(getErrorCodeId(it))
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun pickBuyDate() {
        val today = Calendar.getInstance()
        // The picker opens on today's date. Its month is zero-based, hence month + 1: month 0 with
        // day 7 is written as -01-07. Locale.US keeps the digits ASCII.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            viewModel.buyDate.set(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            binding.imageUploadView.loadFromUri(intentToUri(data))
        }
    }

    companion object {
        /**
         * Sent with the gallery intent from the add listener and matched again in
         * onActivityResult.
         */
        private const val REQUEST_PICK_IMAGE = 4371
    }
}
