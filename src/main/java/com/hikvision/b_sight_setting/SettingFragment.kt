/*
 * Builds a settings page that shows the login state, a pager of per-device plans with indicator
 * dots, and several entry frames that navigate to other screens. onCreate creates the view models
 * first, so onCreateView can bind settingViewModel, and onViewCreated then sets visibility from
 * GlobalState.logEnabled, registers the LiveData observers, calls loadDevices, attaches click
 * handlers, and finally sizes the card from the visibilities set so far. onResume runs after that
 * on every return and overrides parts of the layout according to whether an access token is
 * stored. The fragment shares GlobalState.cameraInfoList with other screens and keeps the selected
 * device in currentDevid. Login runs as a chain of observers: a token-expiry result either
 * requests a JWT session or refreshes the token first, and a successful session opens the user
 * info page.
 */
package com.hikvision.b_sight_setting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiClient
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_devicemanager.viewmodel.ViewModelFactory
import com.hikvision.b_sight_setting.adapter.DevicePlanAdapter
import com.hikvision.b_sight_setting.binding.MainPageBinding
import com.hikvision.b_sight_setting.utils.showClearCacheDialog
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel
import com.hikvision.payment.bean.Device
import com.hikvision.payment.utils.dpToPxInt
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.SightState
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.callback.CameraViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.ExceptionHelper
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.userlogin.isRefreshTokenInvalid
import hik.common.sight.businesscommon.login.repository.LoginRepositoryFactory
import hik.common.sight.businesscommon.login.repository.RepositoryFactory
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.checkExtendPrivacy
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.dp
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showLoginDialog
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.stringToBitmap
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.DebouncedClickListener2
import hik.common.sight.uicommon.widget.util.DpUtils
import app.log.Logger

class SettingFragment : Fragment() {
    companion object {
    }

    /**
     * Stateless error callback passed to WildCoverManager.getBalance in loadDevices; it receives
     * an integer code and a message.
     */
    private object ErrorLogCallback : (Int, String) -> Unit {
        override fun invoke(code: Int, msg: String) {
            val message = "code: $code   msg: $msg"
        }
    }

    /**
     * Assigned in onCreateView, so onViewCreated, onResume and every observer may use it, but any
     * access before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainPageBinding

    /**
     * Fragment-scoped, so its settingType and settingIndex keep the last balance counts across
     * view recreation, and loadDevices shows them before a fresh balance arrives.
     */
    private lateinit var settingViewModel: SettingViewModel

    private lateinit var loginAndRegistViewModel: LoginAndRegistViewModel

    /**
     * Fragment-scoped and created lazily by the viewModels delegate on first access.
     */
    private val sharedViewModel: RemoteWarrantyDeviceViewModel by viewModels()

    /**
     * Activity-scoped; its cameraList result replaces GlobalState.cameraInfoList and feeds the
     * device pager.
     */
    private lateinit var wildCoverViewModel: CameraViewModel

    /**
     * Non-null only between a LOADING and the next SUCCESS or ERROR of actionEvent; clearing it
     * lets the next LOADING create a fresh dialog.
     */
    private var statusDialog: AnimationDialog? = null

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other fragments
     * of this activity get with the same factory.
     */
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel
    private lateinit var factory: ViewModelFactory

    private var currentDevid = 0

    /**
     * Wraps type under the "result" key, e.g. trackEvent("mePage", "Payment_GetIn") sends
     * Payment_GetIn with {result=mePage}.
     */
    private fun trackEvent(type: String, event: String) {
        val args = hashMapOf("result" to type)
        Analytics.trackEventWithParams(event, args)
    }

