/*
 * Shows a list of device series and, beside it, the device types in the chosen series, so the user
 * can pick a device type to connect. On first creation it fills the fragment-scoped filter view
 * model once: from cached guidance on the wild-cover build, otherwise from seriesTypes. It then
 * selects the first series and binds both lists. Tapping a series marks it selected, stores its
 * name and index in the activity-scoped DeviceDetailViewModel, filters the devices again and
 * rebuilds both adapters. Tapping a device stores it in the shared model and navigates on, unless
 * a login is needed first.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_devicemanager.ResourceIds
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.DeviceTypeAdapter
import com.hikvision.b_sight_devicemanager.adapter.ItemClickAdapter
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuideFactory
import com.hikvision.b_sight_devicemanager.databinding.RecyclerPageBinding
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceDetailViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceFilterViewModel
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceCache
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.uicommon.widget.util.applyToTextView
import hik.common.sight.uicommon.widget.util.makeClickableSpan

class GuideConnectFragment : Fragment() {

    private lateinit var viewModel: DeviceFilterViewModel
    private lateinit var shareViewModel: DeviceDetailViewModel
    private lateinit var guidanceViewModel: GuidanceViewModel
    private lateinit var binding: RecyclerPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DeviceFilterViewModel::class.java)
        // Scoped to the activity, so title, selectedIndex and deviceDetail outlive this fragment
        // and can be read by later destinations.
        shareViewModel = ViewModelProvider(requireActivity()).get(DeviceDetailViewModel::class.java)
        guidanceViewModel = ViewModelProvider(this).get(GuidanceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setBottomBarVisible(false)
        binding = RecyclerPageBinding.inflate(inflater, container, false)

        // allSelected lives in the view model, which outlives a recreated view, so the data is
        // built only once; later views reuse the existing groupList and filteredDevices.
        if (viewModel.allSelected.not()) {
            viewModel.allSelected = true
            initViewModelData()
        }

        setupViews()
        bindClickListeners()
        return binding.root
    }

    private fun initViewModelData() {
        // An empty title makes updateOtherVisibility show the device list and hide contentLayout,
        // since "" neither equals all_devices nor contains "OTHER".
        shareViewModel.title = ""
        if (isWildCoverVersion()) {
            loadCachedGuidance()
        } else {
            viewModel.allDevices = viewModel.seriesTypes.map { DeviceTypeGuideFactory.createGuide(it) }
            viewModel.buildGroups(requireContext())
            selectFirstSeries()
            refreshLists()
        }
    }

    private fun setupViews() {
        binding.titleBar.title.text = getString(R.string.banner_title)
        updateOtherVisibility()
        val formatString = getFormatString(
            requireContext(), R.string.text_after_get_controlad, getString(R.string.all), getString(R.string.settings)
        )
        // The span starts one character before the "all" word and ends one character after the
        // "settings" word. For example, if "all" begins at index 10, the span begins at 9.
        val spanText = formatString.makeClickableSpan(
            resources.getColor(ResourceIds.resourceIdTwo),
            formatString.indexOf(getString(R.string.all), 0, false) - 1,
            formatString.indexOf(getString(R.string.settings), 0, false) + getString(R.string.settings).length + 1
        ) {}
        binding.messageText.applyToTextView(spanText)

        // When initViewModelData has just run, refreshLists has already built adapters; these
        // replace them, and only refreshLists scrolls to selectedIndex.
        binding.secondRecyclerView.adapter = ItemClickAdapter(viewModel.groupList) { series ->
            if (series.selected.get() == true) return@ItemClickAdapter
            viewModel.groupList.forEachIndexed { index, group ->
                group.selected.set(series.series == group.series)
                if (series.series == group.series) {
                    shareViewModel.selectedIndex = index
                }
            }
            shareViewModel.title = series.series
            updateOtherVisibility()
            viewModel.filterBySeries(requireContext(), series.series)
            refreshLists()
        }
        binding.secondRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.adapter = DeviceTypeAdapter(viewModel.filteredDevices) { device -> openDeviceType(device) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun loadCachedGuidance() {
        // An empty cache falls back to guides built from allTypes, so the lists are never built
        // from nothing on this path.
        val guidances = GuidanceCache.getGuidances()
        if (guidances.isNotEmpty()) {
            viewModel.allDevices = DeviceModelConverter.extractAndroidGuidances(guidances)
        } else {
            viewModel.allDevices = viewModel.allTypes.map { DeviceTypeGuideFactory.createGuide(it) }
        }
        viewModel.buildGroups(requireContext())
        selectFirstSeries()
        refreshLists()
    }

    /**
     * Rebuilds both adapters instead of updating the old ones, so each adapter holds the current
     * groupList and filteredDevices. The series click handler calls this method again after each
     * filter.
     */
    private fun refreshLists() {
        binding.secondRecyclerView.adapter = ItemClickAdapter(viewModel.groupList) { series ->
            if (series.selected.get() == true) return@ItemClickAdapter
            viewModel.groupList.forEachIndexed { index, group ->
                group.selected.set(series.series == group.series)
                if (series.series == group.series) {
                    shareViewModel.selectedIndex = index
                }
            }
            shareViewModel.title = series.series
            updateOtherVisibility()
            viewModel.filterBySeries(requireContext(), series.series)
            refreshLists()
        }
        binding.secondRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.secondRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(shareViewModel.selectedIndex)
        binding.recyclerView.adapter = DeviceTypeAdapter(viewModel.filteredDevices) { device -> openDeviceType(device) }
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.secondRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun openDeviceType(device: DeviceTypeGuide) {
        // Camera types and the "Trail Camera" series need a valid login; without one, the user is
        // sent to the wild-cover guide and nothing is stored.
        if (isWildCoverType(device) && isLoginAndTokenValid(requireContext()).not()) {
            navigateFragment("settingGraph://wildCoverGuideFragment")
            return
        }
        // The device is stored in the shared model before navigating, so the confirm screen can
        // read it; its id also travels in the bundle.
        shareViewModel.deviceDetail = device
        val bundle = Bundle().apply {
            putLong("id", device.id)
        }
        findNavController().navigate(R.id.banner_confirm, bundle)
    }

    private fun isWildCoverType(device: DeviceTypeGuide): Boolean {
        // Compares the type's localized name with the localized camera string, so both come from
        // the same context.
        return device.getTypeName(requireContext()) == getString(R.string.camera) ||
            device.series == "Trail Camera"
    }

    /**
     * Changes only the selection flags and the filter, and leaves shareViewModel.title and
     * selectedIndex as they are. With an empty groupList nothing is selected and filteredDevices
     * is left unchanged.
     */
    private fun selectFirstSeries() {
        if (viewModel.groupList.isNotEmpty()) {
            viewModel.groupList.forEach { it.selected.set(false) }
            viewModel.groupList[0].apply {
                selected.set(true)
                updateOtherVisibility()
                viewModel.filterBySeries(requireContext(), series)
            }
        }
    }

    private fun updateOtherVisibility() {
        // For example, a title of "Other Series" contains "OTHER" (case ignored), so contentLayout
        // is shown and the device list is hidden.
        val showOtherList = shareViewModel.title == getString(R.string.all_devices) ||
            shareViewModel.title.contains("OTHER", true)
        binding.contentLayout.visibility = if (showOtherList) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (showOtherList.not()) View.VISIBLE else View.GONE
    }

    private fun bindClickListeners() {
        binding.titleBar.backButton.setOnClickListener { onBackClicked(it) }
        binding.confirmButton.setOnClickListener { onLoginClicked(it) }
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onLoginClicked(view: View) {
        fun handleLogin() {
            navigateFragment("settingGraph://registerManagerFragment")
        }
        // handleLogin, which opens the register manager screen, is passed to checkHikMicroLogin as
        // its callback.
        checkHikMicroLogin(::handleLogin)
    }

    companion object
}
