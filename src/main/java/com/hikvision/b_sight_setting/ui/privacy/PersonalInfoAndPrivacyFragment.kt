/*
 * Acts as a fixed menu of three entries under a titled header, with a back button that navigates
 * up. Views are inflated in onCreateView and wired in onViewCreated. Two entries log an analytics
 * event first: one then navigates through the NavController, the other through PrivacyFragment's
 * navigator. The privacy policy entry navigates only from inside the checkPrivacyAgree callback.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.PrivacyFragment
import com.hikvision.b_sight_setting.binding.ThreeFrameBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import java.util.HashMap

class PersonalInfoAndPrivacyFragment : Fragment() {
    private lateinit var binding: ThreeFrameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ThreeFrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.titleView.setText(getString(R.string.personalInfoAndPrivacyTitle))
        binding.titleBar.backButton.setOnClickListener(::navigateUpOnClick)
        binding.secondFrame.setOnClickListener(::onAccountPrivacyClick)
        binding.thirdFrame.setOnClickListener(::onServiceClick)
        binding.firstFrame.setOnClickListener(::onPrivacyPolicyClick)
    }

    /**
     * Sends the event with a one-entry parameter map, e.g. ("informationPage",
     * "Account_Privacy_Entrance") sends Account_Privacy_Entrance with {entrance=informationPage}.
     */
    private fun trackEvent(entrance: String, event: String) {
        val map = HashMap<String, String>()
        map["entrance"] = entrance
        Analytics.trackEventWithParams(event, map)
    }

    private fun navigateUpOnClick(ignored: View) {
        findNavController().navigateUp()
    }

    private fun onAccountPrivacyClick(ignored: View) {
        trackEvent("informationPage", "Account_Privacy_Entrance")
        findNavController().navigate(R.id.accountPrivacy)
    }

    private fun onServiceClick(ignored: View) {
        trackEvent("informationPage", "Account_Service_Entrance")
        // This entry navigates through the navigator held by PrivacyFragment, not this fragment's
        // NavController, passing the root view and a fixed string.
        PrivacyFragment.navigator.navigateToVersion(binding.root, "112")
    }

    private fun onPrivacyPolicyClick(ignored: View) {
        // Navigation happens only if checkPrivacyAgree invokes this block, and unlike the other
        // two entries, no analytics event is sent.
        checkPrivacyAgree {
            findNavController().navigate(R.id.privacyPolicy)
        }
    }
}
