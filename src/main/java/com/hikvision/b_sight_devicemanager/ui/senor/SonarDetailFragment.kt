/*
 * Shows a sonar device's detail page through a shared data-binding layout bound to
 * SonarDetailViewModel, and lets the user rename, reset or delete it. onCreate must run first
 * because it creates the two fragment-scoped view models that onCreateView binds, seeds and
 * observes. onCreateView then binds the layout, puts GlobalState.rawSerial into the description,
 * wires the click handlers and starts the observers. A delete is sent for GlobalState.serialNumber
 * only after two dialogs are confirmed, and a successful result removes that serial from the
 * activity-scoped DeviceManagerViewModel.
 */
package com.hikvision.b_sight_devicemanager.ui.senor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.AbstractDeviceDetailBinding
import com.hikvision.b_sight_devicemanager.dialog.showConfirmDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showSonarResetDialog
import com.hikvision.b_sight_devicemanager.viewmodel.SonarDetailViewModel
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.GlobalState
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import hik.common.sight.businesscommon.ktx.observeEvent
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class SonarDetailFragment : Fragment() {

    companion object

    private lateinit var binding: AbstractDeviceDetailBinding
    private lateinit var viewModel: SonarDetailViewModel
    private lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to this fragment, so they outlive a recreated view but not
        // the fragment itself.
        viewModel = ViewModelProvider(this).get(SonarDetailViewModel::class.java)
        localObservationDeviceViewModel = ViewModelProvider(this).get(LocalObservationDeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().setBottomBarVisible(false)
        binding = AbstractDeviceDetailBinding.inflate(inflater, container, false)
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // the views automatically.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        requestSonar()
        setupClickListeners()
        observeViewModel()

        return binding.root
    }

    private fun requestSonar() {
        // Reads the sonar the list opened (its serial) each time the view is created, so the page
        // reflects the device selected at that moment.
        viewModel.description.set(GlobalState.rawSerial)
    }

    private fun setupClickListeners() {
        binding.mFrameFirst.setOnClickListener{
            binding.apply {
                showEditDialog()
            }
        }

        binding.mFrameFifth.setOnClickListener{
            showSonarResetDialog{
            }
        }

        binding.mIconSecond.setOnClickListener{
            // The delete request is sent only from the second dialog's callback; dismissing either
            // dialog sends nothing.
            showDeleteDeviceDialog {
                showConfirmDeleteDeviceDialog {
                    localObservationDeviceViewModel.requestDelete(GlobalState.serialNumber)
                }
            }
        }

        binding.mIconFirst.setOnClickListener{
            findNavController().navigateUp()
        }
    }

    private fun observeViewModel() {
        // The saved sonar is gone: it leaves the list and the page returns to it, as the camera page does.
        observeEvent(localObservationDeviceViewModel.deleteResult) {
            if (it == LoadStatus.SUCCESS) {
                // The DeviceManagerViewModel is activity-scoped, so this removal reaches the same
                // instance that other fragments in this activity obtain.
                ViewModelProvider(requireActivity()).get(DeviceManagerViewModel::class.java).deleteDevice(GlobalState.serialNumber)
                findNavController().navigateUp()
            }
        }
        // A true value shows the SonarStateOn text in the fourth row and false shows
        // SonarStateOff; the observer is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        viewModel.privacyAccepted.observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) {
                binding.mTextFourth.setText(getString(R.string.SonarStateOn))
            } else {
                binding.mTextFourth.setText(getString(R.string.SonarStateOff))
            }
        }
    }

    /**
     * Opens a rename dialog prefilled with the current productName. On confirm the text is trimmed
     * before it is stored, so "  Sonar A " becomes "Sonar A" and input made only of spaces is
     * stored as an empty name.
     */
    private fun showEditDialog() {
        val dialog = InputDialog()
        dialog.setTextListener { editText ->
            val newName = editText.text.toString().trim()
            viewModel.productName.set(newName)
            dialog.dismiss()
        }
        dialog.setText(viewModel.productName.get().toString())
        dialog.show(childFragmentManager, "SonarDetailFragment")
    }
}