    /**
     * With logging enabled, overlayFrame, cardFrame, rootLayout, actionLayout, leftFrame and both
     * panels become visible and emptyPanel is hidden. With it disabled, all of those are hidden
     * and emptyPanel alone is shown. rightFrame is only hidden here; onViewCreated shows it
     * separately. loadDevices runs afterwards and may hide actionLayout again.
     */
    private fun updateVisibility() {
        val logEnabled = GlobalState.logEnabled
        binding.overlayFrame.visibility = if (logEnabled) View.VISIBLE else View.GONE

        if (!logEnabled) {
            binding.cardFrame.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
            binding.leftFrame.visibility = View.GONE
            binding.overlayFrame.visibility = View.GONE
            binding.rightFrame.visibility = View.GONE
        } else {
            binding.cardFrame.visibility = View.VISIBLE
            binding.rootLayout.visibility = View.VISIBLE
            binding.actionLayout.visibility = View.VISIBLE
            binding.leftFrame.visibility = View.VISIBLE
        }

        binding.rightPanel.visibility = if (logEnabled) View.VISIBLE else View.GONE

        binding.leftPanel.visibility = if (logEnabled) View.VISIBLE else View.GONE

        // The inverse of the other panels: it is the only one shown when logging is off, and its
        // click forwards to bottomFrame.
        binding.emptyPanel.visibility = if (logEnabled) View.GONE else View.VISIBLE

        if(!logEnabled){
            binding.cardFrame.visibility = View.GONE
            binding.rootLayout.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
            binding.leftFrame.visibility = View.GONE
        }

        binding.leftFrame.visibility = if(logEnabled) View.VISIBLE else View.GONE

    }

    /**
     * Stays null unless loadDevices finds cameras, so the cameraList observer's safe call skips
     * updates when no pager was built.
     */
    private var devicePlanAdapter: DevicePlanAdapter? = null

