/*
 * Shows the detail of one cloud-sync appeal and offers revoke, reapply and image-preview actions.
 * onViewCreated hides the action buttons, registers observers and listeners, and on first entry
 * starts an auto refresh. That refresh fires the refresh listener, which reads the "appealId"
 * argument into the fragment-scoped AppealDetailViewModel and asks the activity-scoped
 * RemoteAppealViewModel for the appeal. Detail and revoke results come back through that model's
 * LiveData, and token-refresh results are routed by their function tag to repeat the original
 * call. The page should be opened through navigateToDetail so that the argument key matches.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.PageSettingBinding
import com.hikvision.b_sight_setting.viewmodel.AppealDetailViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.errorcode.ErrorCodeMapper
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeError
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.RefreshHeader
import app.log.Logger

/**
 * 云同步诉求详情
 */
class AppealDetailFragment : Fragment() {
    private lateinit var binding: PageSettingBinding
    private lateinit var viewModel: AppealDetailViewModel
    private lateinit var remoteAppealViewModel: RemoteAppealViewModel
    private lateinit var sharedViewModel: RemoteWarrantyDeviceViewModel

    private var loadingDialog: AnimationDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The detail model is scoped to this fragment, so its state survives view recreation on
        // the back stack; the appeal and device models are scoped to the activity and shared with
        // other screens.
        viewModel = ViewModelProvider(this)[AppealDetailViewModel::class.java]
        remoteAppealViewModel = ViewModelProvider(requireActivity())[RemoteAppealViewModel::class.java]
        sharedViewModel = ViewModelProvider(requireActivity())[RemoteWarrantyDeviceViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with Analytics.endEvent in onDestroyView, so the event spans the view's lifetime.
        Analytics.trackEventWithFlag("CloudSync_AppealEnterDetail", true)
        fragmentViewModel().setBottomBarVisible(false)
        binding = PageSettingBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.endEvent("CloudSync_AppealEnterDetail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners must be bound before autoRefresh, because the refresh listener is what issues
        // the detail request.
        initViews()
        showNetError(false)
        observeViewModels()
        bindListeners()
        // The flag lives in the fragment-scoped model, so the page auto-loads only on its first
        // view; returning from the back stack keeps the data already bound.
        if (!viewModel.enabled) {
            viewModel.enabled = true
            autoRefresh()
        }
    }

    private fun initViews() {
        binding.refreshLayout.setRefreshHeader(RefreshHeader(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        // The action buttons stay hidden until buttonVisibility emits after the detail is bound.
        binding.repeal.visibility = View.GONE
        binding.reapply.visibility = View.GONE
        binding.result.visibility = View.GONE
    }
    private fun showDetail(){
        showNetError(false)
    }
    private fun bindListeners() {
        binding.refreshLayout.setOnRefreshListener { requestAppealDetail() }
        binding.iconLeft.setOnClickListener { findNavController().navigateUp() }
        binding.reapply.setOnClickListener { v ->
            Analytics.trackEvent("CloudSync_AgainAppeal")
            // 再次申请诉求
            AppealRequestDetailFragment.openPictureReview(v, viewModel.serialNumber, 2);
        }
        // Revoke sends the id that requestAppealDetail stored; progress and outcome arrive through
        // revokeAppealLiveData.
        binding.repeal.setOnClickListener {
            Analytics.trackEvent("CloudSync_RevokeAppeal")
            remoteAppealViewModel.revokeAppeal(requireActivity(), viewModel.lastModifyTimeMillis)
        }
        // The error view's retry button goes through the same auto-refresh path as first entry.
        binding.netErrorView.actionButton.setOnClickListener {  autoRefresh() }
        binding.receiptImage.setOnClickListener {
            // A missing image URL is passed as an empty string rather than null.
            PictureReviewFragment.openPictureReview(
                it, viewModel.firstImageUrl.get()?: "", getString(
                    R.string.appealReceiptImage
                )
            )
        }
        binding.iconExtra.setOnClickListener {
            PictureReviewFragment.openPictureReview(
                it,
                viewModel.secondImageUrl.get() ?: "",
                getString(R.string.appealSerialImage)
            )
        }
    }

    private fun autoRefresh() {
        // This animates the refresh header and triggers the OnRefreshListener, and so
        // requestAppealDetail.
        binding.refreshLayout.autoRefresh(30)
    }
    /**
     * 获取诉求详情
     */
    private fun requestAppealDetail() {
        arguments?.let {
            // The id is read again on every refresh; if there are no arguments, the previously
            // stored value is used.
            viewModel.lastModifyTimeMillis = it.getLong("appealId")
        }
        Logger.log("AppealDetailFragment", "initData: ${viewModel.lastModifyTimeMillis}")
        remoteAppealViewModel.fetchAppeal(requireActivity(), viewModel.lastModifyTimeMillis)
    }

    private fun observeViewModels() {
        // True shows reapply and result and hides repeal; false shows only repeal.
        observeError(viewModel.buttonVisibility) { revokeButtonFirst ->
            binding.reapply.visibility = if (revokeButtonFirst) View.VISIBLE else View.GONE
            binding.repeal.visibility = if (!revokeButtonFirst) View.VISIBLE else View.GONE
            binding.result.visibility = if (!revokeButtonFirst) View.GONE else View.VISIBLE
        }
        // 按请求标记重新发起对应请求，或提示错误
        observeSuccess(fragmentViewModel().refreshTokenResult()) {
            // Results without a function tag are ignored, and only the "getAppeal" and
            // "revokeAppeal" tags are acted on.
            it.functionTag?.let { tag ->
                when (tag) {
                    "getAppeal" -> when (it.state) {
                        ResultState.SUCCESS -> {
                            // Once the token refresh succeeds, the same fetch is repeated with the
                            // stored id.
                            remoteAppealViewModel.fetchAppeal(requireActivity(), viewModel.lastModifyTimeMillis)
                        }
                        ResultState.ERROR -> {
                            // Stops the refresh spinner so it does not stay running after the
                            // failed token refresh.
                            finishRefreshing()
                            handleTokenResult(it.errorCode) { errorCode ->
                                showToastDialog(ErrorCodeMapper.getErrorResId(errorCode))
                            }
                        }
                        else -> {}
                    }
                    "revokeAppeal" -> when (it.state) {
                        ResultState.SUCCESS -> {
                            //撤回诉求 重试
                            remoteAppealViewModel.revokeAppeal(requireActivity(), viewModel.lastModifyTimeMillis)
                        }
                        ResultState.ERROR -> {
                            // Closes the loading dialog that the revoke's Loading state opened.
                            dismissDialog()
                            handleTokenResult(it.errorCode) { errorCode ->
                                showToastDialog(ErrorCodeMapper.getErrorResId(errorCode))
                            }
                        }
                        else -> {}
                    }
                    else -> {}
                }
            }
        }
        observeSuccess(remoteAppealViewModel.revokeAppealLiveData) {
            // Loading opens the dialog; Success closes it and leaves the page; Failure changes
            // nothing here.
            when (it) {
                is Result.Success -> {
                    dismissDialog()
                    findNavController().navigateUp()
                }
                is Result.Failure -> {
                }
                is Result.Loading -> {
                    showLoadingDialog()
                }
            }
        }
        observeSuccess(remoteAppealViewModel.appealDetailLiveData) {
            when (it) {
                is Result.Success -> {
                    Logger.log("AppealDetailFragment", "获取质保详情成功 ${it.data}")
                    finishRefreshing()
                    showDetail()
                    // Null data returns early, after the spinner has stopped and the detail view
                    // has been shown.
                    viewModel.bindDetail(requireContext(), it.data ?: return@observeSuccess)
                }
                is Result.Failure -> {
                }
                is Result.Loading -> {
                }
            }
        }
    }
    private fun showNetError(isVisible: Boolean) {
        binding.netErrorView.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.detailView.visibility = if (!isVisible) View.VISIBLE else View.GONE
        // The bottom action bar follows the detail view and is hidden whenever the error view is
        // visible.
        binding.bottomLayout.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    private fun showLoadingDialog() {
        // The reference is kept so that dismissDialog can close this exact dialog.
        loadingDialog = AnimationDialog().also {
            it.show(childFragmentManager, "AppealDetailFragment")
        }
    }

    private fun finishRefreshing() {
        // This is called from both the success and the token-error paths, so it only finishes a
        // refresh that is actually running.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun dismissDialog() {
        loadingDialog?.dismiss()
        // Clearing the reference makes a second dismissal a no-op.
        loadingDialog = null
    }

    companion object {
        fun navigateToDetail(view: View, appealId: Long) {
            val bundle = Bundle()
            // The key must stay "appealId", which is the key requestAppealDetail reads.
            bundle.putLong("appealId", appealId)
            view.findNavController().navigate(R.id.appealDetailFragment, bundle)
        }
    }
}
