/*
 * Shows a pull-to-refresh list of warranty verification records and opens the detail of a tapped
 * record. A refresh calls loadHistory, which empties the list in WarrantyViewModel and asks
 * RemoteWarrantyDeviceViewModel to fetch. The observer on warrantyHistoryLiveData appends the
 * results, chooses between the list and the empty page, and stops the spinner. A token-refresh
 * result tagged "getWarrantyHistory" either retries the fetch or shows an error. The adapter reads
 * that same list, so each change to it is followed by notifyAdapterChanged.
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
import com.hikvision.b_sight_setting.adapter.WarrantyHistoryAdapter
import com.hikvision.b_sight_setting.binding.RefreshListBinding
import com.hikvision.b_sight_setting.viewmodel.WarrantyDetailViewModel
import com.hikvision.b_sight_setting.viewmodel.WarrantyViewModel
import app.log.Logger
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getErrorCodeId
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.RefreshHeader

/**
 * 验证记录
 */
class VerifyRecordFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RefreshListBinding

    /**
     * Scoped to the activity, so the detail destination can read the record tapped here.
     */
    private lateinit var settingShareViewModel: WarrantyDetailViewModel

    /**
     * Scoped to this fragment; holds the list behind the adapter and the isExpanded flag that
     * stops the automatic refresh from repeating.
     */
    private lateinit var viewModel: WarrantyViewModel

    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    /**
     * The observer appends results, so without this clear each refresh would repeat the rows;
     * notifying at once keeps the adapter from showing stale items during the fetch.
     */
    private fun loadHistory() {
        viewModel.warrantyHistoryList.clear()
        notifyAdapterChanged()
        remoteWarrantyDeviceViewModel.loadWarrantyHistory(requireActivity())
    }

    private fun initObservers() {
        observeSuccess(fragmentViewModel().refreshTokenResult()) { tokenResult ->
            // 只处理当前页面发出的刷新请求
            if (tokenResult.functionTag != "getWarrantyHistory") return@observeSuccess
            // SUCCESS means the token was renewed, so the fetch is retried; ERROR stops the
            // spinner and shows either the network page or a dialog.
            when (tokenResult.state) {
                ResultState.SUCCESS -> {
                    remoteWarrantyDeviceViewModel.loadWarrantyHistory(requireActivity())
                }

                ResultState.ERROR -> {
                    finishRefresh()
                    handleTokenResult(tokenResult.errorCode) { errorCode ->
                        val message = "initObserver: $errorCode"
                        // A code of -1 swaps the list for the network error footer, whose button
                        // retries.
                        if (errorCode == -1) {
                            showNetworkError()
                        } else {
                            showToastDialog(getErrorCodeId(errorCode))
                        }
                    }
                }

                else -> {}
            }
        }

        observeSuccess(remoteWarrantyDeviceViewModel.warrantyHistoryLiveData) {
            when (it) {
                is Result.Loading -> {

                }

                is Result.Success -> {
                    // The `!!` throws if a success result carries null data.
                    val history = it.data!!
                    viewModel.warrantyHistoryList.addAll(history)
                    // Checked after appending, so a fetch that returns 0 items into the cleared
                    // list shows the empty header and hides the refresh layout.
                    if (viewModel.warrantyHistoryList.isEmpty()) {
                        showEmpty()
                    } else {
                        hideAll()
                    }
                    notifyAdapterChanged()
                    finishRefresh()
                }

                is Result.Failure -> {
                    val message = "initObserver: ${it.code} ${it.message}"
                }
            }
        }
    }

    private fun initView() {
        hideAll()
        with(binding) {
            // 1. 初始化顶部状态栏
            toolbar.backButton.setOnClickListener {
                findNavController().popBackStack()
            }
            toolbar.title.text = getString(R.string.verify_record_title)

            // 2. 填空状态页
            viewHeader.run {
                image.setImageResource(R.drawable.ic_empty_record)
                text.text = getString(R.string.verify_record_empty)
            }

            // 下拉刷新控件
            refreshLayout.run {
                setRefreshHeader(RefreshHeader(requireContext()))
                setEnableRefresh(true)
                // The view model outlives recreated views, so returning to this screen from the
                // detail page does not trigger another automatic refresh.
                if (viewModel.isExpanded.not()) {
                    viewModel.isExpanded = true
                    autoRefresh(30)
                }
                setOnRefreshListener {
                    try {
                        // Skips the load once the fragment is detached, where requireActivity
                        // would throw; any other exception is only logged.
                        if (!isAdded) return@setOnRefreshListener
                        loadHistory()
                    } catch (e: Exception) {
                        Logger.e("VerifyRecordFragment", e.toString())
                    }
                }
            }

            // 3. 列表
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // The adapter holds the list itself rather than a copy, which is why it is changed
                // in place and never replaced.
                adapter = WarrantyHistoryAdapter(
                    viewModel.warrantyHistoryList
                ) {
                    // Stored before navigating so the detail screen finds it in the shared view
                    // model.
                    settingShareViewModel.history = it
                    findNavController().navigate(R.id.action_to_verify_record_detail)
                }
            }

            // 4. 网络异常页
            footer.actionButton.setDebounceClickListener {
                // Starts the same refresh as a pull, ending in loadHistory; the observer then
                // restores the list or empty page.
                refreshLayout.autoRefresh(30)
            }
        }
    }

    private fun notifyAdapterChanged() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showEmpty() {
        updateVisibility(isNetworkError = false, isEmpty = true)
    }

    private fun hideAll() {
        updateVisibility(isNetworkError = false, isEmpty = false)
    }

    /**
     * Exactly one area is shown: network error shows the footer, empty shows the header, otherwise
     * the refresh layout and list.
     */
    private fun updateVisibility(isNetworkError: Boolean, isEmpty: Boolean) {
        binding.viewHeader.root.visibility = if (isNetworkError || !isEmpty) View.GONE else View.VISIBLE
        binding.footer.root.visibility = if (isNetworkError) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if(isNetworkError || isEmpty) View.GONE else View.VISIBLE
    }

    private fun showNetworkError() {
        updateVisibility(isNetworkError = true, isEmpty = false)
    }

    // 结束刷新
    private fun finishRefresh() {
        // Finishing only when a refresh is active avoids acting on an idle layout, since error and
        // success paths both call this.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[WarrantyViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        settingShareViewModel = ViewModelProvider(requireActivity())[WarrantyDetailViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        NetworkManager.INSTANCE.bindToNetwork()
        // Hides the host title bar because this screen draws its own toolbar.
        fragmentViewModel().setTitleBarVisible(false, 0)
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs after initView so the adapter exists before any result calls notifyAdapterChanged.
        initObservers()
    }

    companion object
}
