package com.hikvision.b_sight_setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.FragmentAboutBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.dial
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.isWildCoverVersion

class AboutFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentAboutBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same event name is sent again in onDestroy, bracketing the screen's lifetime.
        Analytics.trackEventWithFlag("Me_About", true)
        with(binding) {
            layoutSecond.setOnClickListener(::openPrivacyPolicy)
            layoutThird.setOnClickListener(::openUserAgreement)
            layoutFirst.setOnClickListener(::openLicenses)
            textCount.text = GlobalState.versionInfo
            imageIcon.setOnClickListener(::goBack)
            if (GlobalState.isGryphon) {
                layoutFirst.isVisible = false
                textDesc.text = "© Example Optics Co."
            }
            if (GlobalState.logEnabled) {
                layoutFourth.isVisible = true
            } else {
                layoutFourth.isVisible = false
            }
            // One variant check picks both the icon and the text logo, so the two always match.
            if (isWildCoverVersion()) {
                imageFirst.setImageResource(R.drawable.main_logo_wildcover)
                imageThumb.setImageResource(R.drawable.main_logo_text_wildcover)
            } else {
                imageFirst.setImageResource(R.drawable.logo)
                imageThumb.setImageResource(R.drawable.logo_text)
            }
            imageThumb.isVisible = !GlobalState.isGryphon
            layoutFourth.isVisible = !GlobalState.logEnabled
            layoutFourth.setOnClickListener(::callHotline)
        }
    }

    private fun openPrivacyPolicy(view: View) {
        findNavController().navigate(R.id.privacyPolicy)
    }

    private fun openUserAgreement(view: View) {
        findNavController().navigate(R.id.userAgreement)
    }

    private fun openLicenses(view: View) {
        findNavController().navigate(R.id.licenses)
    }

    private fun goBack(view: View) {
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides the shared title bar, since this screen has its own back icon.
        fragmentViewModel().setTitleBarViewVisibility(false, 0)
        binding = FragmentAboutBinding.inflate(inflater, container, false).apply {
            // Lets LiveData-backed expressions in the layout update while this fragment is alive.
            lifecycleOwner = this@AboutFragment
        }
        return binding.root
    }

    private fun callHotline(view: View) {
        requireContext().dial("555-0100-000")
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Me_About")
    }

}
