/*
 * Hosts the first-run guide as a snapping, horizontally scrolling list of GuideAdapter pages plus
 * a skip label (jumpLabel). The skip label and start buttons end in navigateToDeviceManager, which
 * records that the guide was seen, runs the activity's post-privacy setup when allowed and
 * replaces this screen with the device manager. Login buttons first pass the privacy check.
 * GlobalState.logEnabled picks the pages, the label's starting visibility and which scroll
 * listener updates it.
 */
package com.hikvision.hikmicrosight.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.hikvision.hikmicrosight.MainActivity
import com.hikvision.hikmicrosight.databinding.FragmentGuideBinding
import com.hikvision.hikmicrosightGoogle.R
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.popAndNavigateFragment
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import java.util.HashMap

class GuideFragment : Fragment() {
    private lateinit var binding: FragmentGuideBinding

    companion object

    /**
     * Exactly one flag write runs, because the two conditions are complementary: splashGuide21 for
     * Chinese, setSplashGuide(true) otherwise.
     */
    private fun navigateToDeviceManager() {
        if (GlobalState.isChinese) {
            SettingConfig.privateInstance.splashGuide21 = true
        }
        if (!GlobalState.isChinese) {
            SettingConfig.privateInstance.setSplashGuide(true)
        }
        // The cast requires MainActivity as host; setup runs only when privacy was agreed or a
        // pending refresh is reported.
        if (isAgreePrivacy() || GlobalState.isRefreshPending2()) {
            (requireActivity() as MainActivity).initAfterPrivacyAgreed()
        }
        popAndNavigateFragment("settingGraph://deviceManagerFragment")
    }

    /**
     * Pushes the login screen with horizontal slide animations, then logs Account_Login with
     * entrance set to guidePage.
     */
    private fun navigateToLogin() {
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.enter_horizontal)
            .setExitAnim(R.anim.exit_horizontal)
            .setPopEnterAnim(R.anim.pop_enter_horizontal)
            .setPopExitAnim(R.anim.pop_exit_horizontal)
            .build()
        navigateFragment(
            "Home://loginFragment",
            navOptions
        )

        val map = HashMap<String, String>()
        map["entrance"] = "guidePage"
        Analytics.trackEventWithParams(
            "Account_Login",
            map
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentViewModel().setBarVisibility(false, 0)
        binding = FragmentGuideBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun initRecycler() {
        // The login callback runs only after checkPrivacyAgree reports agreement, and calls
        // navigateToDeviceManager before navigateToLogin, so the guide flags and device-manager
        // navigation come first and login is pushed after.
        binding.videoListView.adapter = GuideAdapter(
            { navigateToDeviceManager() },
            { checkPrivacyAgree(privacyIsAgreeListener = { navigateToDeviceManager(); navigateToLogin() }) }
        )
        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        binding.videoListView.layoutManager = linearLayoutManager
        // LinearSnapHelper centres the nearest item once scrolling stops.
        val snapHelper: SnapHelper = LinearSnapHelper()
        // 将SnapHelper绑定到RecyclerView上
        snapHelper.attachToRecyclerView(binding.videoListView)
        if (GlobalState.logEnabled) {
            binding.videoListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no
                    // item is laid out, and the label is then left unchanged.
                    val currentItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    if (currentItemPosition == -1) {
                        return
                    }
                    when (currentItemPosition) {
                        0, 1 -> binding.jumpLabel.visibility = View.GONE
                        else -> binding.jumpLabel.visibility = View.GONE
                    }
                }
            })
        } else {
            binding.videoListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val currentItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    if (currentItemPosition == -1) {
                        return
                    }
                    // The label shows on page 0 and later positions and hides on page 1, which has
                    // its own startRightNow button.
                    when (currentItemPosition) {
                        0 -> binding.jumpLabel.visibility = View.VISIBLE
                        1 -> binding.jumpLabel.visibility = View.GONE
                        else -> binding.jumpLabel.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the label's starting state, since the scroll listeners only change it once the
        // scroll state changes.
        if (GlobalState.logEnabled) {
            binding.jumpLabel.visibility = View.GONE
        } else {
            binding.jumpLabel.visibility = View.VISIBLE
        }
        // The skip label skips the privacy check and goes straight to navigateToDeviceManager.
        binding.jumpLabel.setOnClickListener { navigateToDeviceManager() }
        initRecycler()
    }
}
