/*
 * Shows a device's setup guide as a list of text steps beside an auto-scrolling image banner, plus
 * a button that leads to the next connection step. Without an "id" argument the guide comes from
 * the shared device detail as string and animation resource ids. With one, it is an online
 * guidance taken from GuidanceCache or fetched through GuidanceViewModel. loadInitData and
 * loadGuidance fill GuideDetailViewModel, refreshViews and setupBanner render what it holds, and
 * the banner's page callbacks keep the selected text step and the per-page frame animation in step
 * with the visible page.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.GuideImagePagerAdapter
import com.hikvision.b_sight_devicemanager.adapter.GuidePagerAdapter
import com.hikvision.b_sight_devicemanager.adapter.GuideTextAdapter
import com.hikvision.b_sight_devicemanager.data.GuideText2
import com.hikvision.b_sight_devicemanager.databinding.HomePageBinding2
import com.hikvision.b_sight_devicemanager.dialog.showAppUpgradeDialog
import com.hikvision.b_sight_devicemanager.viewmodel.GuideDetailViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceDetailViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.navigateDeepLink
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceCache
import hik.common.sight.businesscommon.guidance.viewmodel.GuidanceViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.networkmodule.deviceguide.repository.DetailGuidance
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.FramesSequenceAnimation
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.convertVersion
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.businesscommon.wifi.openWifiSettingsOrFallback
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
import hik.pm.sight.utils.dpToPx
import app.log.Logger

/**
 * Implements BannerPager.PageListener so that setupBanner can register the fragment itself. The
 * banner then drives onPageScrolled, onScrollStateChanged and onItemSelected.
 */
class GuideDetailFragment : Fragment(), BannerPager.PageListener {
    companion object {
        private const val TAG = "GuideDetailFragment"
    }

    /**
     * Created in onCreate with this fragment. Only onCameraClick uses it, to request the camera
     * permission.
     */
    private lateinit var permissionTool: PermissionTool

    private lateinit var binding: HomePageBinding2
    private lateinit var viewModel: GuideDetailViewModel
    /**
     * Scoped to the activity, so deviceDetail holds whatever device an earlier screen stored
     * there. Every device type check below reads it.
     */
    private lateinit var shareViewModel: DeviceDetailViewModel
    private lateinit var guidanceViewModel: GuidanceViewModel

    // 加载状态弹窗
    private var statusDialog: AnimationDialog? = null

    /**
     * Clearing the reference lets the next showStatusDialog look the dialog up by tag again.
     */
    private fun dismissStatusDialog() {
        statusDialog?.dismiss()
        statusDialog = null
    }

    /** 加载初始化数据 */
    private fun loadInitData() {
        // lastClickTime holds the guidance id. A missing arguments bundle and a missing "id" key
        // both give -1.
        viewModel.lastClickTime = arguments?.getLong("id", -1) ?: -1L
        val deviceDetail = shareViewModel.deviceDetail

        // loadingMore marks online mode. It later picks the banner adapter, the button text and
        // whether the Trail Camera layout may appear.
        viewModel.loadingMore = viewModel.lastClickTime != -1L
        if (viewModel.loadingMore) {
            NetworkManager.INSTANCE.bindToNetwork()
            // The cache is keyed by id and current language. A hit renders at once with no dialog.
            // A miss shows the loading dialog and leaves rendering to the observer set up in
            // observeGuidance.
            val cachedGuidance = GuidanceCache.findDetailGuidance(
                viewModel.lastClickTime,
                LanguageUtils.getLanguageValue()
            )
            if (cachedGuidance != null) {
                loadGuidance(cachedGuidance)
                refreshViews()
            } else {
                showStatusDialog()
                guidanceViewModel.loadDetailGuidance(
                    viewModel.lastClickTime,
                    LanguageUtils.getLanguageValue()
                )
            }
        } else {
            // In local mode ready is never set, so this branch runs again on every view creation.
            // The first step is marked selected to match the banner's first page.
            viewModel.selectedIds = deviceDetail.guideAnimaList
            if (deviceDetail.guideTextIdList.isNotEmpty()) {
                viewModel.items = deviceDetail.guideTextIdList.map { GuideText2(getString(it)) }
                viewModel.items.first().isSelected.set(true)
            }
        }
    }

