/*
 * Shows the usage records of one permission. It reads the permission name from the "name"
 * argument, asks the fragment-scoped PermissionViewModel for that permission's latest records, and
 * puts a readable label for it into AttachmentViewModel.inputText. When the records LiveData
 * reports success, the records go into AttachmentViewModel, and only then are the header and the
 * list built. Each row's callback hands off to the app settings screen.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.adapter.RecordDetailAdapter
import com.hikvision.b_sight_setting.binding.RecyclerListBinding
import com.hikvision.b_sight_setting.utils.openAppSettingsFromFragment
import com.hikvision.b_sight_setting.viewmodel.AttachmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.permission.PermissionTips
import hik.common.sight.businesscommon.permission.PermissionViewModel

class PermissionRecordDetailFragment : Fragment() {

    private lateinit var binding: RecyclerListBinding

    /**
     * Both view models are lazy and scoped to this fragment, so they are created on first use in
     * onCreateView and live as long as the fragment.
     */
    private val detailViewModel by lazy { ViewModelProvider(this).get(AttachmentViewModel::class.java) }
    private val permissionViewModel by lazy { ViewModelProvider(this).get(PermissionViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
            .apply {
                // The lifecycle owner lets the layout observe the view model it is bound to.
                setLifecycleOwner(this@PermissionRecordDetailFragment)
                setViewModel(detailViewModel)
            }

        // This must run before any records arrive, because initViews reads inputText as the header
        // title.
        bindPermissionName()
        observePermissions()
        return binding.root
    }

    private fun bindPermissionName() {
        // When there is no "name" argument, the screen falls back to external-storage write
        // records.
        val name = arguments?.getString("name")
            ?: Manifest.permission.WRITE_EXTERNAL_STORAGE

        permissionViewModel.getLatestRecords(name)
        val inputText = detailViewModel.inputText
        val context = requireContext()
        inputText.set(PermissionTips.getRecorderName(context, name))
    }

    private fun observePermissions() {
        observeSuccess(permissionViewModel.getRecordsLiveData()) { records ->
            val message = "initObserver: $records"
            detailViewModel.attachments = records
            // checked is true exactly when the list is empty, e.g. zero records gives true.
            detailViewModel.checked.set(records.isEmpty())
            // Every success emission runs this again, which re-sets the listeners and replaces the
            // adapter with one over the new list.
            initViews()
        }
    }

    private fun initViews() {
        binding.headerView.apply {
            backButton.setOnClickListener(::navigateUpOnClick)
            title.setText(detailViewModel.inputText.get())
        }

        binding.recyclerView.apply {
            adapter = RecordDetailAdapter(detailViewModel.attachments) {
                openAppSettingsFromFragment()
            }
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun navigateUpOnClick(ignored: View) {
        findNavController().navigateUp()
    }

    companion object
}
