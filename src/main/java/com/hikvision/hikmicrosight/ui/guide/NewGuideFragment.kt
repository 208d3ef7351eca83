/*
 * Shows a one-button guide screen: a banner of device-type pages with a linked indicator, and a
 * start button that records the guide as seen, runs the activity's post-privacy setup when allowed
 * and replaces this screen with the device manager. The DeviceTypeViewModel is created in onCreate
 * so it exists before initViews reads primaryTypes; the binding is created in onCreateView and
 * used from onViewCreated.
 */
package com.hikvision.hikmicrosight.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_home.adapter.DeviceTypeAdapter
import com.hikvision.b_sight_home.viewmodel.DeviceTypeViewModel
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.databinding.FragmentNewGuideBinding
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.popAndNavigateFragment
import hik.common.sight.businesscommon.utils.isAgreePrivacy

/**
 * 新手引导页
 */
class NewGuideFragment : Fragment() {

    private lateinit var viewModel: DeviceTypeViewModel
    private lateinit var binding: FragmentNewGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        viewModel = ViewModelProvider(this)[DeviceTypeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setBarVisible(false)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_new_guide, container, false)

        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        binding.startNow.setOnClickListener {
            // Same locale-dependent guide flag as GuideFragment: splashGuide21 for Chinese,
            // setSplashGuide(true) otherwise.
            if (GlobalState.isChinese) SettingConfig.privateInstance.splashGuide21 = true else SettingConfig.privateInstance.setSplashGuide(true)
            if (isAgreePrivacy() || GlobalState.isRefreshPending2()) {
                (requireActivity() as MainActivity).initAfterPrivacyAgreed()
            }
            popAndNavigateFragment("settingGraph://deviceManagerFragment")
        }
        binding.guideBanner.let { banner ->
            banner.setPagerLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Only the first two primary types are shown; subList needs primaryTypes to hold at
            // least two entries, otherwise it throws IndexOutOfBoundsException.
            val deviceTypes = viewModel.primaryTypes.subList(0, 2)
            banner.setAdapter(DeviceTypeAdapter(deviceTypes))
            // The indicator is attached and sized only when the banner reports an adapter, and its
            // count is the adapter's getRealItemCount.
            banner.getAdapter()?.let { adapter ->
                binding.indicator.apply {
                    attachToPager(banner)
                    setIndicatorCount(adapter.getRealItemCount())
                }
            }
        }
    }

    companion object
}
