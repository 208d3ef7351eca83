/*
 * Shows the warranty state of the device whose serial arrives in the "sn" argument. onViewCreated
 * copies that serial into InputViewModel.text, registers the observers, then asks
 * RemoteWarrantyDeviceViewModel.getDevice for it. A Loading result on deviceLiveData opens a modal
 * AnimationDialog. A Success result closes it and either shows the empty view or fills the
 * placeholder and validationMessage fields that the bound layout reads. A "getDevice" entry in the
 * requestResult of fragmentViewModel() either requests the device again by
 * GlobalState.serialNumber or closes the dialog and shows an error toast.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.DeviceInfoHeaderBinding
import com.hikvision.b_sight_devicemanager.viewmodel.InputViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.ActivationState
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.util.applyToTextView
import hik.common.sight.uicommon.widget.util.makeClickableSubstring

/**
 * 质保Fragment
 * 用于显示设备质保信息
 */
class QualityGuaranteeFragment : Fragment() {

    /**
     * ViewBinding
     */
    private lateinit var binding: DeviceInfoHeaderBinding

    /**
     * ViewModel
     */
    private lateinit var viewModel: InputViewModel

    /**
     * 远程质保设备ViewModel
     */
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    /**
     * 视图模型工厂
     */
    private lateinit var repository: ViewModelFactory

