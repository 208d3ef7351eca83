/*
 * Shows the app's system permissions as a tappable list with each one's current grant state. The
 * list comes from the activity-scoped SceneSettingViewModel: onViewCreated picks which permission
 * set to show, buildPermissionItems turns it into SystemPermission items, and tapping a row stores
 * that permission in sceneName before navigating to the detail screen. onResume re-checks every
 * grant in place so the rows stay current.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.ClickableListAdapter
import com.hikvision.b_sight_setting.binding.ListBinding
import com.hikvision.b_sight_setting.data.SystemPermission
import com.hikvision.b_sight_setting.utils.openAppSettingsFromFragment
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.permission.PermissionTips
import hik.common.sight.businesscommon.utils.checkPermissions
import hik.common.sight.businesscommon.utils.isWildCoverVersion

class SystemManagerNewFragment : Fragment() {
    private lateinit var binding: ListBinding
    private lateinit var viewModel: SceneSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so sceneItems and sceneName are shared with other fragments of
        // the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(SceneSettingViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The host toolbar is hidden because this screen draws its own title bar from
        // binding.titleBar.
        fragmentViewModel().setToolbarVisible(false)
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.titleView.text = resources.getString(R.string.systemManagerTitle)
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // isWildCoverVersion decides whether the list named permissionsWithNotify or
        // basicPermissions is shown.
        val permissions = if (isWildCoverVersion()) {
            viewModel.permissionsWithNotify
        } else {
            viewModel.basicPermissions
        }
        // Rebuilt on every view creation; grant states are re-read in onResume, so returning from
        // system settings shows the current values.
        viewModel.sceneItems = buildPermissionItems(permissions)
        // The tapped permission string goes into the shared sceneName before navigating, so the
        // detail destination can read it from the view model.
        binding.recyclerView.adapter = ClickableListAdapter(viewModel.sceneItems) { item ->
            viewModel.sceneName = item.permission
            findNavController().navigate(R.id.toPermissionDetail)
        }
        // The emptyText view opens the app's system settings page.
        binding.emptyText.setOnClickListener(this::onHelpClicked)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt from the same permission strings in the same order, so zip pairs each old item
        // with its fresh copy by index and the lengths match.
        val refreshed = buildPermissionItems(viewModel.sceneItems.map { it.permission })
        // Only the flags are copied onto the existing objects and sceneItems is left in place, so
        // the items handed to the adapter in onViewCreated carry the new values.
        viewModel.sceneItems.zip(refreshed).forEach { (old, new) -> old.isGrant = new.isGrant }
        // Every row is rebound. The safe call skips this if no adapter is set.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    // 构建权限列表
    private fun buildPermissionItems(permissions: List<String>): List<SystemPermission> {
        // Makes one SystemPermission per input string, keeping the input order, with its title
        // taken from PermissionTips.
        return permissions.map { item ->
            val title = PermissionTips.getPermissionTitle(requireContext(), item)
            SystemPermission(item, title).also {  // 判断权限是否开启
                // "SystemNotifyPermission" is checked through the notification manager, and every
                // other string through checkPermissions.
                it.isGrant = if (item == "SystemNotifyPermission") {
                    NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                } else {
                    requireContext().checkPermissions(item)
                }
            }
        }
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onHelpClicked(view: View) {
        openAppSettingsFromFragment()
    }
}
