package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_setting.binding.FragmentSettingBinding
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel

/**
 * The product registration form (layout fragment_register_production), opened by the device pages
 * through settingGraph://registerProductionFragment/{sn}. Save sends the device with its invoice
 * picture once serial number, purchase date and picture are present.
 */
class RegisterProductionFragment : Fragment() {
    private lateinit var binding: FragmentSettingBinding
    private lateinit var viewModel: ProductAddViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ProductAddViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(requireActivity())[RemoteWarrantyDeviceViewModel::class.java]
        arguments?.getString("sn")?.let { viewModel.serialNumber.value = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSave.setOnClickListener {
            viewModel.updateSubmitEnabled(requireContext())
            if (viewModel.submitEnabled.value == true && !viewModel.uploading) {
                viewModel.uploading = true
                remoteWarrantyDeviceViewModel.registerProduct(requireActivity(), viewModel.buildProduct())
            }
        }
        remoteWarrantyDeviceViewModel.registerLiveData.observe(viewLifecycleOwner) { viewModel.uploading = false }
    }
}
