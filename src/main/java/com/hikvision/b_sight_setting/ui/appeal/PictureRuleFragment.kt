/*
 * Shows the picture rule description for appeals as a single image that navigates up when tapped.
 * Entry is reported to Analytics in onCreateView, and the same event name is reported again in
 * onDestroyView.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.ImageTextBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.fragmentViewModel

/**
 * Picture rule description page for submitting appeals
 *
 */
class PictureRuleFragment : Fragment() {

  private lateinit var binding: ImageTextBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    Analytics.trackEventWithFlag("CloudSync_EnterPictureRule", true)
    fragmentViewModel().initialized = false

    binding = ImageTextBinding.inflate(inflater, container, false)
    // Tapping the image is the only exit this fragment wires itself, and navigateUp returns to the
    // previous destination.
    binding.image.setOnClickListener(::onBackButtonClick)

    return binding.root
  }

  private fun onBackButtonClick(view: View) {
    findNavController().navigateUp()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    Analytics.trackEvent("CloudSync_EnterPictureRule")
  }
}
