/*
 * Shows the result of a product registration by making one result panel visible. It picks the
 * panel from the warranty status of the device held in the activity-scoped
 * WarrantyDetailViewModel, and a "state" argument can override that choice. onCreate gets the view
 * models, and onCreateView inflates the binding and binds the fragment-scoped ProductAddViewModel.
 * onViewCreated then runs initViews, which sets up the title bar, chooses a panel through
 * showState and wires navigation. Every showState call runs hideAllContainers first, so panels
 * never stack.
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
import com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding
import com.hikvision.b_sight_setting.data.ActivationStatus
import com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class RegisterResultFragment : Fragment() {
    private lateinit var registerProductViewModel: ProductAddViewModel
    /**
     * Scoped to the activity, so it holds the same device instance that other fragments of this
     * activity set.
     */
    private lateinit var settingShareViewModel: WarrantyDetailViewModel
    private lateinit var binding: FragmentRegisterResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerProductViewModel = ViewModelProvider(this)[ProductAddViewModel::class.java]
        settingShareViewModel = ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        fragmentViewModel().applyPageStyle(false, 0)
        binding = FragmentRegisterResultBinding.inflate(inflater, container, false)
        // Needed for LiveData expressions in the layout to update while this fragment's lifecycle
        // is active.
        binding.lifecycleOwner = this
        binding.viewModel = this.registerProductViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.titleBar.root.visibility = View.VISIBLE
        binding.titleBar.title.text = getString(R.string.registerResultTitle)
        binding.titleBar.backButton.setOnClickListener { v:View -> onBackClick(v) }
        val device = settingShareViewModel.device
        device?.let {
            // Statuses are stored as strings and compared with enum names. A null device or an
            // unmatched status calls no showState, so every container keeps its layout default
            // visibility.
            when (it.warrantyStatus) {
                ActivationStatus.ACTIVATED.name -> {
                    showState("success")
                }
                ActivationStatus.UNDER_REVIEW.name -> {
                    showState("person_process")
                }
                // Devices that cannot be activated get the same failed panel as unactivated ones.
                ActivationStatus.NOT_SUPPORTED_ACTIVATION.name, ActivationStatus.UNACTIVATED.name -> {
                    showState("failed")
                }
            }
        }
        // Runs after the status check, so "preview" replaces whatever panel the device status
        // chose with the manual-processing panel. Other values, or a missing argument, leave the
        // earlier choice.
        arguments?.let { bundle ->
            val state = bundle.getString("state")
            when (state) {
                "preview" -> showState("person_process")
            }
        }
        binding.imageSpecification.setOnClickListener { v:View -> onNavigateClick(v) }
    }

    private fun onBackClick(view:View) {
        findNavController().navigateUp()
    }

    private fun onNavigateClick(view: View) {
        findNavController().navigate(R.id.specificationDestination)
    }
    /**
     * Unknown state strings leave all five panels hidden but still show imageSpecification. The
     * "registering" and "already_register" states are never requested from initViews.
     */
    private fun showState(state: String) {
        hideAllContainers()
        binding.imageSpecification.visibility=View.VISIBLE
        when (state) {
            "registering" -> { binding.registeringContainer.visibility=View.VISIBLE }
            "success" -> { binding.succeedContainer.visibility=View.VISIBLE }
            "failed" -> { binding.failedContainer.visibility=View.VISIBLE }
            "person_process" -> { binding.manualProcessingContainer.visibility=View.VISIBLE }
            "already_register" -> { binding.registeredContainer.visibility=View.VISIBLE }
        }
    }

    /**
     * This also hides imageSpecification and btnFailedRegister. showState shows imageSpecification
     * again, but btnFailedRegister stays hidden after any showState call.
     */
    private fun hideAllContainers() {
        binding.registeringContainer.visibility=View.GONE
        binding.succeedContainer.visibility=View.GONE
        binding.manualProcessingContainer.visibility=View.GONE
        binding.failedContainer.visibility=View.GONE
        binding.registeredContainer.visibility=View.GONE
        binding.imageSpecification.visibility=View.GONE
        binding.btnFailedRegister.visibility=View.GONE
    }
}
