/*
 * Shows a contact screen with three actions: composing an email to the address in resources,
 * opening the Facebook link in whatever app handles it, and going back. The view binding is
 * created in onCreateView and read in onViewCreated. The same analytics event name is sent when
 * the screen opens and when it is destroyed.
 */
package com.hikvision.b_sight_setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.FrameTextBaseBinding
import com.hikvision.b_sight_setting.utils.EmailIntentHelper
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager

class FeedbackFragment : Fragment() {

    private lateinit var binding: FrameTextBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the layout is inflated, each time the view is created.
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setTitleBarViewVisibility(false, 0)
        binding = FrameTextBaseBinding.inflate(layoutInflater, container, false).apply {
            lifecycleOwner = this@FeedbackFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackEventWithFlag("Me_Feedback", true)
        with(binding) {
            // Listeners use function references; each handler receives the clicked view and
            // ignores it.
            emailContact.setOnClickListener(::sendEmail)
            facebookContact.setOnClickListener(::openFacebook)
            backButton.setOnClickListener(::goBack)
        }
    }

    private fun sendEmail(view: View) {
        Analytics.trackEventEnd("Me_EmailContact")
        // Does nothing when the fragment is no longer attached, since context is then null.
        context?.let { EmailIntentHelper.sendEmail(it, arrayOf(resources.getString(R.string.emailAddress))) }
    }

    private fun openFacebook(view: View) {
        Analytics.trackEventEnd("Me_FacebookContact")
        val intent = Intent()
        // An implicit ACTION_VIEW intent lets the system choose an app for the link, such as a
        // browser.
        intent.action = Intent.ACTION_VIEW
        val url = Uri.parse(resources.getString(R.string.facebookUrl))
        intent.data = url
        startActivity(intent)
    }

    private fun goBack(view: View) {
        findNavController().popBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent("Me_Feedback")
    }

}
