/*
 * Drives an email-and-password sign-in screen: it restores saved values into the two fields,
 * checks them on each edit, offers email-domain completions, and sends the pair to
 * LoginAndRegistViewModel.login once the privacy checkbox is ticked. The result comes back through
 * the loginResult LiveData, where success stores tokens and credentials and navigates up, while
 * failures show toasts and count toward a captcha dialog. The view models are fetched in onCreate
 * because onCreateView binds the login view model into the layout, so that order must hold. Two
 * flags cleared in onStop make the next login result and the next address edit skip their usual
 * handling once.
 */
package com.hikvision.b_sight_home.login_regist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiClient
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceManagerViewModel
import com.hikvision.b_sight_home.R
import com.hikvision.b_sight_home.adapter.LanguageAdapter
import com.hikvision.b_sight_home.binding.HomeMainBinding
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.login.repository.RepositoryFactory
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.retrofit.ExceptionHelper
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.userlogin.AppPageViewModel
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.agreePrivacy
import hik.common.sight.businesscommon.utils.isEmail
import hik.common.sight.uicommon.widget.AgreementDialog
import hik.common.sight.uicommon.widget.AnimationDialog
import hik.common.sight.uicommon.widget.CaptchaDialog

class LoginFragment : Fragment() {


    /**
     * One dialog instance is reused: it is shown on every login attempt and dismissed at the top
     * of every loginResult delivery, whatever the outcome.
     */
    private var loadingDialog = AnimationDialog()


    /**
     * When false, the next loginResult delivery is consumed without handling and the flag is set
     * back to true; onStop clears it and a login click sets it.
     */
    private var awaitLoginResult = true
    /**
     * When false, the next address-field edit skips updateEmailSuggestions once and re-arms the
     * flag; only onStop clears it.
     */
    private var shouldFilterEmail = true
    /**
     * Raised only by result code 101010; at 3 or more the login button opens the captcha dialog
     * instead of logging in, and the dialog's first callback drops it back to 2.
     */
    private var failCount = 0

    private lateinit var binding: HomeMainBinding
    private lateinit var loginAndRegistViewModel: LoginAndRegistViewModel
    private lateinit var pageViewModel: AppPageViewModel
    private lateinit var deviceManagerViewModel: DeviceManagerViewModel


    /**
     * Wraps the entrance value in a one-entry map under the key "entrance" and sends it with the
     * given event name.
     */
    private fun trackEvent(entrance: String, loginEvent: String) {
        val fetchParam = HashMap<String, String>()
        fetchParam["entrance"] = entrance
        Analytics.trackEventWithParams(loginEvent, fetchParam)
    }


    /**
     * Ten domain suffixes, each starting with "@", matched by substring in updateEmailSuggestions.
     */
    private val emailSuffixList = listOf(
        "@gmail.com", "@outlook.com", "@yahoo.com", "@protonmail.com",
        "@icloud.com", "@mail.com", "@inbox.com", "@zoho.com",
        "@gmx.com", "@fastmail.com"
    )

    /**
     * Offered when login is pressed with the checkbox unticked. The second callback ticks the
     * checkbox but does not resend the login, so the user must press the button again; the last
     * two callbacks log an entrance event and open a route from the companion object.
     */
    private fun showPrivacyAgreementSheet() {
        val agreementDialog = AgreementDialog().setListeners(
            {


            }, {
                binding.cb.isChecked = true


            }, {
                trackEvent("loginWindowPage", "Account_Service_Entrance")
                navigateFragment(PRIVACY_FRAGMENT)
            },
            {
                trackEvent("loginWindowPage", "Account_Privacy_Entrance")
                navigateFragment(SETTING_FRAGMENT)
            })
        agreementDialog.show(childFragmentManager, "")
    }

