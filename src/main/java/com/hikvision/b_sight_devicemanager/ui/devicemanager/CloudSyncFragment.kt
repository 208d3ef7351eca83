/*
 * Runs the cloud sync screen: it uploads the local observation devices, except UVC ones, and shows
 * the upload results in a banner pager. Tapping open sync (after the login check) or the
 * network-error refresh shows a loading dialog and refreshes the local device list. Each new list
 * from localObservationDeviceViewModel is uploaded through remoteWarrantyDeviceViewModel, unless
 * viewModel reports it is uploading. A successful upload stores the results in viewModel, whose
 * resultLiveData rebinds the banner, and switches the screen to the synced or empty state. The
 * loadingDialog reference is shared by every path that shows or dismisses the loading spinner.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.log.Logger
import base.ui.ScreenUtils
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.UploadResultAdapter
import com.hikvision.b_sight_devicemanager.converter.toRemoteUploadDevice
import com.hikvision.b_sight_devicemanager.databinding.HomeBannerBinding
import com.hikvision.b_sight_devicemanager.viewmodel.CloudSyncViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isWarrantyVersion
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.util.applyToTextView
import hik.common.sight.uicommon.widget.util.makeClickableSubstring

class CloudSyncFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view is inflated.
     */
    private lateinit var binding: HomeBannerBinding
    private lateinit var viewModel: CloudSyncViewModel
    private lateinit var loginViewModel: LoginAndRegistViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel

    /**
     * Holds the dialog currently shown, or null when none is shown; showLoadingDialog sets it and
     * dismissLoading clears it.
     */
    private var loadingDialog: AnimationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four view models are requested with the fragment as owner, so they share the
        // fragment's lifetime rather than the view's.
        viewModel = ViewModelProvider(this)[CloudSyncViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(this)[RemoteWarrantyDeviceViewModel::class.java]
        localObservationDeviceViewModel =
            ViewModelProvider(this)[LocalObservationDeviceViewModel::class.java]
        loginViewModel = ViewModelProvider(this)[LoginAndRegistViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same event key is tracked again in onDestroyView, once the user leaves the screen.
        Analytics.trackEventWithFlag("CloudSync_EnetrSync", true)
        fragmentViewModel.setBottomNavEnabled(false)
        binding = HomeBannerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.trackEvent("CloudSync_EnetrSync")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the observers are registered, so the isUploading check in
        // onLocalDevicesChanged already sees the state it sets.
        viewModel.startUploading()
        setupTips()
        observeViewModels()
        setupListeners()
    }

    /**
     * Safe to call when no dialog is shown; clearing the field lets the next showLoadingDialog
     * start fresh.
     */
    private fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun setupListeners() {
        binding.backgroundImage.setOnClickListener { findNavController().navigateUp() }
        binding.openSync.setDebounceClickListener {
            // The sync steps run only inside the checkHikMicroLogin callback.
            checkHikMicroLogin {
                Analytics.trackEventEnd("CloudSync_OpenSync")
                // The upload in onLocalDevicesChanged runs only while viewModel.isUploading is
                // false, so stopUploading is called before the refresh that produces the new
                // device list.
                viewModel.stopUploading()
                showLoadingDialog()
                refreshLocalDevices()
            }
        }
        binding.netErrorView.refresh.setDebounceClickListener {
            showLoadingDialog()
            refreshLocalDevices()
        }
    }

    private fun observeViewModels() {
        // Only results tagged "uploadDevices" are handled; every other tag and state is ignored.
        observeSuccess(fragmentViewModel.refreshResult) { it ->
            when (it.functionTag) {
                "uploadDevices" -> when (it.state) {
                    // A successful result starts a new local refresh, which leads to another
                    // upload through the deviceList observer.
                    ResultState.SUCCESS -> refreshLocalDevices()
                    ResultState.ERROR -> {
                        dismissLoading()
                        // handleTokenResult passes an error code to the callback; -1 switches to
                        // the network-error view, and any other code is mapped to a warranty
                        // message shown in a toast dialog.
                        handleTokenResult(it.errorCode) { errorCode ->
                            if (errorCode == -1) showNetError()
                            else showToastDialog(
                                getString(getWarrantyErrorMessageId(errorCode))
                            )
                        }
                    }
                    else -> {}
                }
                else -> {}
            }
        }
        // Each new result list is handled in two steps: the indicator visibility is updated, then
        // the banner gets a new adapter.
        observeSuccess(viewModel.resultLiveData) {
            updateIndicatorVisibility()
            bindBanner()
        }
        localObservationDeviceViewModel.deviceList.observe(viewLifecycleOwner) {
            onLocalDevicesChanged(it)
        }
        observeSuccess(remoteWarrantyDeviceViewModel.uploadLiveData) {
            when (it) {
                is Result.Success -> {
                    // A null payload is treated the same as an empty list, so the screen shows the
                    // empty state.
                    val list = it.data?.toList() ?: emptyList()
                    dismissLoading()
                    if (list.isNotEmpty()) {
                        viewModel.updateResults(list)
                        showSynced()
                    } else showEmpty()
                    Logger.log("CloudSyncFragment", "upload success")
                }
                is Result.Failure -> Logger.log("CloudSyncFragment", "upload error ${it.message}")
                else -> {}
            }
        }
    }

    /**
     * Converts the devices and sends them for upload; devices whose toRemoteUploadDevice returns
     * null are dropped by mapNotNull.
     */
    private fun onLocalDevicesChanged(list: List<ObservationDevice>) {
        if (viewModel.isUploading.not()) {
            remoteWarrantyDeviceViewModel.uploadDevices(
                requireActivity(),
                // UVC devices are not uploaded
                list.filter { it.linkType.contains("UVC", ignoreCase = true).not() }
                    .mapNotNull { it.toRemoteUploadDevice() }
                    .toList()
            )
        }
    }

    private fun setupTips() {
        // The screen starts in the unsynced state until an upload succeeds.
        setupBannerPager()
        showUnsynced()

        // Only the privacy policy phrase inside the formatted text is clickable, and it opens the
        // privacy page through its deep link.
        val protectionText = getFormatString(
            R.string.app_data_massage_three_s,
            getString(R.string.PravicyPolicy)
        ).makeClickableSubstring(
            color = resources.getColor(R.color.link_color),
            keyText = getString(R.string.PravicyPolicy),
            onClickListener = {
                navigateFragment("settingGraph://privacyAndHistoryFragment")
            }
        )
        binding.syncTip.applyToTextView(protectionText)

        // The appeal entry phrase becomes a link to the appeal page, built the same way as the
        // privacy text.
        val appealText = requireContext().getFormatString(
            R.string.appeal_tip_format,
            getString(R.string.CloudSyncAppealEntry)
        ).makeClickableSubstring(
            color = resources.getColor(R.color.link_color),
            keyText = getString(R.string.CloudSyncAppealEntry),
            onClickListener = {
                navigateFragment("settingGraph://appealFragment")
            }
        )
        binding.errorTip.applyToTextView(appealText)
    }

    private fun showLoadingDialog() {
        AnimationDialog().apply {
            // The reference is stored before show, so a dismiss that runs right after can still
            // find the dialog.
            loadingDialog = this
            show(this@CloudSyncFragment.childFragmentManager, this@CloudSyncFragment.tag)
        }
    }

    private fun refreshLocalDevices() {
        localObservationDeviceViewModel.refreshDevices()
    }

    private fun bindBanner() {
        // A new adapter is built from viewModel.results each time, and the indicator count comes
        // from the adapter's realItemCount, not from the results list.
        val adapter = UploadResultAdapter(viewModel.results)
        binding.bannerPager.setAdapter(adapter)
        binding.indicator.attachToPager(binding.bannerPager)
        binding.indicator.setIndicatorCount(adapter.realItemCount)
    }

    /**
     * hasData and hasProtection together select the state: (true, true) shows the empty view,
     * (true, false) the synced view, (false, true) the not-synced view.
     */
    private fun showEmpty() = updateViewVisibility(true, true)

    private fun showSynced() = updateViewVisibility(true, false)

    private fun showUnsynced() = updateViewVisibility(false, true)

    private fun updateIndicatorVisibility() = with(binding) {
        // Hidden only when there is exactly one result; with zero or two or more results the
        // indicator stays visible.
        indicator.visibility = if (viewModel.results.size == 1) GONE else VISIBLE
    }

    private fun updateViewVisibility(hasData: Boolean, hasProtection: Boolean) = with(binding) {
        notSyncView.visibility = if (hasData) GONE else VISIBLE
        syncView.visibility = if (!hasProtection && hasData) VISIBLE else GONE
        emptyView.visibility = if (hasProtection && hasData) VISIBLE else GONE
        // INVISIBLE rather than GONE keeps the title's space in the unsynced state, so the layout
        // does not shift when data arrives.
        titleText.visibility = if (hasData) VISIBLE else INVISIBLE
        // Every state change hides the network-error view, so showNetError must set it visible
        // after calling showEmpty.
        netErrorView.root.visibility = GONE
        tip.visibility = if (isWarrantyVersion) GONE else VISIBLE
    }

    private fun showNetError() = with(binding) {
        showEmpty()
        // showEmpty makes emptyView visible, so it is hidden again here and the error view takes
        // its place.
        emptyView.visibility = GONE
        netErrorView.root.visibility = VISIBLE
    }

    private fun setupBannerPager() = with(binding.bannerPager) {
        // The page width is the screen width minus this margin; for example, on a 1080 px screen
        // where getDp(72) returns 216, each page is 864 px wide.
        val horizontalMargin = getDp(72)
        setPagerLayoutParams(
            LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(requireContext()) - horizontalMargin,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        // The offscreen limit and the unclipped children go with the narrowed page width set
        // above.
        setOffscreenPageLimit(3)
        setPagerClipChildren(false)
    }

    companion object
}
