/*
 * Shows an offline wild-cover camera and runs its delete flow. Tapping the left image opens two
 * confirmation dialogs in turn, then shows a loading dialog and calls bindDevice on the
 * activity-scoped CameraViewModel. A successful bindResult passes the returned serial to
 * setDeleteDeviceSerial on LocalWildCoverDeviceViewModel. Its deleteResult then either removes the
 * device through DeviceManagerViewModel and asks for a delayed navigation up, or closes the
 * loading dialog. The screen-local WildCoverDeviceViewModel holds startTime, endTime and
 * deviceName, and the other three view models are shared across the host activity.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.databinding.ItemAvatarBinding
import com.hikvision.b_sight_devicemanager.dialog.showDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showDeleteNoticeDialog
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import hik.common.sight.uicommon.widget.AnimationDialog

class WildCoverOfflineFragment : Fragment() {

    companion object

    private lateinit var binding: ItemAvatarBinding

    private lateinit var viewModel: WildCoverDeviceViewModel
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel
    private lateinit var wildCoverViewModel: CameraViewModel
    private lateinit var localWildCoverDeviceViewModel: LocalWildCoverDeviceViewModel

    /**
     * Null whenever no loading dialog is on screen; dismissLoadingDialog resets it.
     */
    private var loadingDialog: AnimationDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only this view model is scoped to the fragment; the other three come from the activity,
        // so state set on them by other screens of the same activity is visible here.
        viewModel = ViewModelProvider(this).get(WildCoverDeviceViewModel::class.java)
        wildCoverViewModel = ViewModelProvider(requireActivity()).get(CameraViewModel::class.java)
        deviceManagerViewModel =
            ViewModelProvider(requireActivity()).get(DeviceManagerViewModel::class.java)
        localWildCoverDeviceViewModel = ViewModelProvider(requireActivity()).get(
            LocalWildCoverDeviceViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 每次进入界面都重置 initialized 的值
        fragmentViewModel().initialized = false
        binding = ItemAvatarBinding.inflate(inflater, container, false)
        // Needed so that LiveData values read by the layout's bindings update while the fragment
        // is alive.
        binding.lifecycleOwner = this
        binding.model = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before observers are attached and before any click, so endTime already holds the
        // serial that bindDevice later receives.
        initDeviceList()
        observeViewModels()
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.avatar.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.imageLeft.setOnClickListener {
            // The loading dialog and bindDevice run only after both dialogs are confirmed;
            // declining either one leaves the screen unchanged.
            showDeleteDeviceDialog {
                showDeleteNoticeDialog {
                    showLoadingDialog()
                    wildCoverViewModel.bindDevice(
                        requireActivity(), viewModel.startTime,
                        viewModel.endTime
                    )
                }
            }
        }

    }

    private fun initDeviceList() {
        // endTime is used here to carry the device serial, and it is later passed as the end
        // argument of bindDevice.
        viewModel.endTime = GlobalState.deviceModel
        localWildCoverDeviceViewModel.wildCoverCameras.value?.let {
            for (item: WildCoverCamera in it) {
                // The device is matched by serial against the value just set from
                // GlobalState.deviceModel; if several cameras match, the last one's point name
                // wins, and a null list leaves deviceName unchanged.
                if (item.serial == viewModel.endTime) {
                    viewModel.deviceName.set(item.pointName)
                }
            }
        }
    }

    private fun observeViewModels() {
        // Ends the delete flow: the event comes after delayNavigationUp, so the loading dialog is
        // closed just before leaving the screen.
        observeSuccess(viewModel.navigationEvent) {
            dismissLoadingDialog()
            findNavController().navigateUp()
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // attached again when it is recreated.
        localWildCoverDeviceViewModel.deleteResult.observe(viewLifecycleOwner) {
            it.handleLoadStatus()
        }

        observeSuccess(wildCoverViewModel.bindResult) {
            if (it is Result.Success) {
                // A null serial is passed on as an empty string, and the loading dialog stays open
                // until deleteResult arrives.
                localWildCoverDeviceViewModel.setDeleteDeviceSerial(it.data ?: "")
            } else if (it is Result.Failure) {
                dismissLoadingDialog()
                // On failure the error code is mapped to a message resource and shown, and the
                // user can try again.
                showToastDialog(getErrorCodeId(it.code))
            } else if (it is Result.Loading) {
            }
        }
    }

    private fun showLoadingDialog() {
        loadingDialog = AnimationDialog()
        loadingDialog?.show(childFragmentManager, "WildCoverOfflineFragmen")
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * A null status or any status other than SUCCESS and ERROR does nothing, and the loading
     * dialog stays open.
     */
    private fun LoadStatus?.handleLoadStatus() {
        when (this) {
            LoadStatus.SUCCESS -> {
                // Removes the device by GlobalState.deviceModel, which is the same serial that
                // initDeviceList matched against.
                deviceManagerViewModel.deleteDevice(GlobalState.deviceModel)
                viewModel.delayNavigationUp()
            }
            LoadStatus.ERROR -> {
                dismissLoadingDialog()
            }
            else -> {
            }
        }
    }

}
