/*
 * Shows one observation device's details and handles renaming it, syncing its clock, registering
 * it with the cloud, its warranty, and deleting it. fetchDeviceData loads the locally stored
 * record for GlobalState.serialNumber. loadDeviceInfo then overlays live connection data when the
 * connected camera's serial matches, and the remote warranty record is requested only when the
 * login is valid. Remote and device results come back through observed events and LiveData, which
 * update the bound view models and views. GlobalState (serialNumber, currentDevice,
 * deviceSerialMatches) is shared with the rest of the app and decides whether the page is in
 * connected or disconnected mode. Before device requests the code binds to the device Wi-Fi, and
 * before cloud requests it binds to the regular network.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.databinding.DeviceScreenBinding
import com.hikvision.b_sight_devicemanager.dialog.showCloudSyncDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showConfirmDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showDeleteDeviceDialog
import com.hikvision.b_sight_devicemanager.dialog.showNetworkSettingDialog
import com.hikvision.b_sight_devicemanager.dialog.DeviceModelConverter.toRemoteUploadDevice
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceSetViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceUpdateInfoViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ObservationDeviceViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_devicemanager.views.InputDialog
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.ktx.appViewModel
import hik.common.sight.businesscommon.ktx.getErrorMessage
import hik.common.sight.businesscommon.ktx.observeEvent
import hik.common.sight.businesscommon.navigateToDeepLink
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.ActivationState
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.checkHikMicroLogin
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.isWildCoverVersion
import hik.common.sight.businesscommon.utils.parseFirmwareVersion
import hik.common.sight.businesscommon.utils.parseFpgaVersion
import hik.common.sight.businesscommon.utils.setDebounceClickListener
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import app.log.Logger

/**
 * Device info page. ObservationDeviceViewModel and LocalObservationDeviceViewModel are scoped to
 * this fragment. The other view models are scoped to the activity, so their state is shared with
 * other screens of the same activity and outlives this page.
 */
class ObservationDeviceFragment : Fragment() {
    /**
     * Used as the log tag and also as the fragment tag of the rename InputDialog.
     */
    private val TAG = "DeviceFragment"
    private lateinit var observationDeviceViewModel: ObservationDeviceViewModel
    private lateinit var localObservationDeviceViewModel: LocalObservationDeviceViewModel
    private lateinit var deviceSetViewModel: DeviceSetViewModel
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel

    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel
    private lateinit var firmwareUpdateViewModel: FirmwareUpdateViewModel
    private lateinit var updateInfoViewModel: DeviceUpdateInfoViewModel
    private lateinit var loginViewModel: DeviceLoginViewModel
    /**
     * Assigned in onCreate from the activity's application. It must be set before the
     * ViewModelProvider calls there that take it.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created in onCreateView and used by every UI helper, so those helpers may only run between
     * onCreateView and onDestroyView.
     */
    private lateinit var binding: DeviceScreenBinding