    /** 绑定监听器 */
    private fun bindListeners() {
        // Each handler takes the clicked View only so it can be passed as a method reference.
        binding.connectDevice.setOnClickListener(::onNextStepClick)

        // Retry repeats the same request with the same id and current language. The result arrives
        // through the observer registered in observeGuidance.
        binding.networkErrorView.refresh.setDebounceClickListener(listener = {
            showStatusDialog()
            guidanceViewModel.loadDetailGuidance(
                viewModel.lastClickTime,
                LanguageUtils.getLanguageValue()
            )
        })

        binding.layoutTrailCamera.scanQrCode.setOnClickListener(::onCameraClick)

        binding.headerBinding.backButton.setOnClickListener(::onBackClick)

        binding.tip.setOnClickListener(::onHelpClick)
    }

    /**
     * The privacy check runs before anything else, and the version check must pass before any
     * connection path is offered. A Trail Camera reuses the scan button's click, so it gets the
     * same permission request and QR navigation as onCameraClick.
     */
    private fun onNextStepClick(v: View) {
        // 隐私协议检查
        checkPrivacyAgree(privacyIsAgreeListener = {
            Analytics.trackEventEnd("Home_DeviceGuide_NextStep")
            if (isVersionSupported()) {
                if (isTrailCamera()) {
                    binding.layoutTrailCamera.scanQrCode.performClick()
                } else if (isSonar()) {
                    // The sonar's guide leads to the fishing start page, which connects to the sonar.
                    findNavController().navigate(R.id.fish_graph)
                } else {
                    openWifiSettingsOrFallback { navigateDeepLink("settingGraph://wifiManagerFragment") }
                }
            } else {
                showAppUpgradeDialog()
            }
        })
    }

    // 点击扫码
    private fun onCameraClick(v: View) {
        // The callback passed to requestPermission opens the QR scan screen.
        checkPrivacyAgree(privacyIsAgreeListener = {
            permissionTool.requestPermission(
                ScenePermission(
                    1,
                    Manifest.permission.CAMERA,
                    true
                )
            ) {
                navigateDeepLink("settingGraph://QRScanFragment")
            }
        })
    }

    private fun onBackClick(v: View) = findNavController().navigateUp()

