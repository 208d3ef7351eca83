/*
 * Shows a guide screen that offers login and registration to users who are not logged in. In
 * onViewCreated, a valid login and token makes the screen leave right away, before any listener is
 * attached. Otherwise each button logs an analytics event with the entrance tagged as the
 * wild-cover page and then opens the matching route.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.ItemHeaderBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import java.util.HashMap

class WildCoverGuideFragment : Fragment() {

    private lateinit var binding: ItemHeaderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Analytics.trackEventEnd("Home_EnterWildCameraGuide")
        binding = ItemHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wraps the entrance in a one-entry map and sends it as the event's parameters.
     */
    private fun trackEvent(entrance:String,eventName:String){
        val map: HashMap<String, String> = HashMap<String, String>()
        map["entrance"] = entrance
        Analytics.trackEventWithParams(eventName, map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return leaves the buttons without listeners once the screen has navigated up.
        if (isLoginAndTokenValid(requireContext())) {
            findNavController().navigateUp()
            return
        }
        // Returning true consumes the long press, so the click listener below does not also fire.
        binding.submitButton.setOnLongClickListener {
            findNavController().navigate(R.id.guideLongClick)
            return@setOnLongClickListener true
        }
        binding.submitButton.setOnClickListener {
            trackEvent("wildCoverPage", "Account_Login")
            navigateFragment("Home://loginFragment")
        }
        binding.serialText.setOnClickListener {
            trackEvent("wildCoverPage", "Account_Register")
            navigateFragment("Home://H5UserRegisterFragment")
        }
        binding.header.backButton.setOnClickListener { findNavController().navigateUp() }
        // The title is set here in code because the header is a shared included layout.
        binding.header.title.text = getString(R.string.WildCoverGuideTitle)
    }
}
