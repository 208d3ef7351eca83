/*
 * Shows the app permission items behind one system permission, picked by the view model's
 * sceneName, and lets the user switch each item on or off in a bottom sheet. The activity-scoped
 * SceneSettingViewModel holds the scene name, the source lists, the built items and the tapped
 * item, and both the page and the dialog layouts bind to it. Tapping a row loads that item into
 * the view model and opens the sheet only if the system permission is held. Pressing the sheet's
 * toggle stores the new grant and refreshes the list.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.ClickableListAdapter
import com.hikvision.b_sight_setting.binding.FragmentPermissionDetailBinding
import com.hikvision.b_sight_setting.binding.DialogPermissionDetailBinding
import com.hikvision.b_sight_setting.utils.openAppSettingsFromFragment
import com.hikvision.b_sight_setting.utils.toScenePermission
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.permission.AppPermission
import hik.common.sight.businesscommon.permission.PermissionTips
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.checkPermissions
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isGrantScenePermission
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.setPermissionGrant
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog

class PermissionDetailFragment : Fragment() {

    private lateinit var binding: FragmentPermissionDetailBinding
    private lateinit var dialogBinding: DialogPermissionDetailBinding
    private lateinit var viewModel: SceneSettingViewModel
    /**
     * Built once in initDialog; while it is still null, showDialog and onDialogCancel do nothing.
     */
    private var permissionDialog: BottomSheetDialog? = null

    /**
     * 系统权限已授予时显示开关弹窗，否则提示无系统权限
     */
    private fun requestPermission(scenePermission: AppPermission) {
        // onPermissionSelected has already filled the view model before this check, so a refused
        // request still leaves selectedPermission pointing at the tapped item.
        val isFoldPermission = checkPermissions(this, scenePermission.permission)
        if (isFoldPermission) {
            showDialog()
        } else {
            showToastDialog(getString(R.string.HSNoSystemAuthority))
        }
    }

    /**
     * Gives one item per scene, in the same order, so an empty list gives an empty adapter.
     * isGrant is read from the stored grant only here, so rows show the state at setup time until
     * onDialogConfirm writes a change back.
     */
    private fun toPermissionItems(scenes: List<ScenePermission>): List<AppPermission> {
        return scenes.map { scene ->
            val appPermission = PermissionTips.getSceneInfo(requireContext(), scene.id, scene.permission)
            appPermission.isGrant = isGrantScenePermission(scene)
            appPermission
        }
    }

    private fun initDialog() {
        dialogBinding = DialogPermissionDetailBinding.inflate(
            LayoutInflater.from(requireContext()), null, false
        )
        // The dialog layout binds to the shared view model, so imageLabel, positionValue and the
        // other observable fields set elsewhere show up in the sheet without more code here.
        dialogBinding.lifecycleOwner = this
        dialogBinding.viewModel = viewModel
        permissionDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(dialogBinding.root)
            setCanceledOnTouchOutside(true)
        }

        // The icon only closes the sheet. Any grant change is made by the toggle's click, which
        // reads the toggle's checked state at that moment.
        dialogBinding.icon.setOnClickListener { onDialogCancel(it) }
        dialogBinding.toggle.setOnClickListener { onDialogConfirm(it) }
    }

    private fun onPermissionSelected(scene: AppPermission) {
        // Pushing the stored grant first lets observePositionState set the toggle to the current
        // value before the sheet can open. Otherwise the toggle could still show the previously
        // tapped item.
        viewModel.setPositionSceneState(isGranted(scene))
        viewModel.imageLabel.set(scene.title)
        viewModel.positionValue.set(scene.description)
        // onDialogConfirm reads this field. While it is null, toggle clicks change nothing.
        viewModel.selectedPermission = scene
        requestPermission(scene)
    }

    private fun onDialogConfirm(view: View) {
        viewModel.selectedPermission?.let { scene ->

            val permissionData = scene.toScenePermission()
            // The toggle's checked state at click time becomes the grant to store, e.g. checked
            // gives isGrant = true for this id and permission.
            permissionData.isGrant = dialogBinding.toggle.isChecked
            setPermissionGrant(permissionData)
            // The matching row, found by both permission and id, re-reads the stored grant instead
            // of copying the toggle, so it shows what setPermissionGrant actually kept. If nothing
            // matches, only the store changes, though the adapter is still refreshed.
            viewModel.selectedPermissions.find { it.permission == scene.permission && it.id == scene.id }?.let {
                it.isGrant = isGrantScenePermission(ScenePermission(it.id, it.permission))
            }
            (binding.recyclerView.adapter as ClickableListAdapter<*>).refresh()
        }
    }

    private fun onDialogCancel(view: View) {
        permissionDialog?.dismiss()
    }

    private fun observePositionState() {
        // Each value delivered through observeSuccess overwrites the toggle, so it follows
        // positionSceneState and not the user's last tap.
        observeSuccess(viewModel.positionSceneState) { isGranted ->
            dialogBinding.toggle.isChecked = isGranted
        }
    }

    /**
     * The item is turned back into a scene permission so the same stored-grant lookup as
     * toPermissionItems is used.
     */
    private fun isGranted(scene: AppPermission): Boolean {
        return isGrantScenePermission(scene.toScenePermission())
    }

    private fun setupList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Five scene names are handled. Each one builds the items, sets the header title and
        // description, and formats the example text with the header string. Any other sceneName
        // leaves the list with no adapter and the header unchanged.
        when (viewModel.sceneName) {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // isWildCoverVersion picks between the two storage lists, and the location and
                // camera branches below choose the same way. The audio and notification branches
                // have only one source each.
                val scenes = if (isWildCoverVersion()) viewModel.storagePermissionFull else viewModel.storagePermissionList
                viewModel.selectedPermissions = toPermissionItems(scenes)

                val header = R.string.storage_permission_storage
                binding.viewHeader.title.setText(getString(header))
                viewModel.sceneValue.set(getString(R.string.storage_permission_description_permissions))
                viewModel.imageValue.set(
                    getFormatString(requireContext(), R.string.for_example_permissions_apply_for_xx_permissions, arrayOf(getString(header)))
                )

                binding.recyclerView.adapter = ClickableListAdapter(viewModel.selectedPermissions) { scene -> onPermissionSelected(scene) }
            }
            // Same flow as storage, with location strings and source lists.
            android.Manifest.permission.ACCESS_FINE_LOCATION -> {
                val scenes = if (isWildCoverVersion()) viewModel.locationPermissionList else viewModel.locationPermissionSingle
                viewModel.selectedPermissions = toPermissionItems(scenes)

                val header = R.string.location_permissions
                binding.viewHeader.title.setText(getString(header))
                viewModel.sceneValue.set(getString(R.string.location_permission_description_permissions))
                viewModel.imageValue.set(
                    getFormatString(requireContext(), R.string.for_example_permissions_apply_for_xx_permissions, arrayOf(getString(header)))
                )

                binding.recyclerView.adapter = ClickableListAdapter(viewModel.selectedPermissions) { scene -> onPermissionSelected(scene) }
            }
            // Same flow again, with camera strings and source lists.
            android.Manifest.permission.CAMERA -> {
                val scenes = if (isWildCoverVersion()) viewModel.cameraPermissions else viewModel.cameraPermissionsSubset
                viewModel.selectedPermissions = toPermissionItems(scenes)

                val header = R.string.privacy_protection_camera
                binding.viewHeader.title.setText(getString(header))
                viewModel.sceneValue.set(getString(R.string.camera_permission_description_permissions))
                viewModel.imageValue.set(
                    getFormatString(requireContext(), R.string.for_example_permissions_apply_for_xx_permissions, arrayOf(getString(header)))
                )

                binding.recyclerView.adapter = ClickableListAdapter(viewModel.selectedPermissions) { scene -> onPermissionSelected(scene) }
            }
            // Same flow, but with no version check.
            android.Manifest.permission.RECORD_AUDIO -> {
                viewModel.selectedPermissions = toPermissionItems(viewModel.audioPermissions)

                val header = R.string.audio_input_function
                binding.viewHeader.title.setText(getString(header))
                viewModel.sceneValue.set(getString(R.string.audio_permission_description_permissions))
                viewModel.imageValue.set(
                    getFormatString(requireContext(), R.string.for_example_permissions_apply_for_xx_permissions, arrayOf(getString(header)))
                )

                binding.recyclerView.adapter = ClickableListAdapter(viewModel.selectedPermissions) { scene -> onPermissionSelected(scene) }
            }
            "SystemNotifyPermission" -> {
                // Unlike the other branches, rows here never reach onPermissionSelected, so the
                // sheet and selectedPermission stay untouched.
                viewModel.selectedPermissions = toPermissionItems(viewModel.notifyPermissions)

                val header = R.string.message_notification
                binding.viewHeader.title.setText(getString(header))
                viewModel.sceneValue.set(getString(R.string.notification_permission_description_permissions))
                viewModel.imageValue.set(
                    getFormatString(requireContext(), R.string.for_example_permissions_apply_for_xx_permissions, arrayOf(getString(header)))
                )

                // 通知权限直接跳转到系统设置
                binding.recyclerView.adapter = ClickableListAdapter(viewModel.selectedPermissions) { openAppSettingsFromFragment() }
            }
        }
    }

    private fun showDialog() {
        permissionDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity means this instance is shared with any fragment of the host
        // activity that asks for it the same way, and it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(SceneSettingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentViewModel().initialized = false
        binding = FragmentPermissionDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupList and observePositionState. Row clicks and the observer both use
        // dialogBinding, and touching that lateinit field before initDialog would throw.
        initDialog()
        binding.viewHeader.backButton.setOnClickListener { onBackClick(it) }
        setupList()
        observePositionState()
    }

    private fun onBackClick(view: View) {
        // Goes back to the previous navigation destination. The shared view model keeps
        // selectedPermissions and selectedPermission after leaving.
        findNavController().navigateUp()
    }

}
