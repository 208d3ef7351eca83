/*
 * Shows a paged list of warranty-registered devices with pull-to-refresh and load-more, and
 * navigates to the detail, add-device and help screens. A pull or the retry button clears the
 * device list held by the remote device view model and requests the first page. Each successful
 * page from its devices LiveData is appended to that same list. The adapter shares this list by
 * reference, so it is only notified and never handed a new list. The page counters in each
 * response decide whether load-more fetches another page. Request results tagged "getDevices"
 * either reload the current page or stop both spinners and show an error view or toast.
 */
package com.hikvision.b_sight_setting.ui.productregistration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.WarrantyDeviceAdapter
import com.hikvision.b_sight_setting.binding.RefreshLayoutBinding
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader
import app.log.Logger

class RegisterManagerFragment : Fragment() {

    private lateinit var binding: RefreshLayoutBinding
    private lateinit var registerViewModel: WarrantyListViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var settingShareViewModel: WarrantyDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerViewModel = ViewModelProvider(this)[WarrantyListViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        // Scoped to the activity rather than the fragment, so the device chosen here stays
        // readable by the detail destination reached through navigation.
        settingShareViewModel = ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, including a return from a destination on the back stack, so
        // the network binding and loading state are reset each time the list is shown.
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setLoadingState(false, 0)

        binding = RefreshLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // Setup title bar
        binding.titleBar.backButton.setOnClickListener { onBackClicked(it) }
        binding.titleBar.title.text = getString(R.string.registerManagerTitle)

        binding.imageView.setOnClickListener { onAddDeviceClicked(it) }
        binding.iconView.setOnClickListener { onHelpClicked(it) }
        // Before the first response, the list is shown only if the view model already holds
        // devices, for example after coming back from the detail screen, since the view model
        // outlives the view.
        binding.refreshLayout.visibility = if (remoteWarrantyDeviceViewModel.deviceList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.refreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        // Setup SmartRefreshLayout
        binding.refreshLayout.setEnableRefresh(true)
        // Starts a refresh after a 30 ms delay, which calls onRefresh and loads the first page, so
        // the list is reloaded whenever the view is created.
        binding.refreshLayout.autoRefresh(30)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)

        // Setup RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        // The adapter gets the view model's list itself, so later clear and addAll calls on it
        // reach the adapter once notifyAdapterChanged runs.
        binding.recyclerView.adapter = WarrantyDeviceAdapter(remoteWarrantyDeviceViewModel.deviceList) {
            // Stored in the activity-scoped view model before navigating so the detail screen can
            // read the selected device.
            settingShareViewModel.device = it
            findNavController().navigate(R.id.deviceDetail)
        }

        // Retry button of the error view; it reuses autoRefresh so a retry takes the same
        // first-page path as a pull.
        binding.imageButtonText.actionButton.setDebounceClickListener(listener = {
            binding.refreshLayout.autoRefresh(30)
        })
    }