    /**
     * Shows the cached counts first, then, only if there are cameras and logging is enabled,
     * requests the balance, builds the Device list, the indicator dots, the adapter and the page
     * callback.
     */
    private fun loadDevices() {

        if (isAgreePrivacy()) {
            fragmentViewModel().showPrivacyPolicy()
        }

        binding.countView.text = settingViewModel.settingType.toString()
        binding.hintView.text = settingViewModel.settingIndex.toString()
        // Both conditions are needed; an empty camera list or disabled logging takes the else
        // branch and hides actionLayout.
        if (GlobalState.cameraInfoList.size > 0 && GlobalState.logEnabled) {
            binding.actionLayout.visibility = View.VISIBLE
            // The pager opens on page 0, so the first camera's devid matches the page shown first.
            currentDevid = GlobalState.cameraInfoList[0].devid
            val freeVersionMessage = "freeVersion: ${SightState.isFirstStart}"
            binding.captionLayout.visibility =
                if (SightState.isFirstStart) View.GONE else View.VISIBLE
            // The callback overwrites the two counts and writes hdPic and hdVideo back into
            // settingViewModel, so the next loadDevices displays them before this request returns.
            WildCoverManager.getInstance().getBalance(
                requireActivity() as AppCompatActivity, ErrorLogCallback
            ) {
                val balanceMessage = "BalanceInfo: ${it}"
                binding.countView.text = it.hdPic.toString()
                binding.hintView.text = it.hdVideo.toString()
                settingViewModel.settingIndex = it.hdVideo
                settingViewModel.settingType = it.hdPic
            }
            // Only the first entry gets the true flag; three cameras give true, false, false.
            val devices = ArrayList<Device>()
            GlobalState.cameraInfoList.forEachIndexed { index, cameraBeam ->
                devices.add(Device(cameraBeam, index == 0))
            }
            // A single device needs no indicator, so the banner and spacer are hidden for it.
            if (devices.size > 1) {
                // one page indicator dot per device, the first one selected
                devices.forEachIndexed { index, cameraBeam ->
                    val view = View(requireContext()).apply {
                        setBackgroundResource(R.drawable.bg_device_plan_index)
                    }
                    // Each dot is a 4dp square, and every dot after the first has a 12dp start
                    // margin; three devices give margins of 0, 12 and 12 dp.
                    val layout =
                        LinearLayoutCompat.LayoutParams(dpToPxInt(4), dpToPxInt(4))
                    layout.marginStart = if (index == 0) {
                        view.isSelected = true
                        0
                    } else {
                        view.isSelected = false
                        dpToPxInt(12)
                    }

                    binding.bannerLayout.addView(view, layout)
                }
                binding.bannerLayout.visibility = View.VISIBLE
                binding.spacer.visibility = View.VISIBLE
            } else {
                binding.spacer.visibility = View.GONE
                binding.bannerLayout.visibility = View.GONE
            }
            // Clicking a page opens payment for that page's device with a trailing false and
            // tracks it as mePage. The titleLabel click differs: it uses currentDevid with true
            // and tracks pushPage.
            devicePlanAdapter = DevicePlanAdapter(devices) {
                val url = "sight://MembershipPayment/${it.devid}/false"
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.enter_horizontal)
                    .setExitAnim(R.anim.exit_horizontal)
                    .setPopEnterAnim(R.anim.pop_enter_horizontal)
                    .setPopExitAnim(R.anim.pop_exit_horizontal).build()
                navigateFragment(url, navOptions)
                trackEvent("mePage", "Payment_GetIn")
            }
            binding.pager.adapter = devicePlanAdapter
            // Indexes GlobalState.cameraInfoList by page position, which relies on the pages being
            // in that list's order, as they are when both come from it. Dot i is selected exactly
            // when i equals the position; selecting page 2 of 3 selects only the third dot.
            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentDevid = GlobalState.cameraInfoList[position].devid
                    val devicePlanIndex = binding.bannerLayout
                    for (i in 0 until devicePlanIndex.childCount) {
                        val child = devicePlanIndex.getChildAt(i)
                        child.isSelected = position == i
                    }
                }
            })
        } else {
            binding.actionLayout.visibility = View.GONE
        }
    }

    /**
     * settingViewModel and loginAndRegistViewModel are scoped to this fragment, while
     * deviceManagerViewModel and wildCoverViewModel are scoped to the activity and so are shared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = LoginRepositoryFactory.createRepository(ApiClient.loginApi)
        val settingViewModelFactory = LoginRepositoryFactory.createViewModelFactory(repository)
        settingViewModel = ViewModelProvider(this, settingViewModelFactory).get(SettingViewModel::class.java)
        // A second repository is built from the same loginApi, separate from the one behind
        // settingViewModel.
        val repositoryViewModelFactory =
            RepositoryFactory.createViewModelFactory(RepositoryFactory.createRepository(ApiClient.loginApi))
        loginAndRegistViewModel = ViewModelProvider(this, repositoryViewModelFactory).get(
            LoginAndRegistViewModel::class.java
        )
        factory = ViewModelFactory.obtain(requireActivity().application)
        deviceManagerViewModel =
            ViewModelProvider(requireActivity(), factory).get(DeviceManagerViewModel::class.java)
        wildCoverViewModel = ViewModelProvider(requireActivity()).get(CameraViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentViewModel().setPageStatus(true, 3)
        // attachToRoot is false because the fragment manager attaches the returned root. The
        // lifecycleOwner lets bound LiveData update the views.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_setting, container, false)
        binding.lifecycleOwner = this
        binding.bindViewModel(settingViewModel)
        return binding.root
    }

    /**
     * Runs on every resume, so returning from the login page refreshes the avatar and account.
     * Because it runs after onViewCreated, the logged-out branch overrides the visibility that
     * loadDevices set.
     */
    override fun onResume() {
        super.onResume()
        val head = SettingConfig.getInstance().userHead
        // An empty stored head leaves the current image unchanged.
        if(head.isNotEmpty()) binding.avatarImage.setImageBitmap(head.stringToBitmap())
        if (SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), "accessToken").isNotEmpty()) {

            binding.titleView.text =
                SafeStorageUtil.INSTANCE.getLoginDataEncrypted(requireContext(), "account")

            binding.titleView.visibility = View.VISIBLE

            binding.infoLayout.visibility = View.VISIBLE

            binding.subtitleView.visibility = View.GONE

            binding.valueView.visibility = View.GONE

        } else {

            // The card height was already set in onViewCreated from the earlier visibility, so
            // hiding these does not resize it.
            binding.captionLayout.visibility = View.GONE

            binding.actionLayout.visibility = View.GONE

            binding.spacer.visibility = View.GONE

        }
    }

    /**
     * The order matters: visibility comes first, observers are registered before loadDevices, and
     * the card height is set last because it reads the visibilities set by updateVisibility and
     * loadDevices.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        updateVisibility()

        binding.leftFrame.setOnClickListener {
            checkPrivacyAgree{
                val navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.enter_horizontal)
                    .setExitAnim(R.anim.exit_horizontal)
                    .setPopEnterAnim(R.anim.pop_enter_horizontal)
                    .setPopExitAnim(R.anim.pop_exit_horizontal).build()
                navigateFragment("navStudy://DownloadListFragment", navOptions)
            }
        }

        // The lambda passed to showClearCacheDialog calls clearCache on the fragment view model.
        observeSuccess(settingViewModel.tokenStateEvent) {
            showClearCacheDialog {
                fragmentViewModel().clearCache()
            }
        }

        // Only results tagged "getAccountCenter" are handled. On SUCCESS a JWT session is
        // requested, and its outcome arrives on tokenResult. On ERROR, code -1 shows a generic
        // toast, an invalid refresh token opens the login dialog, and any other code shows the
        // message ExceptionHelper.handle returns as second.
        observeSuccess(fragmentViewModel().refreshTokenLiveData) { it ->
            if (it.functionTag == "getAccountCenter") {
                when(it.state){
                    ResultState.LOADING -> {}
                    ResultState.SUCCESS -> {
                        loginAndRegistViewModel.jwtSession()
                    }
                    ResultState.ERROR -> {
                        if(it.errorCode == -1){
                            Toast.makeText(requireContext(), R.string.request_failed, Toast.LENGTH_SHORT).show()
                        }else{
                            if (isRefreshTokenInvalid(it.errorCode)) {
                                showLoginDialog()
                            } else {
                                showErrorDialogToast(ExceptionHelper.handle(it.errorCode!!,requireContext()).second)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // false means the token is still valid, so the session is requested directly; true means
        // it is close to expiry, so a refresh runs first and its result comes back on
        // refreshTokenLiveData.
        observeSuccess(settingViewModel.tokenExpireLiveData) {
            if (!it) {
                Logger.log("DeviceSettingViewModel", "Token未过期")
                loginAndRegistViewModel.jwtSession()
            } else {
                Logger.log("DeviceSettingViewModel", "Token即将过期")
                settingViewModel.tryRefreshToken(requireActivity())
            }
        }

        // Success opens the user info page; failure is only logged with its code and message.
        observeSuccess(loginAndRegistViewModel.tokenResult) { result ->
            when (result) {
                is Result.Success -> {
                    navigateToUserInfo()
                }
                is Result.Failure -> {
                    Logger.log("SettingFragment", "${result.code}: ${result.message}")
                }
                else -> {}
            }
        }

        // LOADING shows the dialog synchronously with showNow. SUCCESS dismisses it, resets
        // GlobalState.hasCameraList and shows a success toast. ERROR only dismisses it.
        observeSuccess(fragmentViewModel().actionEvent) { it ->
            Logger.log("SettingFragment", it.status.toString())
            when (it.status) {
                ResultState.LOADING -> {
                    statusDialog = AnimationDialog()
                    statusDialog?.showNow(childFragmentManager, "statusDialog")
                }
                ResultState.SUCCESS -> {
                    statusDialog?.dismiss()
                    statusDialog = null
                    GlobalState.hasCameraList = false
                    showSuccessDialogToast(R.string.operation_succeeded)
                }
                ResultState.ERROR -> {
                    statusDialog?.dismiss()
                    statusDialog = null
                }
                else -> {}
            }
        }

        observeSuccess(wildCoverViewModel.cameraList) { it ->
            when (it) {
                is Result.Success -> {
                    // The shared list is cleared and refilled in place, and null data becomes an
                    // empty list, so every reader of GlobalState.cameraInfoList sees the new
                    // contents.
                    GlobalState.cameraInfoList.apply {
                        clear()
                        addAll(it.data.orEmpty())
                    }
                    val devices = ArrayList<Device>()
                    GlobalState.cameraInfoList.forEachIndexed { index, cameraBeam ->
                        devices.add(Device(cameraBeam, index == 0))
                    }
                    // The adapter is updated only while the fragment is attached.
                    if (isAdded) {
                        devicePlanAdapter?.updateDevices(devices)
                    }
                }
                is Result.Failure -> {
                    // A failure with code 20023 empties the device manager's camera list, and any
                    // other failure starts loginWildCover; in both cases the device plan area is
                    // hidden.
                    if (it.code == 20023) {
                        deviceManagerViewModel.updateCameraList(emptyList())
                    } else {
                        loginAndRegistViewModel.loginWildCover(requireActivity())
                    }
                    binding.actionLayout.visibility = View.GONE
                }

                is Result.Loading -> {
                }
            }
        }

        // Reads GlobalState.cameraInfoList as it is at this moment; later updates reach the pager
        // only through the cameraList observer.
        loadDevices()

        binding.titleLabel.setOnClickListener {
            val url = "sight://MembershipPayment/${currentDevid}/true"
            val navOptions = NavOptions.Builder()
                .setEnterAnim(R.anim.enter_horizontal)
                .setExitAnim(R.anim.exit_horizontal)
                .setPopEnterAnim(R.anim.pop_enter_horizontal)
                .setPopExitAnim(R.anim.pop_exit_horizontal).build()
            navigateFragment(url, navOptions)
            trackEvent("pushPage", "Payment_GetIn")
        }

        // The click is debounced with 10000L. Without an access token it opens the login page;
        // otherwise it starts the token check that the observers above continue.
        binding.rootLayout.setOnClickListener(object : DebouncedClickListener2(10000L) {
            override fun onDebouncedClick(v: View?) {
                checkPrivacyAgree {
                    if (SafeStorageUtil.INSTANCE.getLoginDataEncrypted(
                            requireContext(),
                            "accessToken"
                        ).isEmpty()
                    ) {
                        navigateToLogin()
                    } else {
                        settingViewModel.getTokenStates(requireActivity())
                    }
                }
            }
        })

        // Rounds all four corners of the avatar with the same 32dp radius, converted to pixels.
        binding.avatarImage.setCornerRadius(
            DpUtils.dpToPx(32.0f).toFloat(),
            DpUtils.dpToPx(32.0f).toFloat(),
            DpUtils.dpToPx(32.0f).toFloat(),
            DpUtils.dpToPx(32.0f).toFloat()
        )

        // updateVisibility only ever hides rightFrame, so this is where it becomes visible when
        // logging is enabled.
        binding.rightFrame.visibility = if (GlobalState.logEnabled) View.VISIBLE else View.GONE

        binding.overlayFrame.setOnClickListener {
            checkPrivacyAgree {
                settingViewModel.navigateWithMicroLogin(it)
            }
        }

        binding.badgeFrame.setOnClickListener {
            checkPrivacyAgree {
                settingViewModel.navigateWithMicroLoginAlt(it)
            }
        }

        // Opening the account center needs both the privacy check and the extended privacy check.
        binding.bottomFrame.setOnClickListener {
            checkPrivacyAgree {
                checkExtendPrivacy {
                    settingViewModel.navigateToAccountCenter(it)
                }
            }
        }

        // performClick routes through bottomFrame's listener, so the same two checks apply.
        binding.emptyPanel.setOnClickListener {
            binding.bottomFrame.performClick()
        }

        binding.rightFrame.setOnClickListener {
            checkPrivacyAgree {
                findNavController().navigate(R.id.rightEntryFragment)
            }
        }

        // Cameras shown without a caption give a 120dp card, and a visible caption gives 190dp
        // whether or not actionLayout is visible; otherwise the layout's own height stays. This
        // runs once, so later visibility changes do not resize the card.
        if (binding.actionLayout.visibility == View.VISIBLE) {
            if (binding.captionLayout.visibility == View.GONE) {
                binding.cardFrame.apply {
                    this.layoutParams.height = 120.dp
                }
            }
        }
        if (binding.captionLayout.visibility == View.VISIBLE) {
            binding.cardFrame.apply {
                this.layoutParams.height = 190.dp
            }
        }
    }


    /**
     * Tracks Account_Login with entrance mePage, then navigates by deep-link URI with the same
     * slide animations used elsewhere.
     */
    fun navigateToLogin() {
        val args = hashMapOf("entrance" to "mePage")
        Analytics.trackEventWithParams("Account_Login", args)
        findNavController()
            .navigate(
                Uri.parse("Home://loginFragment"), NavOptions.Builder()
                    .setEnterAnim(R.anim.enter_horizontal)
                    .setPopEnterAnim(R.anim.pop_enter_horizontal)
                    .setExitAnim(R.anim.exit_horizontal)
                    .setPopExitAnim(R.anim.pop_exit_horizontal).build()
            )
    }

    /**
     * Reached when a JWT session request reports success on tokenResult.
     */
    fun navigateToUserInfo() {
        findNavController()
            .navigate(
                Uri.parse("Home://H5UserInfoFragment"), NavOptions.Builder()
                    .setEnterAnim(R.anim.enter_horizontal)
                    .setPopEnterAnim(R.anim.pop_enter_horizontal)
                    .setExitAnim(R.anim.exit_horizontal)
                    .setPopExitAnim(R.anim.pop_exit_horizontal).build()
            )
    }

}