    /**
     * Keeps valueTwo and timeSync in the same selected state. refreshUi passes true in connected
     * mode and false in disconnected mode.
     */
    private fun setSelectedState(isSelected: Boolean) {
        binding.valueTwo.isSelected = isSelected
        binding.timeSync.isSelected = isSelected
    }
    /**
     * Loads tint_background and tints it with the parsed color. Color.parseColor accepts "#rrggbb"
     * or "#aarrggbb" and throws IllegalArgumentException otherwise. For example, "#4dffffff" is
     * white with alpha 0x4d, which is 77 of 255.
     */
    private fun createTintedDrawable(hexColor: String): Drawable {
        return resources.getDrawable(R.drawable.tint_background).apply {
            DrawableCompat.setTint(this, Color.parseColor(hexColor))
        }
    }
    /**
     * Maps an activation state name to the sync text, the sync button and the quality-guarantee
     * flag. The match is against the enum's exact name string, so null or any unknown value falls
     * into else and behaves like UNACTIVATED. Outside the wild-cover version both sync views are
     * hidden, whatever the state.
     */
    private fun updateDeviceSyncUi(activationState: String?) {
        if (isWildCoverVersion()) {
            when (activationState) {
                ActivationState.ACTIVATED.name -> {
                    observationDeviceViewModel.setQualityGuaranteeFlag(true)
                    binding.deviceSyncText.visibility = View.VISIBLE
                    binding.deviceSyncButton.visibility = View.GONE
                    binding.deviceSyncText.text = getString(R.string.sync_activated)
                }
                // Unlike the other branches, this one leaves the quality-guarantee flag as it was.
                ActivationState.UNDER_REVIEW.name -> {
                    binding.deviceSyncText.visibility = View.VISIBLE
                    binding.deviceSyncButton.visibility = View.GONE
                    binding.deviceSyncText.text = getString(R.string.sync_under_review)
                }
                ActivationState.UNACTIVATED.name -> {
                    observationDeviceViewModel.setQualityGuaranteeFlag(false)
                    binding.deviceSyncText.visibility = View.GONE
                    binding.deviceSyncButton.visibility = View.VISIBLE
                }
                // Also shows qualityGuaranteeLayout while hiding its qualityGuarantee child. The
                // other branches leave both untouched.
                ActivationState.NOT_SUPPORTED_ACTIVATION.name -> {
                    observationDeviceViewModel.setQualityGuaranteeFlag(true)
                    binding.deviceSyncText.visibility = View.VISIBLE
                    binding.deviceSyncButton.visibility = View.GONE
                    binding.deviceSyncText.text = "已注册"
                    binding.qualityGuaranteeLayout.visibility = View.VISIBLE
                    binding.qualityGuarantee.visibility = View.GONE
                }
                else -> {
                    observationDeviceViewModel.setQualityGuaranteeFlag(false)
                    binding.deviceSyncText.visibility = View.GONE
                    binding.deviceSyncButton.visibility = View.VISIBLE
                }
            }
        } else {
            hideDeviceSync()
        }
    }
    /**
     * Hides only the text and the button. The enclosing deviceSyncLayout's visibility is decided
     * in updateSyncLayout.
     */
    private fun hideDeviceSync() {
        binding.deviceSyncText.visibility = View.GONE
        binding.deviceSyncButton.visibility = View.GONE
    }
    /**
     * Enables renaming only while the connected camera's serial matches this page's device.
     * Otherwise the old listener is replaced with one that does nothing, so a listener set during
     * an earlier connected state stops working. When GlobalState.refreshPending2 is true the
     * method returns first, and whatever listener was set before stays in place.
     */
    private fun setEditTextListener() {
        val state = GlobalState
        val hasNavigationFailed = GlobalState.refreshPending2
        if (hasNavigationFailed) return
        Logger.d(TAG,"setEditTextListener: ${state.deviceSerialMatches}")
        if (state.deviceSerialMatches) {
            binding.frameOne.setOnClickListener {
                showEditNameDialog()
            }
        } else {
            binding.frameOne.setOnClickListener {
                return@setOnClickListener
            }
        }

    }
    /**
     * The input is trimmed before it is checked. Blank input shows an error and closes the dialog
     * without saving. Any other input updates the displayed name at once and then goes through
     * saveDeviceName. The dialog opens pre-filled with the current name.
     */
    private fun showEditNameDialog() {
        val inputDialog = InputDialog()
        inputDialog.setTextListener {
            val input = it.text.toString().trim()
            if (input.isBlank()) {
                showErrorDialogToast(inputDialog.resources.getString(R.string.device_name_empty))
                inputDialog.dismiss()
                return@setTextListener
            }
            observationDeviceViewModel.deviceName.set(input)
            saveDeviceName(input)
            inputDialog.dismiss()
        }
        inputDialog.setText(observationDeviceViewModel.deviceName.get().toString())
        inputDialog.show(childFragmentManager, TAG)
    }
    private fun showStatusDialog() {
        statusDialog = AnimationDialog().also {
            it.showNow(childFragmentManager, "statusDialog")
        }
    }
    /**
     * Reference to the progress dialog opened by showStatusDialog. showNow attaches it
     * synchronously, before the request that follows starts. Each success or error path closes it
     * through dismissStatusDialogInstance, and nulling the field there makes a second dismiss call
     * do nothing.
     */
    private var statusDialog : AnimationDialog? = null
    private fun dismissStatusDialogInstance() {
        statusDialog?.dismiss()
        statusDialog = null
    }
    /**
     * Uploads the device record that applyLocalDevice stored, as a one-element list, after binding
     * to the regular network because the call goes to the cloud. If no local record has been
     * loaded, nothing happens. It is called again when requestResult reports "uploadDevices" as
     * SUCCESS, and the outcome arrives in the uploadLiveData observer.
     */
    private fun syncSingleDevice() {
        observationDeviceViewModel.getLocalDevice()?.let {device->
            Analytics.trackEventWithParams("CloudSync_SingleDeviceSync", EventParams.createStringParam("type", device.devType))
            NetworkManager.INSTANCE.bindToNetwork()
            val deviceList = listOf(toRemoteUploadDevice(device))
            remoteWarrantyDeviceViewModel.uploadDevices(requireActivity(), deviceList)
        }
    }
    /**
     * Runs only when the connected device's serial matches; with no current device, an empty
     * serial is checked. It then copies that device's connection fields into the firmware view
     * model's login info and shows its name, falling back to "THERMAL CAMERA". Finally it sets
     * deviceSerialMatches, which switches refreshUi to connected mode. When the serial does not
     * match, the values written by applyLocalDevice stay in place.
     */
    private fun loadDeviceInfo() {
        val globalState =  GlobalState
        if (globalState.isSerialMatch(globalState.currentDevice?.serialNo ?: "")) {
            Logger.e(TAG, "连接状态")
            val loginInfo = globalState.currentDevice?.let {
                LoginInfoModel(
                    it.ipAddress,
                    it.port,
                    it.userName,
                    it.psw,
                    it.handle,
                    it.channelNo,
                    it.serialNo
                )
            }
            firmwareUpdateViewModel.setLoginInfo(loginInfo)
            observationDeviceViewModel.deviceName.set(globalState.currentDevice?.deviceName ?: "THERMAL CAMERA")
            globalState.deviceSerialMatches = true
        }
    }
    /**
     * The login check decides two things: whether the remote warranty record is requested, and the
     * login-valid flag that the delete and quality-guarantee actions read later. The sync tip is
     * collapsed on every call. This runs from onViewCreated and again on every sadpDeviceStatus
     * change.
     */
    private fun fetchDeviceData() {
        NetworkManager.INSTANCE.bindToNetwork()
        val sn = GlobalState.serialNumber
        if (isLoginAndTokenValid(requireContext())) {
            observationDeviceViewModel.setLoginValid(true)
            remoteWarrantyDeviceViewModel.getDevice(requireActivity(), sn)
        } else {
            observationDeviceViewModel.setLoginValid(false)
        }
        observationDeviceViewModel.syncTipExpanded.set(false)
        // applyLocalDevice must run before loadDeviceInfo. The local record first sets defaults
        // and clears deviceSerialMatches, then the live connection, if its serial matches,
        // overrides the login info and name and sets the flag back to true. The UI follows.
        localObservationDeviceViewModel.collectObservationDeviceOnMain(GlobalState.serialNumber) { device ->
            applyLocalDevice(sn, device)
            loadDeviceInfo()
            // The collection outlives the page (a later change to the record still arrives here).
            if (isAdded) {
                refreshUi()
                setEditTextListener()
            }
        }
    }
    /**
     * A null record changes nothing, not even deviceSerialMatches. Blank fields get fallbacks: a
     * devType of "" shows "-", a blank parsed FPGA version shows "-", a blank parsed firmware
     * version shows "_", and a blank product name shows empty text.
     */
    private fun applyLocalDevice(sn: String, device: ObservationDevice?) {
        device?.let { device ->
            Logger.e(TAG, "查询到数据库数据 ${device}")
            observationDeviceViewModel.setLocalDevice(device)
            // Whether an update is shown as available is decided from this device record by the
            // firmware view model.
            val isAvailable = firmwareUpdateViewModel.hasLocalFirmware(device)
            observationDeviceViewModel.updateAvailable.set(isAvailable)
            observationDeviceViewModel.serialNumber.set(sn)
            // Devices reached through the local database use the default address and account
            firmwareUpdateViewModel.setLoginInfo(
              LoginInfoModel(
                  "10.15.12.1",
                  8000,
                  "admin",
                  device.password,
                  -1,
                  -1,
                  sn
              )
            )
            observationDeviceViewModel.deviceName.set(device.otherName)
            observationDeviceViewModel.deviceModel.set(
                device.devType.takeIf { it.isNotBlank() } ?: "-"
            )

            if (device.productName.isNotBlank()) {
                observationDeviceViewModel.productModel.set(device.productName)
            } else observationDeviceViewModel.productModel.set("")

            observationDeviceViewModel.fpgaVersion.set(
                device.fpgaVersion.parseFpgaVersion().takeIf { it.isNotBlank() } ?: "-"
            )
            observationDeviceViewModel.firmwareVersion.set(
                device.version.parseFirmwareVersion().ifBlank { "_" }
            )
            GlobalState.deviceSerialMatches = false
        }
    }
    companion object {}
    /**
     * All view models are fetched here, before any view exists, so that onViewCreated and the
     * observers can use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.let {
            viewModelFactory = ViewModelFactory.obtain(it.application)
        }
        // Uses the custom factory, scoped to this fragment, so the view model is tied to this
        // page.
        observationDeviceViewModel =
            ViewModelProvider(this, viewModelFactory).get(ObservationDeviceViewModel::class.java)
        deviceSetViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(DeviceSetViewModel::class.java)
        firmwareUpdateViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(FirmwareUpdateViewModel::class.java)
        // Uses the default factory and activity scope, so the device list and its qrBitmap are
        // shared with other screens.
        deviceManagerViewModel =
            ViewModelProvider(requireActivity()).get(DeviceManagerViewModel::class.java)
        // Scoped to this fragment with the default factory. It owns the local record collection,
        // updates and deletions.
        localObservationDeviceViewModel =
            ViewModelProvider(this).get(LocalObservationDeviceViewModel::class.java)
        updateInfoViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(DeviceUpdateInfoViewModel::class.java)
        loginViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(DeviceLoginViewModel::class.java)
        // Activity-scoped with the default factory. Its deviceLiveData, unbindLiveData and
        // uploadLiveData are observed below.
        remoteWarrantyDeviceViewModel = ViewModelProvider(requireActivity()).get(RemoteWarrantyDeviceViewModel::class.java)
    }
    /**
     * On entering the page the process is bound to the device Wi-Fi and the tab bar is hidden.
     * Setting lifecycleOwner lets the layout's data bindings follow LiveData updates.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.trackEvent("Home_EnterDeviceInfo")
        NetworkManager.INSTANCE.bindToDeviceWifi()
        appViewModel().setTabBarVisible(false, 1)
        binding = DeviceScreenBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }
    /**
     * pendingUpdate lives in an activity-scoped view model, so it would outlast this page if it
     * were not cleared here.
     */
    override fun onDestroyView() {
        Logger.e(TAG, "onDestroyView")
        super.onDestroyView()
        updateInfoViewModel.pendingUpdate = false
    }
    /**
     * The view models are bound before fetchDeviceData so its results can reach the layout.
     * refreshUi and setEditTextListener run again once fetchDeviceData's load has set deviceSerialMatches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deviceModel = observationDeviceViewModel
        binding.userModel = firmwareUpdateViewModel
        binding.channelModel = deviceSetViewModel
        fetchDeviceData()
        observeViewModels()
        bindClickListeners()
        refreshUi()
        setEditTextListener()
    }
    /**
     * Disconnected mode uses translucent white icon backgrounds, shows the delete button and
     * deselects valueTwo and timeSync.
     */
    private fun resetEditUi() {
        val iconBg = createTintedDrawable("#4dffffff")
        binding.iconFour.background = iconBg
        binding.arrowIcon.background = iconBg
        binding.delete.visibility = View.VISIBLE
        binding.buttonOne.text = resources.getString(R.string.device_disconnected)
        setSelectedState(false)
    }
    /**
     * Connected mode uses opaque white icon backgrounds and hides the delete button, so a device
     * that is currently connected cannot be deleted from this page.
     */
    private fun setActivatedUi() {
        val iconBg = createTintedDrawable("#ffffff")
        binding.iconFour.background = iconBg
        binding.arrowIcon.background = iconBg
        binding.buttonOne.text = resources.getString(R.string.device_connected)
        setSelectedState(true)
        binding.delete.visibility = View.GONE
    }
    /**
     * The device image and sync layout are redrawn on every call. The connected or disconnected
     * styling then follows deviceSerialMatches as it stands at that moment.
     */
    private fun refreshUi() {
        loadDeviceImage()
        updateSyncLayout()
        if (GlobalState.deviceSerialMatches) {
            setActivatedUi()
        } else {
            resetEditUi()
        }
    }
    /**
     * The whole sync and quality-guarantee block is shown only when GlobalState.logEnabled is
     * true. When it is shown and the device has no quality guarantee, it starts in the unactivated
     * state with the button visible until a remote result replaces it. Through updateDeviceSyncUi
     * this also still depends on isWildCoverVersion.
     */
    private fun updateSyncLayout() {
        val visible = GlobalState.logEnabled
        binding.deviceSyncLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.deviceSyncTip.visibility = if (visible) View.VISIBLE else View.GONE
        binding.deviceSyncTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.qualityGuaranteeLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            if (observationDeviceViewModel.hasQualityGuarantee()) {
                hideDeviceSync()
            } else {
                updateDeviceSyncUi(ActivationState.UNACTIVATED.name)
            }
        } else {
            hideDeviceSync()
        }
    }
    /**
     * A nonzero GlobalState.retryCount is passed as the image resource id, and zero selects the
     * default image. A qrBitmap in the device manager view model is applied last, so it overrides
     * either choice.
     */
    private fun loadDeviceImage() {
        val iconRes = GlobalState.retryCount
        if (iconRes != 0) {
            binding.iconThree.setImageResource(GlobalState.retryCount)
        } else {
            binding.iconThree.setImageResource(R.drawable.default_device_image)
        }

        deviceManagerViewModel.qrBitmap?.let {
            binding.iconThree.setImageBitmap(it)
        }
    }
    /**
     * Each observer reacts to one request's outcome. Several actions are chains: delete goes from
     * unbind to local delete, and time sync goes from read to write. Each step starts in one
     * observer and finishes in another.
     */
    private fun observeViewModels() {
        // Results of requests that were repeated after a login check
        observeEvent(appViewModel().requestResult) { result ->
            if (result.functionTag == "getDevice") {
                // For "getDevice", SUCCESS from the login check repeats the remote query. On
                // ERROR, the code goes to handleTokenResult, whose callback falls back to the
                // unactivated sync state.
                when (result.state) {
                    ResultState.SUCCESS -> {
                        remoteWarrantyDeviceViewModel.getDevice(requireActivity(), GlobalState.serialNumber)
                    }
                    ResultState.ERROR -> {
                        handleTokenResult(result.errorCode) {
                            updateDeviceSyncUi(ActivationState.UNACTIVATED.name)
                        }
                    }
                    else -> {}
                }
            }
            if (result.functionTag == "uploadDevices") {
                when (result.state) {
                    // Repeats the upload. On ERROR the progress dialog opened for the sync is
                    // closed before the error message is shown.
                    ResultState.SUCCESS -> syncSingleDevice()
                    ResultState.ERROR -> {
                        dismissStatusDialogInstance()
                        handleTokenResult(result.errorCode) {
                            showToastDialog(getString(getWarrantyErrorMessageId(it)))
                        }
                    }
                    else -> {}
                }
            }
            if (result.functionTag == "unbindDevice") {
                when (result.state) {
                    ResultState.SUCCESS -> {
                        // Repeats the unbind. The delete path had bound to the regular network, so
                        // the ERROR callback rebinds the device Wi-Fi before showing the message.
                        remoteWarrantyDeviceViewModel.unbindDevice(requireActivity(), GlobalState.serialNumber)
                    }
                    ResultState.ERROR -> {
                        dismissStatusDialogInstance()
                        handleTokenResult(result.errorCode) {
                            NetworkManager.INSTANCE.bindToDeviceWifi()
                            showToastDialog(getString(getWarrantyErrorMessageId(it)))
                        }
                    }
                    else -> {}
                }
            }
        }
        // saveDeviceName switched to the device Wi-Fi to write the name, so both outcomes switch
        // back to the regular network.
        observeEvent(deviceSetViewModel.putDeviceNameResult) {
            when (it.state) {
                ResultState.SUCCESS -> NetworkManager.INSTANCE.bindToNetwork()
                ResultState.ERROR -> NetworkManager.INSTANCE.bindToNetwork()
                else -> {}
            }
        }
        // Sets the sync state from the remote record using exact serial equality. A record for
        // another serial, or one marked isRecovery, shows the unactivated state.
        observeEvent(remoteWarrantyDeviceViewModel.deviceLiveData) {
            if (it is Result.Success) {
                Logger.e(TAG, it.data.toString())
                val data = it.data ?: return@observeEvent
                if (data.serialNumber == GlobalState.serialNumber) {
                    if (data.isRecovery) {
                        updateDeviceSyncUi(ActivationState.UNACTIVATED.name)
                    } else {
                        updateDeviceSyncUi(data.warrantyStatus)
                    }
                } else {
                    updateDeviceSyncUi(ActivationState.UNACTIVATED.name)
                }
            }
        }
        // Reads the same LiveData through peekContent and plain observe, alongside the observer
        // above. It runs only when warranty queries are enabled and matches the serial with
        // isSerialMatch. Here a recovery record skips the sync update instead of resetting it. The
        // warranty text is either "expired" or the formatted end day; a null end time is formatted
        // from "".
        remoteWarrantyDeviceViewModel.deviceLiveData.observe(viewLifecycleOwner) { event ->
            if (!observationDeviceViewModel.isWarrantyQueryEnabled()) return@observe
            val result = event.peekContent()
            if (result is Result.Success) {
                val data = result.data ?: return@observe
                if (GlobalState.isSerialMatch(data.serialNumber)) {
                    val warrantyEndTime = data.warrantyEndTime
                    val endDay = getEnglishFormatTimeEndDay(warrantyEndTime ?: "")
                    if (!data.isRecovery) {
                        updateDeviceSyncUi(data.warrantyStatus)
                    }
                    if (data.isWarrantyFailure) {
                        observationDeviceViewModel.warrantyText.set(getString(R.string.warranty_expired))
                    } else {
                        observationDeviceViewModel.warrantyText.set(getFormatString(R.string.warranty_end_date, endDay))
                    }
                }
            }
        }
        observeEvent(observationDeviceViewModel.syncTimeEvent) {
            deviceSetViewModel.syncLocalTime()
        }
        // Closes any open progress dialog before leaving, because it is a child of this fragment.
        observeEvent(observationDeviceViewModel.closeEvent) {
            dismissStatusDialogInstance()
            findNavController().navigateUp()
        }
        // A successful local delete also removes the serial from the shared device list before
        // notifying. A failed one only closes the progress dialog, and the page stays open.
        observeEvent(localObservationDeviceViewModel.deleteResult) {
            when (it) {
                LoadStatus.SUCCESS -> {
                    deviceManagerViewModel.deleteDevice(GlobalState.serialNumber)
                    observationDeviceViewModel.notifyDeviceDeleted()
                }
                LoadStatus.ERROR -> dismissStatusDialogInstance()
                else -> {}
            }
        }
        // On the logged-in path, the local record is deleted only after the remote unbind
        // succeeds. A failed unbind leaves the local record in place.
        observeEvent(remoteWarrantyDeviceViewModel.unbindLiveData) { result ->
            if (result is Result.Success) {
                val sn = GlobalState.serialNumber
                localObservationDeviceViewModel.requestDelete(sn)
            }
        }
        // One device was uploaded, so only the first result is read, and a null entry is replaced
        // by a default UploadResult. An empty list leaves the UI unchanged. When isUpCloudSuccess
        // is false, the error code picks the message shown.
        observeEvent(remoteWarrantyDeviceViewModel.uploadLiveData) { result ->
            if (result is Result.Success) {
                val data = result.data ?: emptyList()
                if (data.isNotEmpty()) {
                    val uploadResult = data[0] ?: UploadResult()
                    if (uploadResult.isUpCloudSuccess) {
                        dismissStatusDialogInstance()
                        updateDeviceSyncUi(ActivationState.ACTIVATED.name)
                    } else {
                        dismissStatusDialogInstance()
                        // This code carries a message that is shown inside the formatted text
                        if (uploadResult.code == 103014) {
                            val formatString = getFormatString(R.string.register_failed, uploadResult.message)
                            showCloudSyncDeviceDialog(formatString)
                        } else {
                            showCloudSyncDeviceDialog(getString(getWarrantyErrorMessageId(uploadResult.code)))
                        }
                    }
                }
            }
        }
        // Plain observe delivers the current value again whenever the view is recreated. Each
        // status change is stored globally and triggers a full reload and redraw.
        appViewModel().sadpDeviceStatus.observe(viewLifecycleOwner) {
            GlobalState.sadpDeviceStatus = it
            fetchDeviceData()
            refreshUi()
            setEditTextListener()
        }
        // The device time is read first. On success it is written back through setDeviceTime, and
        // the progress dialog stays open until putDeviceTimeResult arrives. The isAdded check and
        // the catch guard requireContext, which throws when the fragment is detached.
        observeEvent(deviceSetViewModel.deviceTimeResult) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            it.data?.let { time ->
                                binding.timeSync.isClickable = true
                                deviceSetViewModel.setDeviceTime(time)
                                observationDeviceViewModel.refreshTime()
                            }
                        }
                        ResultState.ERROR -> {
                            dismissStatusDialogInstance()
                            it.error?.let { error ->
                                Logger.e(TAG, requireContext().getErrorMessage(error.errorCode))
                                showErrorDialogToast(requireContext().getErrorMessage(error.errorCode))
                                binding.timeSync.isClickable = true
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
        // Both outcomes close the progress dialog. An ERROR whose errorCode is 0 is reported as a
        // successful sync, and an ERROR with no error object shows nothing.
        observeEvent(deviceSetViewModel.putDeviceTimeResult) {
            try {
                if (isAdded) {
                    when (it.state) {
                        ResultState.SUCCESS -> {
                            dismissStatusDialogInstance()
                            showSuccessDialogToast(R.string.time_sync_success)
                        }
                        ResultState.ERROR -> {
                            dismissStatusDialogInstance()
                            it.error?.let { error ->
                                if (error.errorCode == 0) {
                                    showSuccessDialogToast(R.string.time_sync_success)
                                } else {
                                    showErrorDialogToast(R.string.time_sync_failed)
                                }
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
        // Shows a generic device error, but only while the fragment is attached.
        observeEvent(observationDeviceViewModel.errorEvent) {
            try {
                if (isAdded) {
                    showErrorDialogToast(R.string.device_error)
                }
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
            }
        }
    }
    private fun bindClickListeners() = binding.run{
        // Works only in connected mode. It binds the device Wi-Fi and starts the read-then-write
        // time chain handled by the deviceTimeResult and putDeviceTimeResult observers.
        timeSync.setDebounceClickListener {
            if (GlobalState.deviceSerialMatches) {
                Analytics.trackEvent("Home_DeviceInfo_CelibrateTime")
                NetworkManager.INSTANCE.bindToDeviceWifi()
                showStatusDialog()
                deviceSetViewModel.requestDeviceTime()
            }
        }
        // A null state counts as collapsed, so the first tap expands the tip.
        deviceSyncTip.setOnClickListener {
            if (observationDeviceViewModel.syncTipExpanded.get() == true) {
                observationDeviceViewModel.syncTipExpanded.set(false)
            } else {
                observationDeviceViewModel.syncTipExpanded.set(true)
            }
        }
        // Needs two confirmations. When logged in, the device is first unbound in the cloud on the
        // regular network, and the local delete follows from unbindLiveData. Otherwise only the
        // local record is deleted.
        delete.setOnClickListener {
            showDeleteDeviceDialog {
                showConfirmDeleteDeviceDialog {
                    Analytics.trackEventWithParams("Home_DeviceInfo_Delete", EventParams.createIntParam("type", 1))
                    showStatusDialog()
                    val sn = GlobalState.serialNumber
                    if (observationDeviceViewModel.isLoginValid()) {
                        NetworkManager.INSTANCE.bindToNetwork()
                        remoteWarrantyDeviceViewModel.unbindDevice(requireActivity(), sn)
                    } else {
                        localObservationDeviceViewModel.requestDelete(sn)
                    }
                }
            }
        }
        deviceSyncText.setOnClickListener {

        }
        iconOne.setOnClickListener {
            navigateBack()
        }
        overlayOne.setOnClickListener {
            navigateToUpgrade()
        }
        // Opens the registration screen through a deep link. The current serial is appended as the
        // last path segment, for example ".../registerProductionFragment/ABC" for serial ABC.
        deviceSyncButton.setDebounceClickListener {
          checkHikMicroLogin {
              navigateToDeepLink("settingGraph://registerProductionFragment/" + observationDeviceViewModel.serialNumber.get())
          }
        }
        qualityGuaranteeLayout.setOnClickListener {
           onQualityGuaranteeClick()
        }
    }
    private fun navigateBack() {
        findNavController().popBackStack()
    }
    private fun navigateToUpgrade() {
        Analytics.trackEvent("Home_DeviceInfo_Upgrade")
        findNavController().navigate(R.id.action_to_upgrade)
    }
    /**
     * When logged in, the page marks the guarantee as opened and navigates with the serial under
     * "sn", or "" if it is null. Otherwise the network settings dialog is shown, and its callback
     * clicks deviceSyncButton, which leads into the registration path.
     */
    private fun onQualityGuaranteeClick() {
      if (observationDeviceViewModel.isLoginValid()) {
        checkHikMicroLogin {
          observationDeviceViewModel.setQualityGuaranteeOpened(true)
          val args = Bundle().apply {
              putString("sn", observationDeviceViewModel.serialNumber.get() ?: "")
          }
          findNavController().navigate(R.id.action_to_quality_guarantee, args)
        }
      } else {
        showNetworkSettingDialog {
            binding.deviceSyncButton.performClick()
        }
      }
    }
    /**
     * The new name is written to the device over its Wi-Fi, and putDeviceNameResult switches the
     * binding back afterwards. The local record update carries only the serial and the new name.
     */
    private fun saveDeviceName(name: String) {
        NetworkManager.INSTANCE.bindToDeviceWifi()
        deviceSetViewModel.setDeviceName(name)
        // The page shows the connected camera's name (loadDeviceInfo), which now is the new one.
        GlobalState.currentDevice?.deviceName = name
        val device = ObservationDevice().apply {
            serialNum = GlobalState.serialNumber
            otherName = name
        }
        localObservationDeviceViewModel.updateDevice(device)
        Analytics.trackEventWithParams("Home_DeviceInfo_AlterName", EventParams.createIntParam("type", 1))
    }
}
