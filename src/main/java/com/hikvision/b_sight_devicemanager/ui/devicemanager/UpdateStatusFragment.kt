/*
 * Shows a static image-and-text layout for firmware update status with no data of its own. The
 * icon is the only interactive element: a click on it navigates up in the fragment's navigation
 * graph.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.databinding.ImageTextBinding

/**
 * 固件升级状态Fragment
 * 用于显示固件升级状态
 *
 * @property binding ViewBinding
 */
class UpdateStatusFragment : Fragment() {

   /**
    * ViewBinding
    */
   private lateinit var binding: ImageTextBinding

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      // lifecycleOwner is set so any observable expressions in the layout follow the view's
      // lifecycle.
      binding = ImageTextBinding.inflate(inflater, container, false)
      binding.lifecycleOwner = this
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // 图标点击事件
      binding.iconImage.setOnClickListener {
         it.onBackClick()
      }
   }

   /**
    * 返回按钮点击事件
    * 返回上一页
    */
   private fun View.onBackClick() {
      // The receiver View is not used; navigation goes through the enclosing fragment's
      // controller.
      findNavController().navigateUp()
   }
}