    private fun observeViewModel() {
        // Observe request results

        observeSuccess(fragmentViewModel().requestResult) { result ->
            when (result.functionTag) {
                "getDevices" -> {
                    // Only results tagged "getDevices" are handled; every other tag falls through
                    // to the empty branch.
                    when (result.state) {
                        // A successful request fetches the current pageIndex again, and its data
                        // then arrives through devicesLiveData below.
                        ResultState.SUCCESS -> {
                            // Reload the current page
                            remoteWarrantyDeviceViewModel.fetchDevices(requireActivity(), remoteWarrantyDeviceViewModel.pageIndex)
                        }

                        ResultState.ERROR -> {
                            // Finish loading with error
                            finishRefresh()
                            finishLoadMore()

                            // Handle the error code
                            handleTokenResult(result.errorCode) { errorCode ->
                                if (errorCode == -1) {
                                    // After token handling, code -1 is treated as a connection
                                    // failure and shows the full error view; any other code is
                                    // mapped to a message resource and shown in a toast dialog.
                                    showNetworkError()
                                } else {
                                    showToastDialog(getErrorCodeId(errorCode))
                                }
                            }
                        }

                        else -> {}
                    }
                }

                else -> {}
            }
        }
        //observe device list -- 结果在这里
        observeSuccess(remoteWarrantyDeviceViewModel.devicesLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    val deviceList = result.data!!
                    // Appends rather than replaces, because a refresh has already emptied the list
                    // in loadFirstPage. For example, 10 shown devices plus a second page of 10
                    // leave 20 in the list.
                    remoteWarrantyDeviceViewModel.deviceList.addAll(deviceList.list)

                    // Show empty state if no devices
                    if (remoteWarrantyDeviceViewModel.deviceList.isEmpty()) {
                        showEmptyState()
                    } else {
                        showListState()
                    }
                    // Copied from the response so that hasMorePages and canLoadMore reflect the
                    // last page received.
                    remoteWarrantyDeviceViewModel.currentPage = deviceList.pageNum
                    remoteWarrantyDeviceViewModel.totalPages = deviceList.totalPages
                    notifyAdapterChanged()

                    // The spinners are finished only after the list contents and footer have been
                    // updated.
                    updateRefreshLayout()
                    finishRefresh()
                    finishLoadMore()
                }

                is Result.Failure -> {
                }

                is Result.Loading -> {

                }
            }
        }
    }

    // Navigation methods
    private fun onBackClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onAddDeviceClicked(view: View) {
        findNavController().navigate(R.id.addDevice)
    }

    private fun onHelpClicked(view: View) {
        findNavController().navigate(R.id.help)
    }

    // SmartRefreshLayout listeners
    private fun onRefresh(refreshLayout: RefreshLayout) {
        try {
            // The load is skipped when the fragment is not attached, since loadFirstPage calls
            // requireActivity, which throws without an activity. Any exception is logged rather
            // than rethrown.
            if (this.isAdded) {
                loadFirstPage()
            }
        } catch (e: Exception) {
            Logger.e("RegisterManagerFragment", e.toString())
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page after pageIndex. With no more pages, the footer spinner is stopped
        // right away, since no response will arrive to finish it.
        if (remoteWarrantyDeviceViewModel.hasMorePages()) {
            remoteWarrantyDeviceViewModel.fetchDevices(requireActivity(), remoteWarrantyDeviceViewModel.pageIndex + 1)
        } else {
            finishLoadMore()
        }
    }

    // Helper methods
    private fun loadFirstPage() {
        // Clear existing data
        remoteWarrantyDeviceViewModel.deviceList.clear()
        notifyAdapterChanged()
        // Called without a page argument, so the view model's default first page is requested.
        remoteWarrantyDeviceViewModel.fetchDevices(requireActivity())
    }

    private fun notifyAdapterChanged() {
        // A full rebind, since both clearing and appending change the shared list in bulk.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showEmptyState() {
        updateStateViews(isError = false, isEmpty = true)
    }

    private fun showListState() {
        updateStateViews(isError = false, isEmpty = false)
    }

    private fun updateRefreshLayout() {
        if (!remoteWarrantyDeviceViewModel.canLoadMore()) {
            binding.refreshLayout.setRefreshFooter(LoadMoreFooter(requireContext()))
            binding.refreshLayout.setEnableAutoLoadMore(true)
            binding.refreshLayout.setEnableLoadMore(true)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * An error wins over empty. isError=true shows only the error view; isError=false with
     * isEmpty=true shows only the empty view; both false shows only the refresh layout.
     */
    private fun updateStateViews(isError: Boolean, isEmpty: Boolean) {
        // Empty device view
        binding.simpleImageText.root.visibility = if (isError.not() && isEmpty) View.VISIBLE else View.GONE

        // Network error view
        binding.imageButtonText.root.visibility = if (isError) View.VISIBLE else View.GONE
        // Content - hidden on error or when the list is empty
        binding.refreshLayout.visibility = if (isError || isEmpty) View.GONE else View.VISIBLE

    }

    private fun showNetworkError() {
        updateStateViews(isError = true, isEmpty = false)
    }

    private fun finishRefresh() {
        // Each finish call runs only when the layout is in that state, so both finishRefresh and
        // finishLoadMore can be called after any result.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun finishLoadMore() {
        if (binding.refreshLayout.isLoading) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    companion object
}
