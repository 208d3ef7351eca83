/*
 * Shows whether the app holds four runtime permissions: storage, microphone, camera and location.
 * Every row opens the system settings page for this app, because grants are changed there and not
 * here. onCreateView must set binding before onViewCreated wires the listeners. onResume then
 * reads each permission again, so the status texts update after the user returns from settings.
 */
package com.hikvision.b_sight_setting

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.MultiViewBaseBinding
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.checkPermissions

class SystemRightsManagerFragment : Fragment() {

    private lateinit var binding: MultiViewBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().setupTitleBar(false)
        // The generic inflate result is cast to MultiViewBaseBinding, so the binding generated for
        // this layout must be that type or the cast throws.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_system_rights_manager,
            container,
            false
        ) as MultiViewBaseBinding
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    /**
     * This runs after each return from the settings screen that openAppSettings starts, so a grant
     * changed there shows at once.
     */
    override fun onResume() {
        super.onResume()
        updatePermissionStatus()
    }

    private fun bindClickListeners() {
        binding.apply {
            //返回
            BackButton.setOnClickListener {
                findNavController().popBackStack()
            }

            //设置权限
            StoragePermission.setOnClickListener {
                openAppSettings()
            }
            MicrophonePermission.setOnClickListener {
                openAppSettings()
            }
            CameraPermission.setOnClickListener {
                openAppSettings()
            }
            // When GlobalState.refreshPending2 is true, one product name in the description text
            // is swapped for another and the camera row is hidden. The camera listener set above
            // stays attached to the hidden row.
            if (GlobalState.refreshPending2) {
                PermissionDescription.text = PermissionDescription.text.toString().replace("HIKMICRO Sight", "Example Optics")
                CameraPermission.visibility = View.GONE
            }
            LocationPermission.setOnClickListener {
                openAppSettings()
            }
        }
    }

    private fun updatePermissionStatus() {
        updatePermissionText(binding.StorageStatus, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        updatePermissionText(binding.MicrophoneStatus, Manifest.permission.RECORD_AUDIO)
        updatePermissionText(binding.CameraStatus, Manifest.permission.CAMERA)
        updatePermissionText(binding.LocationStatus, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * A missing permission shows the "none" string with isSelected true. A granted one shows "have
     * access to" with isSelected false, so the selected state carries the same flag as the text.
     */
    private fun updatePermissionText(view: TextView, permission: String) {
        val hasPermission = this.requireActivity().checkPermissions(
            permission
        )
        if (!hasPermission) {
            view.text = view.resources.getString(R.string.none)
            view.isSelected = true
        } else {
            view.text = view.resources.getString(R.string.have_access_to)
            view.isSelected = false
        }
    }

    private fun openAppSettings() {
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the app whose details
        // page should open; here that is this activity's own package.
        val uri = Uri.parse("package:" + requireActivity().packageName)
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        startActivity(intent)
    }

}
