/*
 * Drives the upgrade of a USB module and logs each step on screen. onCreate creates a
 * lifecycle-bound UsbActionManager and gets the activity-scoped UsbModuleInfoViewModel, which
 * onCreateView then binds, so the two must run in that order. The action button picks an upgrade
 * package from the firmware and FPGA versions, starts the upgrade and the view model's timer, and
 * shows a loading dialog. Progress then arrives as pairs on upgradeStateLive: the first value
 * chooses whether to update the dialog, show a failure tip, or reboot and leave. Every step is
 * written, with a timestamp, into logBuffer, and the whole buffer is copied into the view model's
 * errorMessage.
 */
package com.hikvision.b_sight_devicemanager.ui.usb

import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dalsabex.f2module.F2UsbModuleHelper
import com.dalsabex.library.ext.isDismissed
import com.dalsabex.library.ext.showDialogWithTag
import com.dalsabex.modulelib.manager.UsbActionManager
import com.dalsabex.viewercommon.ViewerSettings
import com.dalsabex.viewercommon.navigation.popBackStack2
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.UsbScrollPageBinding
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UsbModuleUpgradeFragment : Fragment() {

    companion object

    private lateinit var binding: UsbScrollPageBinding


    private lateinit var usbModuleInfoViewModel: UsbModuleInfoViewModel
    private lateinit var usbActionManager: UsbActionManager
    /**
     * Null until the first loading message; after that, one dialog instance is reused for as long
     * as it has not been dismissed.
     */
    private var upgradeDialog: LoadingDialogFragment? = null
    /**
     * Grows for the life of this fragment instance and is never cleared, so each appendLog
     * publishes the full history.
     */
    private val logBuffer = StringBuffer()


    /**
     * Leaves the dialog open and passes the tip to showTipAfterDelay; if no dialog was ever
     * created, nothing is shown.
     */
    private fun hideUpgradeLoading(tip : String) {
        if (upgradeDialog != null) {
            upgradeDialog?.showTipAfterDelay(tip)
        }
    }

    private fun dismissUpgradeDialog() {
        upgradeDialog?.dismiss()
    }

    /**
     * A live dialog only gets its text changed, so states 2 and then 6 give one dialog whose
     * message changes. After a dismissal, a new dialog is created and shown under the same tag.
     */
    private fun showUpgradeLoading(tip: String) {
        if (upgradeDialog != null && !upgradeDialog!!.isDismissed()) {
            upgradeDialog?.setTipMessage(tip)
        } else {
            upgradeDialog = LoadingDialogFragment(tip)
            upgradeDialog?.showDialogWithTag(childFragmentManager, "UsbModuleUpgradeDialogFragment")
        }
    }



    private fun appendLog(msg: String) {
        val date = Date()
        // Each entry has the form "date time:milliseconds: message", and the message is followed
        // by a newline.
        val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())
        val time = sDateFormat.format(date)
        logBuffer.append(time).append(": ").append(msg).append("\n")
        usbModuleInfoViewModel.errorMessage.set(logBuffer.toString())
        // Scrolls to the bottom so the newest entry stays in view.
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().setBottomBarVisible(false)
        binding = UsbScrollPageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // This works only because onCreate has already set usbModuleInfoViewModel before this
        // method runs.
        binding.viewModel = usbModuleInfoViewModel
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usbActionManager = UsbActionManager(lifecycle) { action ->
            // Leave the page once the USB module is unplugged
            when(action){
                // An attach does nothing here.
                UsbManager.ACTION_USB_DEVICE_ATTACHED ->{

                }

                UsbManager.ACTION_USB_DEVICE_DETACHED ->{
                    findNavController().navigateUp()
                }
            }
        }
        // Scoped to the activity, so the state and upgradeResultLive posted by this page remain
        // readable after the fragment is gone.
        usbModuleInfoViewModel = ViewModelProvider(requireActivity()).get(UsbModuleInfoViewModel::class.java)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the upgrade timer when the fragment is destroyed, so it does not keep running
        // after the user leaves the page by any route.
        usbModuleInfoViewModel.stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // it.first selects the branch and it.second is only written to the log and, for unknown
        // values, shown in a toast.
        usbModuleInfoViewModel.upgradeStateLive.observe(getViewLifecycleOwner()) {
            when (it.first) {
                // States 5, 4, -1 and 0 stop the timer and show a failure tip in the dialog; they
                // differ only in the tip text and the log line.
                5 -> {
                    usbModuleInfoViewModel.stopTimer()
                    hideUpgradeLoading(getString(R.string.F2UpgradeNotMatch))
                    appendLog("升级包类型不匹配: ${it.second}")
                }
                4 -> {
                    usbModuleInfoViewModel.stopTimer()
                    hideUpgradeLoading(getString(R.string.F2UpgradeFailed))
                    appendLog("升级写 Flash 失败: ${it.second}")
                }
                -1,
                0 -> {
                    usbModuleInfoViewModel.stopTimer()
                    hideUpgradeLoading(getString(R.string.F2UpgradeFailed))
                    appendLog("升级失败: ${it.second}")
                }
                // The dialog is dismissed before the module is rebooted, the viewer flag is set,
                // and Event(true) is posted to the activity-scoped view model; only then does the
                // page pop the back stack.
                1 -> {
                    dismissUpgradeDialog()
                    usbModuleInfoViewModel.stopTimer()
                    appendLog("升级成功: ${it.second}")
                    F2UsbModuleHelper.USB_SetSystemReboot()
                    ViewerSettings.setNeedShowViewer(true)
                    appendLog("升级 USB_SetSystemReboot 成功: ${it.second}")
                    usbModuleInfoViewModel.upgradeResultLive.postValue(Event(true))
                    popBackStack2()



                }
                // States 2 and 6 leave the timer running and only change the dialog text.
                2 -> {
                    showUpgradeLoading(getString(R.string.F2UpgradeTransferring))
                    appendLog("正在传输升级包: ${it.second}")
                }
                6 -> {
                    showUpgradeLoading(getString(R.string.F2UpgradeDoing))
                    appendLog("写 Flash: ${it.second}")
                }
                else -> {
                    // Any other state shows a toast with the raw state and progress.
                    Toast.makeText(requireContext(),"upgradeState ${it.first}  进度 ${it.second}", Toast.LENGTH_SHORT).show()
                    appendLog("进度: ${it.second}")
                }
            }
        }


        binding.actionButton.setOnClickListener{
            usbModuleInfoViewModel.apply {
                val firmwareVersion = usbModuleInfoViewModel.firmwareVersion
                val fpgaVersion  = usbModuleInfoViewModel.fpgaVersion
                val (upgradePackagePath, desc) = parseVersionDesc(firmwareVersion, fpgaVersion)
                // An empty path means no upgrade package was found for these versions, so the user
                // is told the version is already the latest.
                if (upgradePackagePath.length > 0) {
                    appendLog("升级包：$upgradePackagePath")
                    // The upgrade is started before the timer and the loading dialog.
                    F2UsbModuleHelper.USB_Upgrade(upgradePackagePath)
                    startTimer()
                    showUpgradeLoading(getString(R.string.F2UpgradeDoing))
                    appendLog("正在升级")
                } else {
                    Toast.makeText(requireContext(), getString(R.string.F2UpgradeLatestVersion), Toast.LENGTH_LONG).show()
                    appendLog("已是最新版本")
                }
            }
        }

        binding.backImage.setOnClickListener{
            findNavController().navigateUp()
        }
    }
}
