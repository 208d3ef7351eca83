/*
 * Shows a paged, pull-to-refresh list of warranty devices; tapping one looks up its appeal by
 * serial number and opens one of two detail screens. Fetched pages flow from devicesLiveData into
 * the view model's deviceList, which the adapter reads directly, so every change to that list is
 * followed by notifyListChanged. Token-refresh results tagged "getDevices" or "getAppealSerialNum"
 * either re-run the matching request or report the error. AppealStateViewModel carries the tapped
 * serial number (keyword) and the chosen appeal id (timestamp) to the navigation helpers. The view
 * models are created in onCreate, before onViewCreated wires up the observers, the list and the
 * listeners.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.adapter.WarrantyDeviceSelectAdapter
import com.hikvision.b_sight_setting.binding.RefreshListBinding2
import com.hikvision.b_sight_setting.viewmodel.AppealStateViewModel
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppealDetail
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.DebouncedClickListener2
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader
import app.log.Logger

class AppealRequestDeviceListFragment : Fragment() {
    companion object {
        private const val TAG = "AppealRequestDeviceList"
        private const val REFRESH_DURATION_SECONDS = 30
    }

    /**
     * Scoped to this fragment. It holds keyword, the serial number of the tapped device, and
     * timestamp, the appeal id used to open the reviewed-appeal detail.
     */
    private lateinit var viewModel: AppealStateViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    /**
     * Scoped to the activity rather than the fragment, so its appealSerialNumLiveData outlives
     * this fragment's instance.
     */
    private lateinit var remoteAppealViewModel: RemoteAppealViewModel

    private lateinit var binding: RefreshListBinding2
    /**
     * Non-null only while a loading dialog is showing. Clearing it after dismissal makes repeated
     * dismiss calls do nothing.
     */
    private var dialog: AnimationDialog? = null

    private fun setRefreshDuration() {
        // Starts the layout's refresh, whose listener in bindListeners runs loadDevices.
        binding.refreshLayout.autoRefresh(REFRESH_DURATION_SECONDS)
    }

    private fun showAppealDetail(detail: AppealDetail) {
        // Only a reviewed appeal with at least two images opens the appeal detail. Every other
        // case opens the request screen for the current keyword.
        if (prepareReviewedAppeal(detail)) {
            navigateToDetail()
        } else {
            navigateToRequestDetail()
        }
    }

    private fun dismissLoadingDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun loadDevices() {
        // Clearing first keeps a refresh from appending page one after stale rows. The adapter
        // shares this list, so it must be redrawn at once.
        remoteWarrantyDeviceViewModel.deviceList.clear()
        notifyListChanged()
        // No page index is passed here. The devicesLiveData observer records whichever page comes
        // back.
        remoteWarrantyDeviceViewModel.fetchDevices(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[AppealStateViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        remoteAppealViewModel = ViewModelProvider(requireActivity())[RemoteAppealViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NetworkManager.INSTANCE.bindToNetwork()
        // Turns off the shared loading indicator; this screen uses its refresh header and its own
        // dialog instead.
        fragmentViewModel().setShowLoading(false)
        binding = RefreshListBinding2.inflate(inflater, container, false)
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initDeviceList starts the first refresh.
        observeViewModels()
        initDeviceList()
        bindListeners()
    }

    private fun observeViewModels() {
        observeSuccess(fragmentViewModel().refreshTokenResult()) {
            // A successful token refresh re-requests the device page stored in pageIndex. A failed
            // one ends any refresh or load-more spinner before reporting.
            if (it.functionTag == "getDevices") {
                when (it.state) {
                    ResultState.SUCCESS -> remoteWarrantyDeviceViewModel.fetchDevices(
                        requireActivity(), remoteWarrantyDeviceViewModel.pageIndex,
                    )

                    ResultState.ERROR -> {
                        finishRefresh()
                        finishLoadMore()
                        // Code -1 switches to the error state with the retry button. Any other
                        // code shows a toast with the warranty message mapped from it.
                        handleTokenResult(it.errorCode) { code ->
                            if (code == -1) {
                                showErrorState()
                            } else {
                                showToastDialog(getString(getWarrantyErrorMessageId(code)))
                            }
                        }
                    }

                    else -> {}
                }
            }
            if (it.functionTag == "getAppealSerialNum") {
                when (it.state) {
                    ResultState.SUCCESS -> remoteAppealViewModel.fetchAppealBySerialNum(
                        requireActivity(),
                        viewModel.keyword,
                    )

                    ResultState.ERROR -> {
                        dismissLoadingDialog()
                        // Even when the token refresh fails, the request screen is opened for the
                        // stored keyword.
                        handleTokenResult(it.errorCode) {
                            navigateToRequestDetail()
                        }
                    }

                    else -> {}
                }
            }
        }

        observeSuccess(remoteAppealViewModel.appealSerialNumLiveData) {
            when (it) {
                is Result.Success -> {
                    dismissLoadingDialog()
                    // Assumes a successful lookup always carries data; a null value would throw
                    // here.
                    showAppealDetail(it.data!!)
                }

                is Result.Failure -> {}
                is Result.Loading -> {}
            }
        }

        observeSuccess(remoteWarrantyDeviceViewModel.devicesLiveData) {
            when (it) {
                is Result.Success -> {
                    val paged = it.data!!
                    val devices = paged.list
                    // currentPage and totalPages from the latest response drive hasMorePages and
                    // the next load-more request.
                    remoteWarrantyDeviceViewModel.currentPage = paged.pageNum
                    remoteWarrantyDeviceViewModel.totalPages = paged.totalPages
                    // Pages are appended, so page 2 extends page 1. This relies on loadDevices
                    // clearing the list before a full refresh.
                    remoteWarrantyDeviceViewModel.deviceList.addAll(devices)
                    if (devices.isNotEmpty()) {
                        hideEmptyState()
                        notifyListChanged()
                    } else {
                        showEmptyState()
                    }

                    // Load-more is reconfigured after every page, so it follows the latest paging
                    // values.
                    setupRefreshLayout()
                    finishRefresh()
                    finishLoadMore()
                }

                is Result.Failure -> {}
                is Result.Loading -> {}
            }
        }

    }

    private fun prepareReviewedAppeal(detail: AppealDetail): Boolean {
        // Example: state "REVIEWED" with three images stores images[0].appealId and returns true.
        // One image, null images or any other state returns false.
        if (detail.appealState == "REVIEWED") {
            val images = detail.appealImages ?: emptyList()
            if (images.size >= 2) {
                viewModel.timestamp = images[0].appealId
                return true
            }
        }
        return false
    }

    private fun notifyListChanged() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showEmptyState() {
        updateViewState(showEmpty = true, showError = false)
    }

    private fun hideEmptyState() {
        updateViewState(showEmpty = false, showError = false)
    }

    private fun initDeviceList() {
        // emptyContainer is visible only when the list already holds devices. That happens when
        // the view is rebuilt while the fragment-scoped view model keeps its list.
        binding.emptyContainer.setVisibility(if (remoteWarrantyDeviceViewModel.deviceList.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.refreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        setRefreshDuration()

        // The adapter wraps the view model's own mutable list rather than a copy of it.
        val adapter = WarrantyDeviceSelectAdapter(remoteWarrantyDeviceViewModel.deviceList)
        adapter.setListener { device ->
            showLoadingDialog()
            viewModel.keyword = device.serialNumber
            remoteAppealViewModel.fetchAppealBySerialNum(
                requireActivity(),
                viewModel.keyword,
            )
        }
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
    }

    private fun bindListeners() {
        binding.imageView.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.refreshLayout.setOnRefreshListener {
            try {
                // requireActivity in loadDevices throws once the fragment is detached. This guard
                // and the catch keep a late refresh callback from crashing.
                if (isAdded) {
                    loadDevices()
                }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }

        binding.actionButton.actionButton.setOnClickListener(
            object : DebouncedClickListener2(500) {
                override fun onDebouncedClick(v: View) {
                    setRefreshDuration()
                }
            },
        )

        binding.refreshLayout.setOnLoadMoreListener {
            // Requests the page after the last one received, or just stops the spinner when no
            // further pages remain.
            if (remoteWarrantyDeviceViewModel.hasMorePages()) {
                remoteWarrantyDeviceViewModel.fetchDevices(
                    requireActivity(),
                    remoteWarrantyDeviceViewModel.currentPage + 1,
                )
            } else {
                finishLoadMore()
            }
        }
    }

    private fun setupRefreshLayout() {
        // When canLoadMore() is false, a new footer is installed and load-more, including
        // automatic load-more, is enabled. Otherwise load-more is switched off.
        if (!remoteWarrantyDeviceViewModel.canLoadMore()) {
            val footer = LoadMoreFooter(requireContext())
            binding.refreshLayout.setRefreshFooter(footer)
            binding.refreshLayout.setEnableAutoLoadMore(true)
            binding.refreshLayout.setEnableLoadMore(true)
        } else {
            binding.refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * Example cases: (true, false) shows only the toolbar, (false, true) shows only the action
     * button, and (false, false) shows the recycler view and emptyContainer.
     */
    private fun updateViewState(
        showEmpty: Boolean,
        showError: Boolean,
    ) {
        binding.toolbar.root.setVisibility(if (showEmpty && !showError) View.VISIBLE else View.GONE)
        binding.actionButton.root.setVisibility(if (showError) View.VISIBLE else View.GONE)
        binding.recyclerView.setVisibility(if (!showEmpty && !showError) View.VISIBLE else View.GONE)
        binding.emptyContainer.setVisibility(if (!showEmpty && !showError) View.VISIBLE else View.GONE)
    }

    private fun showErrorState() {
        updateViewState(showEmpty = false, showError = true)
    }

    private fun showLoadingDialog() {
        // Each call creates and shows a new dialog and replaces the stored reference.
        dialog =
            AnimationDialog().apply {
                show(this@AppealRequestDeviceListFragment.childFragmentManager, TAG)
            }
    }

    private fun finishRefresh() {
        // Called from both the success and error paths, so it acts only while a refresh is
        // actually running.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun finishLoadMore() {
        if (binding.refreshLayout.isLoading()) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun navigateToDetail() {
        // Uses the appeal id stored by prepareReviewedAppeal.
        AppealDetailFragment.navigateToDetail(binding.root, viewModel.timestamp)
    }

    private fun navigateToRequestDetail() {
        // Opens the request screen with the serial number stored when the device was tapped.
        AppealRequestDetailFragment.openPictureReview(binding.root, viewModel.keyword)
    }
}
