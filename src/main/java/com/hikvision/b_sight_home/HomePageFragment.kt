/*
 * Shows a swipeable banner of device types, lets the user pick one, and routes to login, back, or
 * the add-device flow. onCreate takes DeviceTypeViewModel from the activity scope, so filterTypes
 * and selectedType are shared state that outlives this fragment's view. onCreateView inflates the
 * binding, and onViewCreated then builds the banner and wires the clicks, which needs both the
 * binding and the ViewModel already set. setupBanner chooses filterTypes, hands them to
 * DeviceTypeAdapter and restores the previously selected type. Page selections flow back through
 * onItemSelected into selectedType, which navigateToAddDevice reads to decide whether the
 * trail-camera check applies.
 */
package com.hikvision.b_sight_home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_home.R
import com.hikvision.b_sight_home.adapter.DeviceTypeAdapter
import com.hikvision.b_sight_home.binding.BannerBinding
import com.hikvision.b_sight_home.devicecheck.TrailCameraChecker
import com.hikvision.b_sight_home.viewmodel.DeviceTypeViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.isWarrantyVersion
import hik.common.sight.uicommon.widget.bannerpager.BannerPager
import hik.common.sight.uicommon.widget.bannerpager.ShrinkPageTransformer

/**
 * 首页fragment
 */
class HomePageFragment : Fragment() , BannerPager.PageListener {
    companion object

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BannerBinding
    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so it is ready before any view
     * callback uses it.
     */
    private lateinit var homePageViewModel: DeviceTypeViewModel


    /**
     * 加载Banner
     * 设置适配器、填充 Banner 数据
     */
    private fun setupBanner() {
        // The pager@ label lets the nested indicator block refer to the pager itself, since inside
        // binding.indicator.apply the receiver is the indicator.
        binding.bannerPager.apply pager@{
            // 设置Banner布局参数
            setPagerLayoutParams(
                LinearLayout.LayoutParams(
                    getDp(285), //banner宽度
                    ViewGroup.LayoutParams.MATCH_PARENT//banner高度
                )
            )
            //根据版本状态选择要显示的设备类型
            homePageViewModel.filterTypes =
                when{
                // Branches are checked in order and the first true one wins: with logEnabled false
                // the primary list is used even if isWarrantyVersion would also return true.
                GlobalState.logEnabled.not() -> homePageViewModel.primaryTypes
                isWarrantyVersion() -> homePageViewModel.visibleTypes // 保修版本的类型列表
                    else -> homePageViewModel.allTypes         // 其他情况显示完整列表
                }
            // 设置适配器
            setAdapter(DeviceTypeAdapter(homePageViewModel.filterTypes))
            // 添加滑动监听
            addOnPageChangeListener(this@HomePageFragment)
            // 设置滚动效果
            setPagerTransformer(ShrinkPageTransformer())
            //设置当前页左右两侧显示几页
            setOffscreenPageLimit(3)
            //是否允许子视图显示在父容器边界外
            setPagerClipChildren(false)
            // 更新指示器
            getAdapter()?.let { adapter ->
                binding.indicator.apply {
                    attachToPager(this@pager)
                    // The dot count comes from getRealItemCount, the size of filterTypes, not from
                    // the adapter's raw item count.
                    setIndicatorCount(adapter.getRealItemCount())
                }
            }
        }
        //选中当前类型
        for ((i,v) in homePageViewModel.filterTypes.withIndex()) {
            // Because the ViewModel is activity-scoped, selectedType keeps the choice from an
            // earlier visit; if it is not in filterTypes, no scroll happens and the pager stays on
            // its default page.
            if (v == homePageViewModel.selectedType) {
                // 滚动到选中项
                binding.bannerPager.scrollToItem(i)
                // Leaves setupBanner at the first match, so with duplicate entries the earliest
                // index is used.
                return //只滚动一次
            }
        }
    }

    /**
     * 按钮点击跳转到登录屏幕
     * 用于设置登录按钮的点击事件
     */
    private fun setupLoginClick() {
        binding.leftButton.setOnClickListener {
            // Navigates by deep link URI rather than destination id, so the target must be
            // registered under that URI in the nav graph.
            Uri.parse("AccountManagement://accountLoginFragment")
                .also { uri -> findNavController().navigate(uri) }
        }
    }

    /**
     * 导航到添加设备
     * 切换到下一个界面
     */
    private fun navigateToAddDevice() {
        // 判断当前设备类型是否是野外相机
        if (TrailCameraChecker.isTrailCamera(homePageViewModel.selectedType)) { // 如果当前类型是野外相机,
            // Only trail cameras go through this check; when it returns false the user is sent to
            // the guide deep link instead of the add-device destination.
            if (isLoginAndTokenValid(requireContext())) {//检测是否已经登录且令牌有效,通过
                findNavController().navigate(R.id.addDeviceDestination)
            } else {
                //未登录或令牌失效则跳转到引导界面
                navigateFragment("settingGraph://wildCoverGuideFragment")
            }
        } else {
            //非野外相机直接跳转
            findNavController().navigate(R.id.addDeviceDestination)
        }
    }

     /**----------------------- 生命周期方法--------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // 获取与Activity共享的ViewModel
        homePageViewModel = ViewModelProvider(requireActivity()).get(DeviceTypeViewModel::class.java)
    }

    /**
     * The analytics event and the bottom bar changes run each time the view is created, including
     * on return from the back stack.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //埋点：进入添加设备页
        Analytics.trackEventEnd("Home_EnterAddDevicePage")
        //设置状态栏样式
        fragmentViewModel().setBottomBarVisible(false)
        fragmentViewModel().setBottomBarState(false, 0)
        // 初始化视图绑定
        binding = BannerBinding.inflate(inflater, container, false)
        binding.rightButton.isSelected = true //激活下一个按钮
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * setupBanner runs before any click or page callback can fire, so filterTypes is assigned by
     * the time onItemSelected indexes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Banner设置
        setupBanner()
        //登录点击
        setupLoginClick()
        //返回和添加
        setupClickListeners()
    }

    /**
     * 设置下一步与返回按钮的点击事件
     * 下一步先进行隐私政策同意检测，确保用户同意后才导航到添加设备。
     */
    private fun setupClickListeners() {
        //下一步
        binding.rightButton.setOnClickListener { checkPrivacyAgree {  navigateToAddDevice() }}
        //返回
        binding.imageView.setOnClickListener { findNavController().navigateUp()}
    }


    /**
     * 页面选中回调，更新选中的设备类型
     */
    override fun onItemSelected(position: Int) {
        // Indexes filterTypes directly, so the position from the pager must be within that list;
        // setupBanner assigns filterTypes before registering this listener.
        homePageViewModel.selectedType = homePageViewModel.filterTypes[position]
    }

    /*** -------不需要的滑动回调*/
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onScrollStateChanged(state: Int) = Unit

}