    private fun onHelpClick(v: View) = findNavController().navigate(R.id.action_guide_detail_to_tip)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)
        // Both view models are scoped to the fragment, so their state outlives a destroyed and
        // recreated view. That is what lets onCreateView skip reloading once ready is set.
        viewModel = ViewModelProvider(this).get(GuideDetailViewModel::class.java)
        shareViewModel = ViewModelProvider(requireActivity()).get(DeviceDetailViewModel::class.java)
        guidanceViewModel = ViewModelProvider(this).get(GuidanceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HomePageBinding2.inflate(inflater, container, false)

        // Online mode that is not yet ready renders nothing here and waits for the guidance
        // observer. Local mode renders straight away. A ready view model, for example after the
        // view is recreated, renders from stored state without fetching.
        if (!viewModel.ready) {
            loadInitData()
        }

        if (!viewModel.ready) {
            if (!viewModel.loadingMore) {
                refreshViews()
            }
        } else {
            refreshViews()
        }

        // Registered on each view creation, so the new view's binding is the one the callback
        // updates.
        observeGuidance()
        bindListeners()

        return binding.root
    }

    /** 监听引导页加载情况 */
    private fun observeGuidance() {
        // On success the result goes into the cache so a later open in the same language needs no
        // request. data is asserted non-null, so a success without data throws. Loading is ignored
        // because the caller already showed the dialog.
        observeSuccess(guidanceViewModel.getDetailGuidanceData()) {
            if (it is Result.Success) {
                dismissStatusDialog()

                val detailGuidance = it.data!!
                GuidanceCache.addDetailGuidance(detailGuidance)
                Logger.d(TAG, detailGuidance.toString())
                loadGuidance(detailGuidance)
                refreshViews()
            } else if (it is Result.Failure) {
                dismissStatusDialog()
                // On failure a cached copy for the same id and language is still used. Only when
                // none exists does the error view replace the content.
                val detailGuidance = GuidanceCache.findDetailGuidance(
                    viewModel.lastClickTime,
                    LanguageUtils.getLanguageValue()
                )
                if (detailGuidance != null) {
                    loadGuidance(detailGuidance)
                    refreshViews()
                } else {
                    setNetworkErrorState(true)
                }
            } else if (it is Result.Loading) {

            }
        }
    }

    private fun refreshViews() {
        // This must run first: clearing the error state re-shows commonLayout, and the USB and
        // Trail Camera branches below then hide it again.
        setNetworkErrorState(false)
        if (isUsbDevice()) {
            // USB设备显示提醒
            binding.layoutUsbGuide.root.isVisible = true
            binding.commonLayout.isVisible = false
            startTipAnimation()
        }
        // 非在线指引且是Trail Camera设备-->显示流程指引
        if (!viewModel.loadingMore && isTrailCamera()) {
            // 显示Trail Camera指引布局
            binding.layoutTrailCamera.root.isVisible = true
            binding.commonLayout.isVisible = false
        }
        // 是否显示提示图标
        binding.tip.isVisible = isTipVisible()
        // 显示连接按钮
        binding.connectDevice.isVisible = true
        // 按钮文字
        if (viewModel.loadingMore && isTrailCamera()) {
            binding.connectDevice.text = getString(R.string.trail_camera_connect_button)
        } else {
            binding.connectDevice.text = getString(R.string.connect_device)
        }
        // 标题
        binding.headerBinding.title.text = getString(R.string.device_guide_title)
        // 指引文字
        binding.recyclerView.apply {
            // A new adapter is built on each refresh, over whatever list viewModel.items holds at
            // that moment.
            adapter = GuideTextAdapter(viewModel.items)
            layoutManager = LinearLayoutManager(requireContext())
        }
        // 指引图片
        setupBanner()
    }

    /* 加载指引资源 */
    private fun loadGuidance(guidance: DetailGuidance) {
        // The banner in online mode shows these image URLs in list order.
        viewModel.selectedNames = guidance.imageList.map { it.imageUrl }
        val newItems = ArrayList<GuideText2>()
        guidance.guidanceText.forEach {
            // Each guidance text can hold several steps separated by "****". For example, "A****B"
            // followed by "C" gives three items A, B and C. A text without the marker gives one
            // item.
            val sub = it.guidanceText.split("****")
            val item = sub.map { GuideText2(it) }
            newItems.addAll(item)
        }
        viewModel.items = newItems
        if (viewModel.items.isNotEmpty()) {
            viewModel.items.first().isSelected.set(true)
        }
        // Setting ready lets a recreated view render from these items without another fetch.
        viewModel.ready = true
    }

    // 当前App版本是否满足设备要求的最低版本
    private fun isVersionSupported() =
        convertVersion(shareViewModel.deviceDetail.lowestAppVersion) <= convertVersion(GlobalState.versionNumber)

    // 是否为USB设备
    private fun isUsbDevice(): Boolean {
        // A device counts as USB if its type name matches the USB type string, or if its raw type
        // is one of the two literals.
        return shareViewModel.deviceDetail.getTypeName(requireContext()) == getString(R.string.device_type_usb)
                || shareViewModel.deviceDetail.type == "Thermal Smart Phone Module"
                || shareViewModel.deviceDetail.type == "EXPLORER"
    }

    /** 是否展示tip */
    private fun isTipVisible(): Boolean {
        val context = requireContext()
        val visible = shareViewModel.deviceDetail.getTypeName(context) == getString(R.string.device_type_with_tip)
        return visible
    }

    /** 是否为声呐 */
    private fun isSonar() = shareViewModel.deviceDetail.getTypeName(requireContext()) == getString(R.string.sonarName)

    /** 是否为Trail Camera设备 */
    private fun isTrailCamera(): Boolean {
        // Either the series field or the localized type name can mark a Trail Camera.
        return shareViewModel.deviceDetail.series == "Trail Camera"
                || shareViewModel.deviceDetail.getTypeName(requireContext()) == getString(R.string.series_trail_camera)
    }

    /* 安装BannerPager */
    private fun setupBanner() {
        val bp = binding.bannerPager
        // Online mode pages through image URLs. Local mode pages through animation resource ids
        // that the frame animations below index by page.
        val adapter = if (viewModel.loadingMore) {
            GuidePagerAdapter(viewModel.selectedNames)
        } else {
            GuideImagePagerAdapter(viewModel.selectedIds)
        }

        bp.apply {
            setAdapter(adapter)
            // Auto scrolling waits 5600 ms between pages and keeps one page on each side laid out.
            setDelayTime(5600)
            setOffscreenPageLimit(1)
            setPagerClipChildren(false)
            setPagerLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            setAutoScroll(true)
            addOnPageChangeListener(this@GuideDetailFragment)

            // Frame animations exist only in local mode. Each attached page view carries its page
            // index as an Int tag; a non-Int tag throws. The new animation replaces any earlier
            // one stored under that index, which the scroll callbacks later start and stop.
            if (!viewModel.loadingMore) {
                setOnItemAttachWindowListener { child ->
                    // 在此创建动画
                    val tag = child.tag as Int
                    Logger.d(TAG, "onChildViewAttachedToWindow  tag: $tag")
                    val image = child.findViewById<ImageView>(R.id.h1)
                    val animation = FramesSequenceAnimation(
                        context,
                        image,
                        viewModel.selectedIds[tag],
                        5
                    )
                    viewModel.animations[tag] = animation
                }
            }
            // The indicator uses the real item count rather than the looped count, and it is
            // hidden when there is only one page.
            getAdapter()?.let {
                binding.bannerIndicator.apply {
                    attachToPager(bp)
                    setIndicatorCount(it.getRealItemCount())
                    isVisible = it.getRealItemCount() > 1
                }
            }
        }
    }

    /**
     * The error view and the content layout are always shown one at a time.
     */
    private fun setNetworkErrorState(isError: Boolean) {
        binding.networkErrorView.root.isVisible = isError
        binding.commonLayout.isVisible = !isError
    }

    /** 显示加载中弹窗 */
    private fun showStatusDialog() {
        // An existing dialog found by tag is reused instead of stacking a second one. showNow adds
        // the new dialog immediately, so a following lookup by tag finds it.
        statusDialog = childFragmentManager.findFragmentByTag("statusDialog") as? AnimationDialog
        if (statusDialog == null) {
            statusDialog = AnimationDialog()
            statusDialog?.showNow(childFragmentManager, "statusDialog")
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // While visible is true, the first scroll callback starts the first page's animation and
        // clears the flag, so this happens only once until the flag is set again.
        if (viewModel.visible) {
            viewModel.animations[0]?.start()
            viewModel.visible = false
        }
    }

    override fun onScrollStateChanged(state: Int) {
        Logger.d(TAG, "state:$state")
        // The banner reports RecyclerView scroll states. The current page's animation runs only
        // when scrolling is idle and stops while the user drags or a fling settles.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            viewModel.animations[viewModel.pageIndex]?.start()
        }
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) { //拖
            viewModel.animations[viewModel.pageIndex]?.stop()
        }
        if (state == RecyclerView.SCROLL_STATE_SETTLING) { //甩
            viewModel.animations[viewModel.pageIndex]?.stop()
        }

    }

    /**
     * pageIndex is stored for onScrollStateChanged. Exactly the step at the new position is marked
     * selected, and a position beyond the list leaves none selected. All rows are then redrawn.
     */
    override fun onItemSelected(position: Int) {
        Logger.d(TAG, "position:$position")
        viewModel.pageIndex = position
        viewModel.items.forEachIndexed { index, it ->
            it.isSelected.set(index == position)
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** 提示动画 */
    private fun startTipAnimation() {
        // The delayed restart can fire after the fragment is detached, so it returns before
        // touching the context.
        if (!isAdded) {
            //没有这个代码会导致 requireContext()出现异常
            return
        }
        // The icon moves up by 50 dp. Each cycle waits 1 s, moves over 1 s and holds its end
        // position, then reposts itself 2 s later and restarts from the original position.
        val pixels = dpToPx(requireContext(), -50)
        val translate = TranslateAnimation(0f, 0f, 0f, pixels.toFloat())
        translate.duration = 1000L
        translate.startOffset = 1000L
        translate.interpolator = LinearInterpolator()
        translate.fillAfter = true
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                binding.root.postDelayed({
                    startTipAnimation()
                }, 2000L)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        binding.layoutUsbGuide.icon.startAnimation(translate)
    }

    override fun onPause() {
        super.onPause()
        // Auto scrolling stops while the fragment is paused and restarts in onResume.
        binding.bannerPager.stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerPager.startAutoScroll()
    }

}
