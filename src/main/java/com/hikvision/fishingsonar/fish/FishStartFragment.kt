/*
 * Shows a landscape, full-screen start screen that first releases a lock through the view model if
 * one is set. It shows the clock and, after three seconds, moves on to the fishing destination. A
 * CountDownTimer updates the time text about every 500 ms and navigates when it finishes; the back
 * button navigates up instead. The timer is cancelled in onDestroyView so it cannot fire against a
 * destroyed view.
 */
package com.hikvision.fishingsonar.fish

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.fishingsonar.R
import com.hikvision.fishingsonar.databinding.FishStartBinding
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import java.time.LocalDateTime

class FishStartFragment : Fragment() {

  private var timer: CountDownTimer? = null

  private lateinit var binding: FishStartBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // 横屏设置
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    // 隐藏状态栏
    requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    binding = FishStartBinding.inflate(inflater, container, false)
    val view = binding.root

    // 已锁定时先解除锁定
    if (fragmentViewModel().statusLive.value == true) {
      fragmentViewModel().control(false, -1)
    }

    binding.backButton.setOnClickListener {
      findNavController().navigateUp()
    }

    timer = object : CountDownTimer(3000, 500) {
      override fun onTick(millisUntilFinished: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // LocalDateTime needs API 26, so older devices keep the layout's text. Its ISO text
          // holds the date in characters 0–9, so substring(10, 16) yields "THH:mm" and the replace
          // turns it into " HH:mm".
          binding.timeText.text = LocalDateTime.now().toString().substring(10, 16).replace("T", " ")
        }
      }

      override fun onFinish() {
        // Navigation is posted to the view's queue rather than run inside the timer callback.
        view.post { findNavController().navigate(R.id.toFishing) }
      }

    }.apply { start() }


    return view
  }

  override fun onDestroyView() {
    timer?.cancel()
    timer = null
    super.onDestroyView()
  }

}
