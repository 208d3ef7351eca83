/*
 * Edits one setting, SettingConfig.lazyInstance.wifiAutoDownload, through a single switch row.
 * onViewCreated copies the stored value into the switch and then attaches the listener. Each
 * toggle writes the new value back, tracks an event with type 1 for on and 2 for off, and logs it.
 * The icon navigates up.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.databinding.SwitchRowBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.SettingConfig
import app.log.Logger

/**
 * 固件升级自动下载设置Fragment
 * 用于设置固件升级自动下载功能
 *
 * @property binding ViewBinding
 */
class UpdateSettingFragment : Fragment() {

	/**
	 * ViewBinding
	 */
	private lateinit var binding: SwitchRowBinding

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The binding is created with attachToParent false; the fragment returns its root to be
		// attached.
		binding = SwitchRowBinding.inflate(inflater, container, false)
		binding.lifecycleOwner = this
		return binding.root
	}

	/**
	 * isChecked is set before the listener is attached, so loading the stored value does not write
	 * the setting back, track an event or log.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// 设置开关切换状态
		binding.toggleSwitch.isChecked = SettingConfig.lazyInstance.wifiAutoDownload
		// 设置开关切换监听
		binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
			buttonView.onAutoDownloadChanged(isChecked)
		}
		// 图标点击返回上一页
		binding.iconImage.setOnClickListener {
			// it is the clicked icon, but the extension only uses findNavController from the
			// enclosing fragment.
			it.onBackClick()
		}
	}

	/**
	 * 返回按钮点击事件
	 * 返回上一页
	 */
	private fun View.onBackClick() {
		findNavController().navigateUp()
	}

	/**
	 * 自动下载开关变化事件
	 * 设置自动下载开关状态
	 *
	 * @param isChecked 是否选中
	 */
	private fun View.onAutoDownloadChanged(isChecked: Boolean) {
		// 设置自动下载开关状态
		SettingConfig.lazyInstance.wifiAutoDownload = isChecked
		// 记录事件
		Analytics.trackEventWithParams(
			"Home_DeviceInfo_AutoDownload",
			EventParams.createIntParam(
				"type",
				if (isChecked) 1 else 2
			)
		)
		// 记录日志
		Logger.log("UpdateSettingFragment", isChecked.toString())
	}

	companion object
}
