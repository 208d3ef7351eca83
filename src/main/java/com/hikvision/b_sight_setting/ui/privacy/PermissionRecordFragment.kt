/*
 * Lists permission usage counts and opens a detail page per permission. The permissions to count
 * come from the local PermissionRecordViewModel, and the shared PermissionViewModel produces the
 * counts. On each successful result, the list is stored back in the record view model and the
 * views are built from it. Tapping a row puts that row's string into a bundle under "name", which
 * is the key the detail fragment reads.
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
import com.hikvision.b_sight_setting.adapter.PermissionRecordAdapter
import com.hikvision.b_sight_setting.binding.ListPageBinding2
import com.hikvision.b_sight_setting.utils.openAppSettingsFromFragment
import com.hikvision.b_sight_setting.viewmodel.PermissionViewModel as PermissionRecordViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.permission.PermissionViewModel
import app.log.Logger

class PermissionRecordFragment : Fragment() {

    private lateinit var binding: ListPageBinding2

    private val recordViewModel by lazy { ViewModelProvider(this).get(PermissionRecordViewModel::class.java) }
    private val permissionViewModel by lazy { ViewModelProvider(this).get(PermissionViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListPageBinding2.inflate(inflater, container, false)
        // The request goes out before the observer is attached, so the views stay unbuilt until a
        // success result is delivered.
        requestPermissionList()
        observePermissions()
        return binding.root
    }

    private fun requestPermissionList() {
        val permissions = recordViewModel.requiredPermissions
        permissionViewModel.getCounts(permissions)
    }

    private fun observePermissions() {
        observeSuccess(permissionViewModel.getCountsLiveData()) { list ->
            Logger.d("PermissionRecordFragmen", list.toString())
            // The list is stored so that initViews can build the adapter from the view model and
            // not from the callback argument.
            recordViewModel.permissionResults = list
            initViews()
        }
    }

    /**
     * This runs after every successful count result, so the header listener and the adapter are
     * replaced each time.
     */
    private fun initViews() {
        binding.headerBinding.apply {
            title.setText(getString(R.string.permissionRecordTitle))
            backButton.setOnClickListener(::navigateUpOnClick)
        }

        binding.recyclerView.apply {
            adapter = PermissionRecordAdapter(recordViewModel.permissionResults) {
                val bundle = Bundle()
                // "name" must match the argument key that PermissionRecordDetailFragment reads, or
                // the detail page falls back to its default permission.
                bundle.putString("name", it)
                findNavController().navigate(R.id.permissionRecordDetail, bundle)
            }
            layoutManager = LinearLayoutManager(requireContext())
        }

        // The title view, and not a list row, is the entry point to the app's system settings.
        binding.titleView.setOnClickListener(::openAppSettingsOnClick)
    }

    private fun navigateUpOnClick(ignored: View) {
        findNavController().navigateUp()
    }

    private fun openAppSettingsOnClick(ignored: View) {
        openAppSettingsFromFragment()
    }

    companion object
}
