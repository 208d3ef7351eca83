/*
 * Shows the appeal tip page, binding its layout to GlobalState and leaving through navigateUp when
 * the icon is tapped. Entry and exit are both reported to Analytics under the same event name, one
 * call in onCreateView and one in onDestroyView.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.binding.FragmentAppealTipBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ktx.fragmentViewModel

class AppealTipFragment : Fragment() {

  private lateinit var binding: FragmentAppealTipBinding

  private fun onBackButtonClick(view: View) {
    findNavController().navigateUp()
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {

    Analytics.trackEventWithFlag("CloudSync_EnterAppealTip", true)
    fragmentViewModel().initialized = false

    binding = FragmentAppealTipBinding.inflate(inflater, container, false)
    binding.icon.setOnClickListener(::onBackButtonClick)
    // The layout's viewModel variable is set to the shared GlobalState object rather than to a
    // model owned by this fragment.
    binding.viewModel = GlobalState

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    Analytics.trackEvent("CloudSync_EnterAppealTip")
  }

}
