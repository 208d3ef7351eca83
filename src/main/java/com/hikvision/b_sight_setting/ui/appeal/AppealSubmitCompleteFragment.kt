/*
 * Shows the closing screen after an appeal is submitted and sends the user out through one
 * navigation action. onCreateView wires the close icon, the done button and the system back press
 * to the same navigateAway step. Each of these only navigates while the fragment is attached, and
 * logs any exception instead of crashing.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.binding.ImageButtonBinding
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import app.log.Logger

/**
 * Appeal submit completion UI
 */
class AppealSubmitCompleteFragment : Fragment() {

  private lateinit var binding: ImageButtonBinding

  private fun onCloseButtonClick(view: View) {
    try {
      if (isAdded) {
        navigateAway()
      }
    } catch (e: Exception) {
      Logger.e(TAG, e.toString())
    }
  }


  private fun onDoneButtonClick(view: View) {
    try {
      if (isAdded) {
        navigateAway()
      }
    } catch (e: Exception) {
      Logger.e(TAG, e.toString())
    }
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    NetworkManager.INSTANCE.bindToNetwork()
    fragmentViewModel().initialized = false
    binding = ImageButtonBinding.inflate(inflater, container, false)
    binding.iconView.setOnClickListener(::onCloseButtonClick)
    // Tied to viewLifecycleOwner, so the callback is removed with the view and only intercepts
    // back presses while this screen is shown.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
        OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        try {
          if (isAdded) {
            navigateAway()
          }
        } catch (e: Exception) {
          Logger.e(TAG, e.toString())
        }
      }
    })
    binding.actionButton.setOnClickListener(::onDoneButtonClick)

    return binding.root
  }

  /**
   * Close, done and back all exit through this one action id, so changing where the user lands
   * needs only this line.
   */
  private fun navigateAway() {
    findNavController().navigate(R.id.actionAppealSubmitCompleteExit)
  }

  companion object {
    private const val TAG = "AppealSubmitCompleteFra"
  }
}