    /**
     * Runs before bindListeners, so filling the fields here fires none of the text watchers; the
     * address field gets the "account" value and the password field the "password" value.
     */
    private fun restoreSavedLogin() {
        binding.serverAddressEditText.setText(
            SafeStorageUtil.INSTANCE.getLoginDataEncrypted(
                requireContext(),
                "account"
            )
        )
        binding.serverPortEditText.setText(
            SafeStorageUtil.INSTANCE.getLoginDataEncrypted(
                requireContext(),
                "password"
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restore comes first and refreshLoginButtonState last, so the button state reflects the
        // restored values as soon as the view appears.
        restoreSavedLogin()
        bindListeners()
        observeLoginResult()
        refreshLoginButtonState()
        // The two link callbacks mirror those of the agreement sheet but log "loginPage" as the
        // entrance.
        val agreementText = AgreementTextHelper()
        agreementText.setAgreementText(
            requireContext(), binding.desc, R.color.home_agreement_link,
            {
                trackEvent("loginPage", "Account_Service_Entrance")
                navigateFragment(PRIVACY_FRAGMENT)
            }, {
                trackEvent("loginPage", "Account_Privacy_Entrance")
                navigateFragment(SETTING_FRAGMENT)
            })

    }

    /**
     * Selected state, enabled state and text colour all follow the same isFormValid result, which
     * is evaluated three times here.
     */
    private fun refreshLoginButtonState() {
        binding.btnLogin.isSelected = isFormValid()
        binding.btnLogin.isEnabled = isFormValid()
        if (isFormValid()) {
            binding.btnLogin.setTextColor(
                resources.getColor(
                    R.color.home_button_text_on
                )
            )

        } else {
            binding.btnLogin.setTextColor(
                resources.getColor(
                    R.color.home_button_text_off
                )
            )
        }
    }

    fun isFormValid(): Boolean {
        if (binding.serverAddressEditText.text.toString().isEmpty()) return false
        if (binding.serverPortEditText.text.toString().isEmpty()) return false
        if (!isEmail(binding.serverAddressEditText.text.toString())) return false
        if (binding.serverPortEditText.text.toString().length < 8) return false
        if (binding.serverPortEditText.text.toString().length > 30) return false
        return true
    }


    fun bindListeners() {


        // Any change to the checkbox hides both clear icons, whichever field they belong to.
        binding.cb.setOnCheckedChangeListener { buttonView, isChecked ->

            binding.close.visibility = View.GONE
            binding.point.visibility = View.GONE
        }


        //登录按钮
        binding.btnLogin.setOnClickListener {
            // The network is bound before any check, so it happens even when the click goes no
            // further than the agreement sheet.
            NetworkManager.INSTANCE.bindToNetwork()



            // agreePrivacy runs on every click while the box is ticked, not only the first time.
            if (binding.cb.isChecked) {
                agreePrivacy()
            } else {
                showPrivacyAgreementSheet()
                return@setOnClickListener
            }
            // With failCount at 3 no request is sent; the user has to get through the captcha
            // dialog first.
            if (failCount >= 3) {
                showTooManyFailuresDialog()
            } else {
                // Set before the request so that a flag cleared by an earlier onStop cannot drop
                // this attempt's result.
                awaitLoginResult = true
                loadingDialog.show(childFragmentManager, "LoginFragment")
                loginAndRegistViewModel.login(
                    binding.serverAddressEditText.text.toString(),
                    binding.serverPortEditText.text.toString()
                )

            }


        }
        binding.btnIoTDevice.setOnClickListener { findNavController().popBackStack() }
        // Toggles the password field between two input types, then moves the cursor to the end
        // because changing the input type can reset the selection.
        binding.maintenance.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.serverPortEditText.inputType = 144
            } else {
                binding.serverPortEditText.inputType = 225
            }
            binding.serverPortEditText.setSelection(binding.serverPortEditText.text.length)
        }
        binding.serverPortEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Refreshes the button, then shows the clear icon only while the field is non-empty
            // and focused; an empty field always forces the "off" text colour.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshLoginButtonState()
                if (s.toString().isNotEmpty()) {
                    if (binding.serverPortEditText.hasFocus()) {
                        binding.close.visibility = View.VISIBLE
                    } else {
                        binding.close.visibility = View.GONE
                    }
                    if (isFormValid()) {
                        binding.btnLogin.setTextColor(
                            resources.getColor(
                                R.color.home_button_text_on
                            )
                        )
                    } else {
                        binding.btnLogin.setTextColor(
                            resources.getColor(
                                R.color.home_button_text_off
                            )
                        )
                    }
                } else {


                    binding.btnLogin.setTextColor(
                        resources.getColor(
                            R.color.home_button_text_off
                        )
                    )
                    binding.close.visibility = View.GONE
                }

            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.serverAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The point icon appears only for a non-empty, focused field and is hidden whenever
            // the field empties. Suggestions are then updated unless shouldFilterEmail was cleared
            // by onStop, in which case this one edit re-arms the flag.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                if (binding.serverAddressEditText.text.isNotEmpty()) {
                    if (binding.serverAddressEditText.hasFocus()) {
                        binding.point.visibility = View.VISIBLE
                    }
                }
                if (binding.serverAddressEditText.text.isEmpty()) {
                    binding.point.visibility = View.GONE
                }
                refreshLoginButtonState()

