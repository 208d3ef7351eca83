/*
 * Lets the user pick a Wi-Fi network from a scanned list, enter its password and connect, then
 * leave the screen once the network changes. onViewCreated wires the adapter, the bottom-sheet
 * list, the wifiManager listeners and the view-model observers, then asks for location permission.
 * A grant starts scanning and network watching, and shows the list once GPS and Wi-Fi are on.
 * Picking an entry fills the password form, and submitting connects and starts an 8-second timer.
 * A network-change callback leads through backEvent to navigation, while the timer leads through
 * retryEvent to an alert. The flags enabled, busy and dismissed and the pendingAction held in
 * viewModel carry state between these callbacks.
 */
package com.hikvision.b_sight_devicemanager.ui.devicemanager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.adapter.DeviceListAdapter
import com.hikvision.b_sight_devicemanager.databinding.DialogBinding
import com.hikvision.b_sight_devicemanager.databinding.FormBinding
import com.hikvision.b_sight_devicemanager.dialog.showLocationSettingDialog
import com.hikvision.b_sight_devicemanager.viewmodel.CommonEventViewModel
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.popAndNavigateFragment
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.wifi.AccessPoint
import hik.common.sight.businesscommon.wifi.WifiManager
import hik.common.sight.businesscommon.wifi.WifiPasswordStore
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.RefreshHeader
import hik.common.sight.uicommon.widget.TipsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger

class WifiManagerFragment : Fragment() {
    private var connectJob: Job? = null

    private var loadingDialog: BottomSheetDialog? = null

    private var scanJob: Job? = null

    //输入密码和确认视图
    private lateinit var binding: FormBinding

    /**
     * Scoped to this fragment by ViewModelProvider(this) in onCreate, so its flags and
     * pendingAction outlive a view rebuild but not the fragment.
     */
    private lateinit var viewModel: CommonEventViewModel

    /**
     * Created in setupListAndInput and handed to the RecyclerView in initViews, which is why that
     * order in onViewCreated matters.
     */
    private var wifiListAdapter: DeviceListAdapter? = null

    private val wifiManager = WifiManager.getInstance()

    private lateinit var permissionTool: PermissionTool

    private var addDialog: TipsDialog? = null

    /**
     * Content of loadingDialog, holding the access-point list, its pull-to-refresh layout and a
     * cancel button.
     */
    private var dialogBinding: DialogBinding?=null
    private var overTimeJob: Job? = null

