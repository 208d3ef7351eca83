/*
 * Takes an account and password from a form, stores them in WildCoverManager, binds to the network
 * and calls CameraViewModel.logout while a loading dialog is shown. The logoutResult observer,
 * registered when the view is created, dismisses the dialog. On success it navigates to the
 * connect-device screen; on failure it shows a toast for the mapped error code.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_devicemanager.databinding.FormInputBinding
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog

class LoginTestFragment : Fragment() {
    private lateinit var binding: FormInputBinding
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel
    private var dialog: AnimationDialog? = null
    private lateinit var wildCoverViewModel: CameraViewModel

    companion object

    /**
     * Clearing the field lets showDialog start a new dialog on the next submit.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }


    private fun showDialog() {
        dialog = AnimationDialog()
        dialog!!.show(childFragmentManager, LoginTestFragment::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceManagerViewModel = ViewModelProvider(requireActivity())[DeviceManagerViewModel::class.java]
        // Taken from the activity, so the credentials flow and logoutResult are shared with
        // screens of the same activity.
        wildCoverViewModel = ViewModelProvider(requireActivity())[CameraViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormInputBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Credentials are written to WildCoverManager before logout is called, so they are in
        // place when that request runs.
        binding.submitButton.setOnClickListener {
            WildCoverManager.account = binding.usernameInput.text.toString()
            WildCoverManager.password = binding.passwordInput.text.toString()
            NetworkManager.INSTANCE.bindToNetwork()
            wildCoverViewModel.logout(requireActivity())
            showDialog()
        }
        // Observed once per view; each submit's result ends here and closes the dialog opened in
        // the click handler.
        observeSuccess(wildCoverViewModel.logoutResult) {
            if (it is Result.Success<*>) {
                dismissDialog()
                navigateFragment("Home://connectDeviceFragment")
            } else if (it is Result.Failure) {
                dismissDialog()
                showToastDialog(getErrorCodeId(it.code))

            } else if (it is Result.Loading) {
            }
        }
    }
}