                if (isFormValid()) {

                    binding.btnLogin.setTextColor(
                        resources.getColor(
                            R.color.home_button_text_on
                        )
                    )
                } else {

                    binding.btnLogin.setTextColor(
                        resources.getColor(
                            R.color.home_button_text_off
                        )
                    )
                }
                if (shouldFilterEmail) {
                    updateEmailSuggestions(s.toString())
                } else {
                    shouldFilterEmail = true
                }


            }


            override fun afterTextChanged(s: Editable?) {}
        })


        // Binds the network before leaving, as the login button does, then logs the register event
        // and navigates.
        binding.name.setOnClickListener {

            NetworkManager.INSTANCE.bindToNetwork()
            trackEvent("loginPage", "Account_Register")
            findNavController().navigate(R.id.home_register)
        }
        binding.password.setOnClickListener {
            NetworkManager.INSTANCE.bindToNetwork()
            Analytics.trackEventEnd("Account_ForgetPwd")
            findNavController().navigate(R.id.home_forgot_password)

        }
        // A tap on the background hides the suggestion list and both icons and moves focus to the
        // container. Both one-shot focus listeners are then re-armed, since either may have
        // removed itself.
        binding.homeContent.setOnClickListener {
            if (binding.mainList.visibility == View.VISIBLE) {
                binding.mainList.visibility = View.GONE
            }
            binding.serverAddressEditText.clearFocus()
            binding.serverPortEditText.clearFocus()
            binding.homeContent.requestFocus()
            binding.point.visibility = View.GONE
            binding.close.visibility = View.GONE
            bindEmailFocusListener()
            bindPasswordFocusListener()


        }
        // Initial arming of both one-shot focus listeners.
        bindEmailFocusListener()
        bindPasswordFocusListener()
        // Clearing the text fires the password watcher, which hides the icon and turns the button
        // off; the focus listener is re-armed for the next focus.
        binding.close.setOnClickListener {
            binding.serverPortEditText.setText("")
            bindPasswordFocusListener()
            binding.close.visibility = View.GONE
        }

        binding.point.setOnClickListener {
            binding.serverAddressEditText.setText("")
            bindEmailFocusListener()
            binding.point.visibility = View.GONE
        }
    }

    private fun observeLoginResult() {
        // Registered against viewLifecycleOwner, so a rebuilt view gets a fresh observer, which
        // LiveData hands the latest stored result. After onStop that first delivery is dropped
        // through awaitLoginResult.
        loginAndRegistViewModel.loginResult.observe(viewLifecycleOwner) { result ->
            loadingDialog.dismiss()

            if (!awaitLoginResult) {
                awaitLoginResult = true
                return@observe
            }
            // A network error leaves failCount untouched and skips all code handling.
            if (result.netWorkError) {
                Toast.makeText(context, R.string.home_network_error, Toast.LENGTH_SHORT).show()
                return@observe
            }

            when (result.code) {
                // A null code counts as success only with a non-empty access token; an empty token
                // shows the message ExceptionHelper gives for 100500 and stops there, storing
                // nothing.
                null -> {
                    if (result.accessToken.isEmpty()) {
                        Toast.makeText(
                            context,
                            ExceptionHelper.handle(100500, requireContext()).second,
                            Toast.LENGTH_SHORT
                        ).show()
                        return@observe
                    }

                    // Tokens, then credentials, then the email in SettingConfig are written before
                    // requestLogin and navigation, so they are in place once the screen is left.
                    SafeStorageUtil.INSTANCE.setTokenEncrypted(
                        requireContext(),
                        result.accessToken,
                        result.refreshToken,
                        result.ssoUserId
                    )
                    SafeStorageUtil.INSTANCE.setAccountEncrypted(
                        requireContext(),
                        binding.serverAddressEditText.text.toString(),
                        binding.serverPortEditText.text.toString()
                    )
                    SettingConfig.instance.email = binding.serverAddressEditText.text.toString()
                    fragmentViewModel().requestLogin()

                    // The SDK event is posted only when GlobalState.deviceEnabled is false.
                    if (!GlobalState.deviceEnabled) {
                        GlobalState.sdkEventLiveData.postValue(Event(true))
                    }
                    findNavController().navigateUp()
                }


                // Shows the failure toast without touching failCount.
                101001 -> {

                    Toast.makeText(context, R.string.home_login_failed, Toast.LENGTH_SHORT)
                        .show()
                }

                else -> {
                    // Only 101010 counts toward the limit. Tracing it: failCount 2 becomes 3 and
                    // the captcha dialog opens at once; its first callback sets it to 2, so one
                    // more 101010 reopens it.
                    if (result.code == 101010) {
                        failCount++
                        if (failCount >= 3) {
                            showTooManyFailuresDialog()
                        }
                    }
                    Toast.makeText(context, R.string.home_login_failed, Toast.LENGTH_SHORT)
                        .show()
                }
            }


        }
    }

    // One-shot listener: re-armed by the password field and by the clear/container clicks
    private fun bindEmailFocusListener() {

        // When the address field gains focus it re-arms the password listener and swaps the
        // visible icon to its own; losing focus hides its icon.
        binding.serverAddressEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->

                if (hasFocus) {
                    bindPasswordFocusListener()
                    binding.close.visibility = View.GONE
                    if (binding.serverAddressEditText.text.toString().length > 0) {
                        binding.point.visibility = View.VISIBLE
                    }

                } else {
                    binding.point.visibility = View.GONE
                }
                binding.serverAddressEditText.onFocusChangeListener = null
            }
    }

    /**
     * Mirror of bindEmailFocusListener for the password field: gaining focus re-arms the address
     * listener and shows the clear icon only if the field has text.
     */
    private fun bindPasswordFocusListener() {
        binding.serverPortEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    bindEmailFocusListener()
                    binding.point.visibility = View.GONE
                    if (binding.serverPortEditText.text.toString().length > 0) {
                        binding.close.visibility = View.VISIBLE
                    }
                } else {
                    binding.close.visibility = View.GONE

                }
                binding.serverPortEditText.onFocusChangeListener = null
            }
    }

    /**
     * The view models must exist before onCreateView, which calls binding.setHandler with
     * loginAndRegistViewModel; the lateinit fields would throw if this moved later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this@LoginFragment
        val factory = RepositoryFactory.createViewModelFactory(RepositoryFactory.createRepository(ApiClient.loginApi))
        // Scoped to this fragment with the repository-backed factory; the page and device view
        // models come from the activity scope.
        loginAndRegistViewModel = ViewModelProvider(activity, factory).get(
            LoginAndRegistViewModel::class.java
        )

        pageViewModel =
            ViewModelProvider(requireActivity()).get(AppPageViewModel::class.java)
        deviceManagerViewModel =
            ViewModelProvider(requireActivity()).get(DeviceManagerViewModel::class.java)
        NetworkManager.INSTANCE.bindToNetwork()

        pageViewModel.loadAppPages(requireContext())


    }


    /**
     * Both flags are cleared together, so after a stop the next login result and the next address
     * edit are each handled one time less.
     */
    override fun onStop() {
        super.onStop()
        shouldFilterEmail = false
        awaitLoginResult = false

    }

    fun updateEmailSuggestions(input: String) {
        val suffixMatches = mutableListOf<String>()
        if (input.contains("@")) {
            val parts = input.split("@")
            if (parts.size > 1) {
                emailSuffixList.forEach { suffix ->
                    if (suffix.contains("@${parts[1]}")) {
                        suffixMatches.add(suffix)
                    }
                }
            }
            if (suffixMatches.isNotEmpty()) {
                binding.mainList.visibility = View.VISIBLE
                showEmailSuggestions(suffixMatches, parts[0])
            } else {
                binding.mainList.visibility = View.GONE
            }

        } else {
            if (input.isEmpty()) {
                binding.mainList.visibility = View.GONE
            } else {
                binding.mainList.visibility = View.VISIBLE
                showEmailSuggestions(emailSuffixList, input)
            }
        }
    }

    /**
     * A new layout manager and adapter are set on every call. The adapter gets the typed prefix,
     * and picking an entry writes the returned string into the address field and hides the list.
     */
    private fun showEmailSuggestions(list: List<String>, suffix: String) {
        binding.mainList.layoutManager = LinearLayoutManager(requireContext())
        val adapter = LanguageAdapter(list, suffix) { email ->
            binding.serverAddressEditText.setText(email)
            binding.mainList.visibility = View.GONE
        }
        binding.mainList.adapter = adapter

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Called before the binding exists, so it does not depend on any view.
        fragmentViewModel().setPageState(false, 0)
        binding = HomeMainBinding.inflate(inflater, container, false)
        binding.setHandler(loginAndRegistViewModel)
        binding.lifecycleOwner = this


        return binding.root
    }

    /**
     * The first callback resets failCount to 2, which leaves exactly one more 101010 failure
     * before the dialog is needed again; the second callback does nothing.
     */
    private fun showTooManyFailuresDialog() {

        CaptchaDialog(
            requireContext(),
            R.style.home_captcha_dialog
        ).setListeners({
            failCount = 2
        }, {}).show()


    }

    companion object {
        /**
         * Route strings handed to navigateFragment from the agreement sheet and from the agreement
         * text links.
         */
        private const val PRIVACY_FRAGMENT = "PrivacyFragment://privacyFragment/112"
        private const val SETTING_FRAGMENT = "settingGraph://privacyAndHistoryFragment"
    }

}