    /**
     * The route depends on viewModel.message, set from the "type" argument. "network" and
     * "upgrade" just go back. Anything else, including no argument, pops wifiManagerFragment
     * inclusively, opens the device manager deep link and shows the navigation bar again.
     */
    private fun navigateOnSuccess(){
        loadingDialog?.dismiss()
        when (viewModel.message) {
            "network" -> findNavController().navigateUp()
            "upgrade" -> findNavController().navigateUp()
            else -> {
                val navOptions = NavOptions.Builder().setPopUpTo(R.id.wifiManagerFragment, true).build()
                popAndNavigateFragment("settingGraph://deviceManagerFragment", navOptions)
                fragmentViewModel().setNavigationVisible(true)
            }
        }
    }
    private fun cancelJobs() {
        connectJob?.takeIf { it.isActive }?.cancel()
        scanJob?.takeIf { it.isActive }?.cancel()
    }
    private fun cancelOverTimeJob() {
        overTimeJob?.cancel()
        overTimeJob = null
    }
    private fun isGpsEnabled(): Boolean {
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
    /**
     * If already on this access point, navigates at once without saving or reconnecting. Otherwise
     * the password is stored per SSID before connecting, so showSelectedAccessPoint can prefill it
     * next time.
     */
    private fun connectToAccessPoint(accessPoint: AccessPoint) {
        if (wifiManager.isConnectedTo(accessPoint)) {
            navigateOnSuccess()
            return
        }

        val ssid = accessPoint.ssid
        val password = accessPoint.password
        WifiPasswordStore.savePassword(ssid, password)

        wifiManager.disconnect()
        wifiManager.connect(accessPoint)
    }
    private fun dismissAddDialog() {
        addDialog?.dismiss()
        addDialog = null
    }
    private fun readArguments() {
        arguments?.getString("type")?.let {
            viewModel.message = it
        }
    }
    /**
     * Must run after setupListAndInput so that wifiListAdapter is non-null when attached.
     * Pull-to-refresh only asks for a new scan, and the refresh spinner is stopped later by the
     * refresh-finish listener.
     */
    private fun initViews() {
        dialogBinding = DialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)
            .apply {
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = wifiListAdapter
                }
                refreshLayout.apply {
                    setRefreshHeader(RefreshHeader(requireContext()))
                    setEnableRefresh(true)
                    setEnableLoadMore(false)
                    setOnRefreshListener { wifiManager.scanWifi() }
                }
            }
        loadingDialog = BottomSheetDialog(requireContext()).apply {
            setCanceledOnTouchOutside(false)
            setContentView(dialogBinding!!.root)
        }
        dialogBinding?.cancelButton?.setOnClickListener {
            loadingDialog?.dismiss()
        }
    }
    private fun setupCallbacks() {
        // viewModel.enabled works as a skip-one flag. After startScan sets it true, the first
        // network callback only clears it and the second triggers back. After submit clears it,
        // the very next callback triggers back, sets it true again and stops the timeout.
        wifiManager.setNetworkListener { state ->
            try {
                if (isAdded.not()){
                    return@setNetworkListener
                }else if(viewModel.enabled){
                    viewModel.enabled = false
                }else{
                    viewModel.triggerBack()
                    viewModel.enabled = true
                    cancelOverTimeJob()
                }
            } catch (e: Exception) {
                Logger.log("WifiManagerFragment", e.toString())
            }
        }
        // Only code 1 is handled, and other codes are ignored. The error toast needs the form to
        // be showing, no retry alert since the last submit (busy), and no toast yet for this
        // attempt (dismissed). So one failed attempt produces at most one toast.
        wifiManager.setConnectResultListener { code ->
            try {
                if (isAdded.not()){
                    return@setConnectResultListener
                }else if (code == 1){
                    dismissAddDialog()
                    if (binding.submitButton.visibility==View.VISIBLE && !viewModel.busy &&!viewModel.dismissed) {
                        viewModel.dismissed=true
                        val text = resources.getString(R.string.PasswordMistake2QVF34MU)
                        showErrorDialogToast(text)
                    }
                    wifiManager.resetConnection()
                }
            } catch (e: Exception) {
                Logger.log("WifiManagerFragment", e.toString())
            }
        }

        wifiManager.setRefreshFinishListener {
            try {
                if (isAdded.not()){
                    return@setRefreshFinishListener
                }else if (dialogBinding?.refreshLayout?.isRefreshing==true){
                    dialogBinding?.refreshLayout?.finishRefresh()
                }
            } catch (e: Exception) {
                Logger.log("WifiManagerFragment", e.toString())
            }
        }
        wifiManager.setWifiListListener { accessPoints->
            try {
                if (isAdded.not()){
                    return@setWifiListListener
                }else{
                    wifiListAdapter?.setDevices(accessPoints)
                }
            } catch (e: Exception) {
                Logger.log("WifiManagerFragment", e.toString())
            }
        }
        binding.hintText.setOnClickListener {
            requestLocationPermission()
        }
        binding.iconLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.submitButton.setOnClickListener {
            // Does nothing until an access point has been picked. An empty password only shows a
            // prompt and does not connect.
            val device = viewModel.pendingAction ?: return@setOnClickListener
            val password = binding.inputField.text.toString()
            if(password.isNotEmpty()){
                // Clearing enabled first means the next network-state callback is treated as the
                // result of this connection and fires backEvent.
                viewModel.enabled = false
                device.setPassword(password)
                connectToAccessPoint(device)
                showAddDialog()
                viewModel.dismissed = false
                startOverTimeJob()
            }else{
                showErrorDialogToast(
                    resources.getString(R.string.PleaseEnterPassword)
                )
            }
        }
    }
    private fun observeViewModel() {
        // Reached from the network listener once the connection changes the network.
        observeSuccess(viewModel.backEvent) {
            dismissAddDialog()
            cancelJobs()
            navigateOnSuccess()
        }
        // Reached when the 8-second timeout finds the "adding" tip still visible. Setting busy
        // afterwards suppresses the wrong-password toast until the next submit resets it in
        // startOverTimeJob.
        observeSuccess(viewModel.retryEvent) {
            dismissAddDialog()
            cancelJobs()
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.do_you_want_to_disconnect))
                .setContent(resources.getString(R.string.after_disconnecting_the_device_cannot_be_managed))
                .setSecondaryText(resources.getString(R.string.got_it))
                .setLeftClickListener {
                    // Both buttons report the choice under the same analytics event, and only the
                    // right one opens system Wi-Fi settings.
                    val map = hashMapOf<String, String>()
                    map["isWithdraw"] = "cancel"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                    it.dismiss()
                }
                .setRightClickListener {
                    val map = hashMapOf<String, String>()
                    map["isWithdraw"] = "confirm"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                    it.dismiss()
                }
                .show(childFragmentManager, tag)
            viewModel.busy = true
        }
    }
    private fun setupListAndInput() {
        wifiListAdapter = DeviceListAdapter().apply {
            // Null items and clicks after the fragment is detached are dropped. Exceptions are
            // logged rather than thrown back into the adapter.
            setOnItemClickListener { item ->
                try {
                    if (isAdded.not() || item == null){
                        return@setOnItemClickListener
                    }else{
                        showSelectedAccessPoint(item)
                    }
                } catch (e: Exception) {
                    Logger.log("WifiManagerFragment", e.toString())
                }
            }
        }

        // Hidden until an access point is selected, and the connect-result listener also checks
        // this visibility before showing its toast.
        binding.submitButton.visibility = View.GONE

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The button requires non-blank text only while the input field is visible, and stays
            // enabled otherwise.
            override fun afterTextChanged(s: Editable?) {
                if (binding.inputField.isVisible) {
                    binding.submitButton.isEnabled = binding.inputField.text.toString().isNotBlank()
                } else {
                    binding.submitButton.isEnabled = true
                }
            }
        })
    }
    /**
     * Closes the list sheet and remembers the choice for the submit button. Devices passing
     * isHikDevice get a derived or default password, while others get their stored password or an
     * empty field.
     */
    private fun showSelectedAccessPoint(accessPoint: AccessPoint) {
        loadingDialog?.dismiss()
        viewModel.pendingAction = accessPoint
        binding.hintText.text = accessPoint.ssid
        binding.submitButton.visibility = View.VISIBLE
        binding.messageText.text = resources.getString(R.string.please_enter_the_wifi_password)

        if (accessPoint.isHikDevice()) {
            fillPassword(accessPoint)
        } else {
            if (WifiPasswordStore.containsSsid(accessPoint.ssid)){
                binding.inputField.setText(WifiPasswordStore.getPasswordBySsid(accessPoint.ssid))
            }else{
                binding.inputField.setText("")
            }
        }
    }
    /**
     * Runs only after location permission is granted. Setting enabled makes the first network
     * callback a skipped one, as handled in setupCallbacks.
     */
    private fun startScan() {
        viewModel.enabled = true
        wifiManager.scanWifi()
        wifiManager.startNetworkWatch()
        ensureWifiReady()
    }
    /**
     * Also reachable by tapping hintText, so the user can restart permission and scanning after a
     * denial.
     */
    private fun requestLocationPermission() {
        permissionTool.requestPermission(
            ScenePermission(
                1,
                Manifest.permission.ACCESS_FINE_LOCATION,
                true
            ),
            grantCallback = object : () -> Unit {
                override fun invoke() { startScan() }
            },
        )
    }
    private fun showAddDialog() {
        addDialog= TipsDialog().setTips(resources.getString(R.string.DialogAddNow))
        addDialog?.show(childFragmentManager,"WifiManagerFragment")
    }
    /**
     * Checks in order: GPS first, then Wi-Fi, and only when both are on does it scan and show the
     * list sheet. The settings alert does not rescan by itself.
     */
    private fun ensureWifiReady() {
        if (!isGpsEnabled()) {
            showLocationSettingDialog()
        } else if (!wifiManager.isWifiEnabled()) {
            CommonAlertDialog()
                .setTitle(resources.getString(R.string.uable_to_get_wlan))
                .setContent(resources.getString(R.string.wifi_cannot))
                .setSecondaryText(resources.getString(R.string.go_to_the_settings))
                .setLeftClickListener {
                    val map = hashMapOf<String, String>()
                    map["isWithdraw"] = "cancel"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                    it.dismiss()
                }
                .setRightClickListener {
                    val map = hashMapOf<String, String>()
                    map["isWithdraw"] = "confirm"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", map)
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                    it.dismiss()
                }
                .show(childFragmentManager, tag)
        } else {
            wifiManager.scanWifi()
            loadingDialog?.show()
        }
    }
    /**
     * For SSIDs longer than 10 characters containing "HIK-IPT", the password is the nine
     * characters before the last one. For "HIK-IPT-ABCDEFGHIJK" (length 19), substring(9, 18)
     * gives "BCDEFGHIJ". Otherwise it uses a stored password, or the fixed "12345678".
     */
    private fun fillPassword(accessPoint: AccessPoint) {
        val ssidName = accessPoint.ssid
        if (ssidName.length>10){
            if (ssidName.contains("HIK-IPT")){
                val password = ssidName.substring(ssidName.length - 10, ssidName.length - 1)
                binding.inputField.setText(password)
                return
            }
        }
        if (WifiPasswordStore.containsSsid(ssidName)){
            binding.inputField.setText(WifiPasswordStore.getPasswordBySsid(ssidName))
        }else{
            binding.inputField.setText("12345678")
        }
    }
    /**
     * Any earlier timer is cancelled first, so only the latest submit can raise a retry. busy is
     * cleared here to re-allow the wrong-password toast. After 8000 ms the retry fires only if the
     * fragment is still added and resumed and the tip dialog is still showing.
     */
    private fun startOverTimeJob() {
        cancelOverTimeJob()
        overTimeJob = CoroutineScope(Dispatchers.Main).launch {
            viewModel.busy=false
            delay(8000)
            if (isAdded.not() || isResumed.not()) {
                return@launch
            }
            if (addDialog?.isVisible==true){
                viewModel.triggerRetry()
            }
        }
    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)
        viewModel = ViewModelProvider(this)[CommonEventViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides the shared header for this screen, and binding.handler exposes this fragment to
        // the layout's bindings.
        fragmentViewModel().setHeaderVisible(false)
        binding = FormBinding.inflate(inflater, container, false)
        binding.handler=this
        return binding.root
    }
    /**
     * The list sheet is dismissed here rather than in onDestroyView, so it can outlive one view
     * but not the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog=null
    }
    /**
     * Releases wifiManager with the view; setupCallbacks registers fresh listeners when a new view
     * is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        wifiManager.release()
    }

    /**
     * The order matters: the adapter exists before initViews attaches it, the "type" argument is
     * read before any navigation, and listeners and the loading dialog exist before the permission
     * request can start a scan.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListAndInput()
        readArguments()
        initViews()
        setupCallbacks()
        observeViewModel()
        requestLocationPermission()
    }
}