    /**
     * 状态对话框
     */
    private var statusDialog: AnimationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化视图模型工厂
        repository = ViewModelFactory.obtain(requireActivity().application)
        // 初始化ViewModel
        viewModel = ViewModelProvider(this).get(InputViewModel::class.java)
        // This is scoped to the activity, not the fragment, so its deviceLiveData is shared with
        // other fragments of that activity and outlives this fragment's view.
        remoteWarrantyDeviceViewModel =
            ViewModelProvider(requireActivity()).get(RemoteWarrantyDeviceViewModel::class.java)
    }

    /**
     * The event is tracked here with the flag true and again in onDestroyView with the same name
     * and no flag, so these two callbacks form a pair around the view's lifetime. bindToNetwork
     * runs before the layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 追踪事件
        Analytics.trackEventWithFlag("CloudSync_WarrantyService", true)
        // 绑定到网络
        NetworkManager.INSTANCE.bindToNetwork()
        binding = DeviceInfoHeaderBinding.inflate(inflater, container, false) as DeviceInfoHeaderBinding
        // The lifecycle owner lets the layout's bindings to inputViewModel refresh when
        // placeholder or validationMessage are set.
        binding.lifecycleOwner = this
        binding.inputViewModel = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 追踪事件
        Analytics.trackEvent("CloudSync_WarrantyService")
    }

    /**
     * Order matters: viewModel.text must hold the serial before getDevice reads it, and
     * observeWarrantyState must run first so the Loading result that opens the dialog is not
     * missed. A missing "sn" argument becomes an empty string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置序列号
        viewModel.text = arguments?.getString("sn") ?: ""
        // 设置空视图图片
        binding.emptyView.icon.setImageResource(R.drawable.emptyImage)
        binding.emptyView.title.text = getString(R.string.WarrantyNotSupported)
        // 设置标题
        binding.headerBinding.title.text = getString(R.string.WarrantyServiceTitle)
        // 观察质保状态
        observeWarrantyState()
        // 获取格式化字符串
        val formatText = getFormatString(
            requireContext(),
            R.string.WarrantyAppealTip,
            arrayOf(getString(R.string.CloudSyncAppealEntry))
        )
        // 设置可点击文本
        val text = formatText.makeClickableSubstring(
            resources.getColor(R.color.linkText),
            getString(R.string.CloudSyncAppealEntry),
            0,
            false
        ) {
            // 导航到申诉Fragment
            navigateFragment("settingGraph://appealFragment")
        }
        // 应用到文本视图
        binding.tip.applyToTextView(text)
        // 获取设备质保信息
        remoteWarrantyDeviceViewModel.getDevice(requireActivity(), viewModel.text)
        // 设置返回按钮点击事件
        binding.headerBinding.backButton.setOnClickListener { v ->
            findNavController().navigateUp()
        }
    }

    /**
     * 观察质保状态
     */
    private fun observeWarrantyState() {
        // 观察ViewModel结果
        observeSuccess(fragmentViewModel().requestResult) { result ->
            when (result.functionTag) {
                "getDevice" -> {
                    // On success the device is fetched again using GlobalState.serialNumber rather
                    // than the "sn" argument held in viewModel.text.
                    when (result.state) {
                        ResultState.SUCCESS -> {
                            // 获取设备质保信息
                            remoteWarrantyDeviceViewModel.getDevice(
                                requireActivity(),
                                GlobalState.serialNumber
                            )
                        }
                        // This closes the dialog opened on Loading. The error code goes through
                        // handleTokenResult, and its callback maps the remaining error to a
                        // warranty message id for the toast. All states other than SUCCESS and
                        // ERROR are ignored.
                        ResultState.ERROR -> {
                            // 隐藏状态对话框
                            hideStatusDialog()
                            // 处理令牌结果
                            handleTokenResult(result.errorCode) { error ->
                                // 显示错误提示
                                showToastDialog(getString(getWarrantyErrorMessageId(error)))
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // 观察设备信息
        observeSuccess(remoteWarrantyDeviceViewModel.deviceLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    // 隐藏状态对话框
                    hideStatusDialog()
                    // Null data leaves only after the dialog is closed and before any view
                    // changes, so the screen keeps whatever the previous result set.
                    val data = result.data ?: return@observeSuccess
                    // 追踪事件
                    Analytics.trackEventWithParams(
                        "CloudSync_WarrantyService",
                        EventParams.createStringParam(
                            "type",
                            data.deviceModelCode ?: ""
                        )
                    )
                    // 获取格式化时间
                    val formatTime = getEnglishFormatTimeEndDay(data.warrantyEndTime ?: "")
                    // A null warrantyEndTime is formatted as an empty string.
                    viewModel.placeholder.set(formatTime)
                    // 是否不支持激活
                    val changed =
                        data.warrantyStatus == ActivationState.NOT_SUPPORTED_ACTIVATION.name
                    // 设置空视图可见性
                    binding.emptyView.root.visibility = if (changed) View.VISIBLE else View.GONE
                    // 设置内容可见性
                    binding.content.visibility = if (changed) View.GONE else View.VISIBLE
                    // changed is true only when warrantyStatus equals the NOT_SUPPORTED_ACTIVATION
                    // name. In that case the empty view replaces the content and validationMessage
                    // keeps its earlier value.
                    if (!changed) {
                        // 如果质保失败
                        if (data.isWarrantyFailure) {
                            // isWarrantyFailure picks between the invalid and valid texts; it is
                            // read only for devices that support activation.
                            viewModel.validationMessage.set(getString(R.string.WarrantyInvalid))
                        } else {
                            viewModel.validationMessage.set(getString(R.string.WarrantyValid))
                        }
                    }
                }
                is Result.Loading -> {
                    // 显示状态对话框
                    showStatusDialog()
                }
                else -> {
                }
            }
        }
    }

    /**
     * 显示状态对话框
     */
    private fun showStatusDialog() {
        // 关闭之前的状态对话框，包括随页面恢复的那个
        statusDialog = statusDialog ?: childFragmentManager.findFragmentByTag("statusDialog") as? AnimationDialog
        // If the field is null (for example after the fragment is recreated), the dialog is first
        // looked up by its tag. It is then dismissed before a new one is shown with showNow, so a
        // repeated Loading result replaces the dialog instead of stacking a second one.
        hideStatusDialog()
        // 创建状态对话框
        statusDialog = AnimationDialog()
        // 显示动画对话框
        statusDialog?.showNow(childFragmentManager, "statusDialog")
    }

    /**
     * 隐藏状态对话框
     */
    private fun hideStatusDialog() {
        // 关闭状态对话框
        statusDialog?.dismiss()
        // 重置状态对话框
        statusDialog = null
    }
}
