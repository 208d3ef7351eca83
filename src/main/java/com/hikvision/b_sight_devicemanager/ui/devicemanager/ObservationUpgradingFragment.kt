/*
 * Shows a firmware upgrade running on a device, then its outcome. The view model comes from the
 * activity scope, so it carries what an earlier page put into it; this page only starts the
 * upgrade and watches the result stream. LOADING ticks move the bar and the percentage, SUCCESS
 * and ERROR both release the repository, and failure ends in a dialog. The start call runs only on
 * a fresh fragment, after the observer is in place.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.PageIndicatorBinding
import com.hikvision.b_sight_devicemanager.dialog.showUpgradeFailedDialog
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.ktx.observeSuccess

/**
 * 固件升级中界面（R.id.downloadAction）：把下载好的升级包刷入已登录的设备，显示进度与结果。
 */
class ObservationUpgradingFragment : Fragment() {
    /**
     * Both are set in onCreateView, so onViewCreated may use them; any use before that throws.
     */
    private lateinit var binding: PageIndicatorBinding
    private lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Activity-scoped, the same instance the upgrade page filled with the package and the login.
        firmwareUpdateViewModel = ViewModelProvider(requireActivity(), ViewModelFactory.obtain(requireActivity().application))
            .get(FirmwareUpdateViewModel::class.java)
        binding = PageIndicatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = getString(R.string.DeviceUpgrade)
        observeSuccess(firmwareUpdateViewModel.getUpdateModelResult()) {
            when (it.state) {
                // A LOADING result without data leaves the views as they are; with updateProgress
                // 42 the bar moves to 42 and the subtitle reads "42%".
                ResultState.LOADING -> it.data?.let { model ->
                    binding.progress.setProgress(model.updateProgress)
                    binding.subtitle.text = "${model.updateProgress}%"
                }
                ResultState.SUCCESS -> {
                    // 升级完成：关闭升级句柄，本地升级包已用过
                    firmwareUpdateViewModel.clearRepository()
                    GlobalState.setHasCameraList(false)
                    // Forces the bar full, since the last LOADING tick may have been below 100.
                    binding.progress.setProgress(100)
                    binding.title.text = getString(R.string.OperationSuccess)
                    // The percentage text is replaced by the version of the local package.
                    binding.subtitle.text = firmwareUpdateViewModel.getLocalUpdateInfo().version
                }
                ResultState.ERROR -> {
                    // Cleared on failure too, so both final states leave the repository reset
                    // before the user moves on.
                    firmwareUpdateViewModel.clearRepository()
                    showUpgradeFailedDialog()
                }
            }
        }
        // A package whose MD5 no longer matches is not sent; the failure is shown at once.
        if (savedInstanceState == null && !firmwareUpdateViewModel.startUpgradeWithLoginInfo()) showUpgradeFailedDialog()
    }
}
