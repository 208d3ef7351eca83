/*
 * Shows the attached USB module's details and handles its warranty registration, renaming,
 * firmware entry and deletion. The activity-scoped view models are shared with other screens of
 * the same activity, while the warranty view model belongs to this fragment alone. onViewCreated
 * reads the recorded USB serial, collects the stored device record to fill the labels and the view
 * model's version fields, and in wild-cover builds asks for the remote warranty record. Warranty
 * results reach setRegisterView, which sets upgradeEnabled; that flag later decides the
 * quality-guarantee path and whether deletion unbinds remotely first. Deletion flows unbind →
 * requestDeleteDevice → deleteDeviceResult → deleteDevice and a delayed navigate-up.
 */
package com.hikvision.b_sight_devicemanager.ui.usb

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.ext.viewTag
import com.dalsabex.library.image.AppUtils
import com.dalsabex.viewercommon.thermal.FpgaUpgradeManager
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.UsbPageBinding
import com.hikvision.b_sight_devicemanager.dialog.showConfirmDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showNetworkSettingDialog
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.navigateByDeepLink
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.mainViewModel
import hik.common.sight.businesscommon.ktx.observeEvent
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.ActivationState
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.RemoteWarrantyDevice
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.uicommon.widget.AnimationDialog
import app.log.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UsbModuleInfoFragment : Fragment() {

    companion object {
        private const val TAG = "UsbModuleInfoFragment"
    }

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of this activity (such as
     * the firmware settings page) see the same serial, versions and flags.
     */
    private lateinit var usbModuleInfoViewModel: UsbModuleInfoViewModel
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel
    /**
     * Scoped to this fragment, so its warranty LiveData starts fresh with each new fragment
     * instance.
     */
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var observationDeviceRepository: ObservationDeviceRepository
    /**
     * Loading dialog shown while a delete is in progress; it is null whenever none is showing,
     * because dismissDialog clears it.
     */
    private var dialog: AnimationDialog? = null
    private lateinit var binding: UsbPageBinding
    private lateinit var permissionTool: PermissionTool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usbModuleInfoViewModel = ViewModelProvider(requireActivity()).get(UsbModuleInfoViewModel::class.java)
        deviceManagerViewModel = ViewModelProvider(requireActivity()).get(DeviceManagerViewModel::class.java)
        remoteWarrantyDeviceViewModel = ViewModelProvider(this).get(RemoteWarrantyDeviceViewModel::class.java)
        permissionTool = PermissionTool(this)
        // The flag is reset each time the fragment is created; onQualityGuaranteeClick sets it to
        // true just before it opens the quality-guarantee page.
        usbModuleInfoViewModel.timerRunning = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NetworkManager.INSTANCE.bindToNetwork()
        mainViewModel().updateNavigationBar(false, 1)
        binding = UsbPageBinding.inflate(inflater, container, false)
        // The lifecycle owner lets LiveData expressions in the layout refresh, and the presenter
        // exposes the view model to the layout's bindings.
        binding.lifecycleOwner = this
        binding.setPresenter(usbModuleInfoViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //获取权限成功后在回调
        val scenePermission = ScenePermission(
            2,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            true
        )
        // Device refresh, FPGA manager setup and the firmware info update wait for this callback;
        // updateFirmwareInfo is also called again below once the device versions arrive.
        permissionTool.requestPermission(scenePermission) {
            //初始化设备
            deviceManagerViewModel.triggerRefresh()
            FpgaUpgradeManager.initialize()
            //初始化固件download相关信息
            usbModuleInfoViewModel.updateFirmwareInfo()
        }
        observationDeviceRepository = ObservationDeviceRepository()
        // Despite its name, this value is the USB device serial; null means no module is recorded.
        val otherName = GlobalState.getUsbDeviceSerial()
        // The page shows the attached module (the serial the attach path recorded); none is attached without it.
        usbModuleInfoViewModel.connected.set(otherName != null)
        otherName?.let {
            usbModuleInfoViewModel.serialNumber.set(it)
            // Collection is bound to the view lifecycle, so it stops when the view is destroyed;
            // an upstream error is only logged by catch, which ends the collection without
            // rethrowing it.
            viewLifecycleOwner.lifecycleScope.launch {
                observationDeviceRepository
                    .observeDevice(it, false)
                    .onStart {
                        Log.d(TAG, "onStart: $it")
                    }.catch {
                        Log.d(TAG, "catch: $it")
                    }.onCompletion {
                        Log.d(TAG, "onCompletion: $it")
                    }.collect {
                        // A null emission (no stored record for the serial) leaves every label as
                        // it was.
                        it?.let {
                            binding.subtitleText.text = it.otherName
                            // The tag keeps the name as it was loaded, so saveDeviceName can tell
                            // whether the user actually changed it.
                            binding.subtitleText.viewTag = it.otherName
                            //替换FPGA为T7
                            binding.statusText.text = it.productName.replace("FPGA", "T7")
                            // The display strings are shown as they are, while the raw firmcode
                            // and FPGA version (as the attach path stores them) are stored in the view model for matching.
                            val (deviceVersion, fpgaVersion) = FpgaUpgradeManager.getVersionDisplayStrings(it.firmcode, it.fpgaVersion)
                            //保存设备版本
                            usbModuleInfoViewModel.firmwareVersion = it.firmcode
                            binding.deviceStatusText.text = deviceVersion
                            //保存FPGA版本
                            usbModuleInfoViewModel.fpgaVersion = it.fpgaVersion
                            binding.countText.text = fpgaVersion
                            //保存产品型号
                            usbModuleInfoViewModel.productModel = it.devType
                            binding.portText.text = it.devType
                            //检查版本匹配状态
                            usbModuleInfoViewModel.checkVersionMatch()
                            usbModuleInfoViewModel.updateFirmwareInfo()
                        }
                    }
            }
        }
        // With no module recorded the serial is unset, and orEmpty passes an empty string to the
        // request.
        if (isWildCoverVersion()) {
            val activity: FragmentActivity = requireActivity()
            remoteWarrantyDeviceViewModel.getDevice(activity, usbModuleInfoViewModel.serialNumber.get().orEmpty())
        }
        // 根据版本设置可见性
        binding.rightContainer.visibility = if (isWildCoverVersion()) View.VISIBLE else View.GONE
        binding.errorText.visibility = if (isWildCoverVersion()) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (isWildCoverVersion()) View.VISIBLE else View.GONE
        binding.bottomContainer.visibility = if (isWildCoverVersion()) View.VISIBLE else View.GONE
        // A tap on the error text flips cancelEnabled; see onDeviceSyncClick.
        binding.errorText.setOnClickListener { onDeviceSyncClick(it) }
        // Results are routed by functionTag: SUCCESS reissues the matching remote call with the
        // current serial, and ERROR hands the code to handleTokenResult. Its callback falls back
        // to the unactivated view for getDevice, or closes the loading dialog and shows the mapped
        // warranty error message for unbindDevice. Other states are ignored.
        observeEvent(mainViewModel().requestResult) { resultState ->
            if (resultState.functionTag == "getDevice") {
                when (resultState.state) {
                    ResultState.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.getDevice(requireActivity(), usbModuleInfoViewModel.serialNumber.get().orEmpty())
                    }
                    ResultState.ERROR -> {
                        handleTokenResult(resultState.errorCode) {
                            setRegisterView(ActivationState.UNACTIVATED.name)
                        }
                    }
                    else -> {}
                }
            }
            if (resultState.functionTag == "unbindDevice") {
                when (resultState.state) {
                    ResultState.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.unbindDevice(requireActivity(), usbModuleInfoViewModel.serialNumber.get().orEmpty())
                    }
                    ResultState.ERROR -> {
                        dismissDialog()
                        handleTokenResult(resultState.errorCode) { code ->
                            showToastDialog(getString(getWarrantyErrorMessageId(code)))
                        }
                    }
                    else -> {}
                }
            }
        }
        observeEvent(remoteWarrantyDeviceViewModel.deviceLiveData) { result ->
            if (result is Result.Success) {
                val warrantyDevice: RemoteWarrantyDevice = result.data ?: return@observeEvent
                Logger.d(TAG, warrantyDevice.toString())
                // A recovered device is always shown as unactivated, whatever warrantyStatus it
                // reports.
                if (warrantyDevice.isRecovery) {
                    setRegisterView(ActivationState.UNACTIVATED.name)
                } else {
                    setRegisterView(warrantyDevice.warrantyStatus)
                }
            }
        }
        // peekContent reads the wrapped result without marking it handled, so this observer sees
        // the same value the handler above receives and fills the warranty text alongside it.
        remoteWarrantyDeviceViewModel.deviceLiveData.observe(viewLifecycleOwner) { event ->
            if (!usbModuleInfoViewModel.shouldShowWarranty()) {
                usbModuleInfoViewModel.warrantyText.set("")
                return@observe
            }
            val result = event.peekContent()
            if (result is Result.Success) {
                val data = result.data ?: return@observe
                // Only the warranty of the connected module is shown
                if (data.serialNumber == usbModuleInfoViewModel.serialNumber.get().orEmpty()) {
                    // A null end time is formatted as an empty string.
                    val englishFormatTimeEndDay = getEnglishFormatTimeEndDay(data.warrantyEndTime ?: "")
                    // A recovered device's status is left to the observer above, which shows it as
                    // unactivated.
                    if (!data.isRecovery) {
                        setRegisterView(data.warrantyStatus)
                    }
                    if (data.isWarrantyFailure) {
                        usbModuleInfoViewModel.warrantyText.set(getString(R.string.warranty_failure))
                    } else {
                        usbModuleInfoViewModel.warrantyText.set(
                            getFormatString(R.string.warranty_end_time_format, englishFormatTimeEndDay)
                        )
                    }
                }
            }
        }
        // A successful remote unbind continues to the local delete; this is the second step of
        // onDeleteClick for registered devices.
        observeEvent(remoteWarrantyDeviceViewModel.unbindLiveData) {
            if (it is Result.Success) {
                usbModuleInfoViewModel.requestDeleteDevice(usbModuleInfoViewModel.serialNumber.get().orEmpty())
            }
        }
        // The loading dialog is closed before leaving the page.
        observeEvent(usbModuleInfoViewModel.navigateUpEvent) {
            dismissDialog()
            findNavController().navigateUp()
        }
        // On SUCCESS the device is removed from the shared device list, and the loading dialog
        // stays open until the navigate-up event closes it. LOADING changes nothing. ERROR and
        // every other state close the dialog.
        observeEvent(usbModuleInfoViewModel.deleteDeviceResult) { state ->
            when (state) {
                LoadStatus.SUCCESS -> {
                    deviceManagerViewModel.deleteDevice(usbModuleInfoViewModel.serialNumber.get().orEmpty())
                    usbModuleInfoViewModel.delayNavigationUp()
                }
                LoadStatus.LOADING -> {
                }
                LoadStatus.ERROR -> {
                    dismissDialog()
                }

                else -> dismissDialog()
            }
        }
        // Only a true result shows the success dialog; false is ignored.
        observeEvent(usbModuleInfoViewModel.upgradeResultLive) {
            if (it) {
                LoadingDialogFragment(getString(R.string.F2UpgradeSuccess1), false).show(childFragmentManager, "UsbModuleUpgradeDialogFragment")
            }
        }
        binding.submitButton.setOnClickListener { onRegisterClick(it) }
        binding.bottomContainer.setOnClickListener { onQualityGuaranteeClick(it) }
        // The device container is visible only in debuggable builds.
        binding.deviceContainer.visibility = if (!AppUtils.isDebuggable(AppContextHolder.getAppContext())) View.GONE else View.VISIBLE
        binding.usbIcon.setOnClickListener { onDeleteClick(it) }
        binding.backIcon.setOnClickListener { onBackClick(it) }
        binding.progressContainer.setOnClickListener { onFirmwareClick(it) }
        binding.leftContainer.setOnClickListener { onDeviceNameClick(it) }
        binding.cancelButton.visibility = View.GONE
    }

    /**
     * Reads the name from subtitleText, so the caller must set the label first. An empty name
     * shows a toast and returns without calling onDeviceNameChanged. An unchanged name (equal to
     * the tag set at load) skips the repository write but still calls the callback. A changed name
     * is written as a new ObservationDevice carrying only the name and the current serial.
     */
    private fun saveDeviceName(onDeviceNameChanged: () -> Unit) {
        val deviceName = binding.subtitleText.text.toString()
        if (TextUtils.isEmpty(deviceName)) {
            Toast.makeText(
                requireContext(),
                getString(R.string.device_name_hint),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (deviceName != binding.subtitleText.viewTag) {
            val originalDevice = ObservationDevice()
            originalDevice.let {
                it.otherName = deviceName
                it.serialNum = usbModuleInfoViewModel.serialNumber.get().orEmpty()
                observationDeviceRepository.addDevice(it) {
                    it.otherName = originalDevice.otherName
                }
            }
        }
        onDeviceNameChanged()
    }

    private fun showDeviceNameInput() {
        val dialog = InputDialog()
        dialog.setTextListener {
            // Blank input shows an error and closes the dialog, leaving the label and the stored
            // name as they were.
            if (it.text.toString().isBlank()) {
                val errorMes = dialog.resources.getString(R.string.device_name_hint)
                showErrorDialogToast(errorMes)
                dialog.dismiss()
            } else {
                // The label is updated before saveDeviceName because that method reads the new
                // name from the label.
                binding.subtitleText.text = it.text.toString()
                saveDeviceName {
                }
                dialog.dismiss()
            }
        }
        dialog.setText(binding.subtitleText.text.toString())
        dialog.show(childFragmentManager, TAG)
    }

    private fun showUpdatingTipDialog() {
        // The reference is kept in dialog so dismissDialog and the result observers can close it
        // later.
        dialog = AnimationDialog()
        dialog?.show(childFragmentManager, TAG)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun onDeviceSyncClick(it: View) {
        // A null cancelEnabled counts as false, so the first tap sets it to true.
        if (usbModuleInfoViewModel.cancelEnabled.get() == true) {
            usbModuleInfoViewModel.cancelEnabled.set(false)
        } else {
            usbModuleInfoViewModel.cancelEnabled.set(true)
        }
    }

    private fun onRegisterClick(it: View) {
        navigateByDeepLink("settingGraph://registerProductionFragment/${usbModuleInfoViewModel.serialNumber.get().orEmpty()}")
    }

    private fun onQualityGuaranteeClick(it: View) {
        // upgradeEnabled is true only after setRegisterView saw ACTIVATED or
        // NOT_SUPPORTED_ACTIVATION. Otherwise the network-settings dialog is shown, and its
        // callback clicks submitButton, which leads to onRegisterClick and the registration page.
        if (usbModuleInfoViewModel.upgradeEnabled.get() == true) {
            checkHikMicroLogin {
                //开始讲计时器状态设置为运行
                usbModuleInfoViewModel.timerRunning = true
                navigateByDeepLink("deviceManagerGraph://qualityGuaranteeFragment/${usbModuleInfoViewModel.serialNumber.get().orEmpty()}")
            }
        } else {
            showNetworkSettingDialog {
                binding.submitButton.performClick()
            }
        }
    }

    private fun onDeleteClick(it: View) {
        // Two dialogs must both be confirmed, and both branches show the loading dialog; the
        // result observers above close it.
        showDeleteDeviceDialog {
            showConfirmDeleteDeviceDialog {
                // A registered device is unbound remotely before it is deleted
                if (usbModuleInfoViewModel.upgradeEnabled.get() == true) {
                    showUpdatingTipDialog()
                    remoteWarrantyDeviceViewModel.unbindDevice(requireActivity(), usbModuleInfoViewModel.serialNumber.get().orEmpty())
                } else {
                    showUpdatingTipDialog()
                    usbModuleInfoViewModel.requestDeleteDevice(usbModuleInfoViewModel.serialNumber.get().orEmpty())
                }
            }
        }
    }

    private fun onBackClick(it: View) {
        // Goes through the activity's back handling rather than the nav controller directly.
        requireActivity().onBackPressed()
    }

    private fun onFirmwareClick(it: View) {
        // Without a downloaded firmware file, the user gets a download hint toast instead of the
        // firmware page.
        if (usbModuleInfoViewModel.hasFirmwareFile.get()) {
            findNavController().navigate(R.id.settingsFirmware)
        } else {
            Toast.makeText(requireContext(), getString(R.string.version_check_download_hint), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onDeviceNameClick(it: View) {
        showDeviceNameInput()
    }

    /**
     * Maps a warranty status name to the register/detail views and to upgradeEnabled. UNDER_REVIEW
     * and the literal "default" leave upgradeEnabled unchanged. A null or unknown status falls to
     * else, which disables upgrade and shows the register button. For example, a status of
     * "EXPIRED" behaves like UNACTIVATED.
     */
    private fun setRegisterView(warrantyStatus: String?) {
        Log.d(TAG, "setRegisterView: $warrantyStatus")
        when (warrantyStatus) {
            ActivationState.ACTIVATED.name -> {
                usbModuleInfoViewModel.upgradeEnabled.set(true)
                binding.usbDetailText.visibility = View.VISIBLE
                binding.submitButton.visibility = View.GONE
                binding.usbDetailText.text = getString(R.string.company_register)
            }

            ActivationState.UNDER_REVIEW.name -> {
                binding.usbDetailText.visibility = View.VISIBLE
                binding.submitButton.visibility = View.GONE
                binding.usbDetailText.text = getString(R.string.device_sync_exp_wait)
            }

            ActivationState.UNACTIVATED.name -> {
                usbModuleInfoViewModel.upgradeEnabled.set(false)
                binding.usbDetailText.visibility = View.GONE
                binding.submitButton.visibility = View.VISIBLE
            }

            ActivationState.NOT_SUPPORTED_ACTIVATION.name -> {
                usbModuleInfoViewModel.upgradeEnabled.set(true)
                binding.usbDetailText.visibility = View.VISIBLE
                binding.submitButton.visibility = View.GONE
                binding.usbDetailText.text = getString(R.string.company_register)
                // This makes the quality-guarantee container visible even in builds where
                // onViewCreated hid it.
                binding.bottomContainer.visibility = View.VISIBLE
                binding.bottomText.visibility = View.GONE
            }

            "default" -> {
                binding.usbDetailText.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
            }

            else -> {
                usbModuleInfoViewModel.upgradeEnabled.set(false)
                binding.usbDetailText.visibility = View.GONE
                binding.submitButton.visibility = View.VISIBLE
            }
        }
    }
}
