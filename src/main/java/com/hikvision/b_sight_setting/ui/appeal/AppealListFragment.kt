/*
 * Shows a pull-to-refresh, paged list of appeals and opens an appeal's detail screen when it is
 * tapped. onCreate gets the view models and onCreateView inflates the binding. onViewCreated then
 * registers the observers, sets up the list and the refresh layout, and binds the listeners. A
 * refresh clears the appeals list held by RemoteAppealViewModel and asks for a fresh load. Each
 * successful page is appended to that list, which the adapter reads, and the page counters are
 * copied from the response. A "getAppeals" error stops the spinners and shows either the
 * network-error state or a toast.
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
import app.log.Logger
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.AppealAdapter
import com.hikvision.b_sight_setting.binding.FragmentAppealBinding
import com.hikvision.b_sight_setting.viewmodel.NavigationViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.DebouncedClickListener2
import hik.common.sight.uicommon.widget.LoadMoreFooter
import hik.common.sight.uicommon.widget.RefreshHeader

class AppealListFragment : Fragment() {
    private lateinit var viewModel: NavigationViewModel
    private lateinit var remoteNavigationViewModel: RemoteAppealViewModel
    private lateinit var binding: FragmentAppealBinding
    private lateinit var sharedViewModel: LocalObservationDeviceViewModel

    companion object

    /**
     * Built in setupRefreshAndList over the view model's appeals list, so changes to that list
     * only appear on screen after notifyAdapterChanged.
     */
    private lateinit var appealAdapter: AppealAdapter

    private fun autoRefresh() {
        // Starts a refresh from code. The reload itself is done by the refresh listener registered
        // in bindClickListeners.
        binding.refreshLayout.autoRefresh(30)
    }

    private fun reloadAppeals() {
        // Pages are appended with addAll on success, so the old items must be cleared and the list
        // redrawn first. Otherwise a reload would stack the new first page onto the earlier pages.
        remoteNavigationViewModel.appeals.clear()
        notifyAdapterChanged()
        remoteNavigationViewModel.fetchAppeals(requireActivity())
    }

    private fun setupRefreshAndList() {
        binding.refreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        autoRefresh()

        // Tapping a row navigates to the detail screen using only the appeal's id.
        appealAdapter =
            AppealAdapter(remoteNavigationViewModel.appeals) { appeal ->
                AppealDetailFragment.navigateToDetail(binding.root, appeal.id)
            }
        binding.recyclerList.adapter = appealAdapter
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun bindClickListeners() {
        binding.imageEmpty.setOnClickListener {
            findNavController().navigate(R.id.appealListAction)
        }

        binding.imageClose.setOnClickListener { findNavController().navigateUp() }

        // Load more: fetch the next page while there is one
        binding.refreshLayout.setOnLoadMoreListener { _ ->
            if (remoteNavigationViewModel.hasMore()) {
                remoteNavigationViewModel.fetchAppeals(
                    requireActivity(),
                    remoteNavigationViewModel.pageNo + 1
                )
            } else {
                // Without more pages the footer spinner is simply stopped.
                finishLoadMore()
            }
        }

        binding.refreshLayout.setOnRefreshListener { _ ->
            try {
                // Skips the reload once the fragment is detached. Any exception is logged instead
                // of propagating out of the listener.
                if (isAdded) {
                    reloadAppeals()
                }
            } catch (e: Exception) {
                Logger.e("AppealListFragment", e.toString())
            }
        }

        // Taps within 500 ms of each other trigger only one refresh.
        binding.includeTitle.actionButton.setOnClickListener(object : DebouncedClickListener2(500L) {
            override fun onDebouncedClick(v: View) {
                autoRefresh()
            }
        })
    }

    private fun observeData() {
        // Results from the shared request view model carry a functionTag, and only "getAppeals" is
        // handled here.
        observeSuccess(fragmentViewModel().requestResult) { result ->
            when (result.functionTag) {
                "getAppeals" -> {
                    when (result.state) {
                        ResultState.SUCCESS -> {
                            // On a success state the fetch is issued again for requestedPage.
                            remoteNavigationViewModel.fetchAppeals(
                                requireActivity(),
                                remoteNavigationViewModel.requestedPage
                            )
                        }

                        ResultState.ERROR -> {
                            // Both indicators are stopped, because the failed request may have
                            // been a refresh or a load-more.
                            finishRefresh()
                            finishLoadMore()
                            // A code of -1 switches to the network-error state. Any other code is
                            // turned into a message resource and shown as a toast.
                            handleTokenResult(result.errorCode) { i ->
                                if (i == -1) {
                                    showNetError()
                                } else {
                                    showToastDialog(getString(getWarrantyErrorMessageId(i)))
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

        }

        observeSuccess(remoteNavigationViewModel.appealsLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    // data is force-unwrapped, so a success without data throws here.
                    remoteNavigationViewModel.total = result.data!!.totalPages
                    remoteNavigationViewModel.pageNo = result.data!!.pageNum
                    val apealList = result.data!!.list
                    remoteNavigationViewModel.appeals.addAll(apealList)
                    // When a page has no items, the empty view is shown and the list is not
                    // redrawn.
                    if (apealList.isNotEmpty()) {
                        notifyAdapterChanged()
                        hideStatusViews()
                    } else {
                        showEmptyView()
                    }
                    // Load-more is reconfigured after every successful page before the spinners
                    // are stopped.
                    configureRefreshMode()
                    finishRefresh()
                    finishLoadMore()
                }

                is Result.Failure -> {}
                is Result.Loading -> {}
            }

        }
    }

    private fun initData() {
        hideStatusViews()
        setupRefreshAndList()
    }


    private fun notifyAdapterChanged() {
        binding.recyclerList.adapter?.notifyDataSetChanged()
    }

    private fun showEmptyView() {
        updateStateViews(isEmpty = true, isNetError = false)
    }

    private fun hideStatusViews() {
        updateStateViews(isEmpty = false, isNetError = false)
    }

    private fun configureRefreshMode() {
        // If the first page is short, load-more is turned off. Otherwise a footer is installed and
        // automatic load-more is enabled.
        if (remoteNavigationViewModel.isFirstPageShort()) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setRefreshFooter(LoadMoreFooter(requireContext()))
            binding.refreshLayout.setEnableAutoLoadMore(true)
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Example cases: (true,false) shows the empty container and the refresh layout and hides the
     * title; (false,true) shows the title and the refresh layout and hides the container;
     * (false,false) leaves only the refresh layout visible.
     */
    private fun updateStateViews(isEmpty: Boolean, isNetError: Boolean) {
        binding.layoutContainer.visibility = if (isEmpty && !isNetError) View.VISIBLE else View.GONE
        binding.includeTitle.root.visibility = if (isNetError) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (isEmpty && isNetError) View.GONE else View.VISIBLE
    }

    private fun showNetError() {
        updateStateViews(isEmpty = false, isNetError = true)
    }

    private fun finishRefresh() {
        // Checking isRefreshing first lets the success and error paths call this whatever started
        // the request.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun finishLoadMore() {
        if (binding.refreshLayout.isLoading()) {
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes all three view models to this fragment, so they are
        // recreated along with it.
        viewModel = ViewModelProvider(this).get(NavigationViewModel::class.java)
        remoteNavigationViewModel = ViewModelProvider(this).get(RemoteAppealViewModel::class.java)
        sharedViewModel = ViewModelProvider(this).get(LocalObservationDeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The timed event begun here is ended by trackEventEnd in onDestroyView.
        Analytics.trackEventWithFlag("CloudSync_MineEnterAppeal", true)   //打埋点
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setShowLoading(false)
        binding = FragmentAppealBinding.inflate(inflater, container, false)
        with(binding) {
            // Setting the lifecycle owner lets the data-bound layout observe LiveData in
            // NavigationViewModel.
            lifecycleOwner = this@AppealListFragment
            setViewModel(this@AppealListFragment.viewModel)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.trackEventEnd("CloudSync_MineEnterAppeal")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initData starts the first refresh, so the first page's
        // result is not missed.
        observeData()
        initData()
        bindClickListeners()
    }


}
