/*
 * Fills a detail page for one privacy item, picked by `selectedIndex` in a `SceneSettingViewModel`
 * that the whole activity shares. `onCreate` takes four view models from the activity,
 * `onCreateView` inflates the binding, and `onViewCreated` registers observers and then fills the
 * title, value, subtitle and usage text for that item. Text items hide the list and show
 * `emptyView`; items 3 and 4 show a permission list and start a request. When results arrive,
 * observers rebuild the list. Appeal results run `fetchAppeals`, then `appealsLiveData`, then
 * `setImageSceneState`, then the `imageSceneState` observer, then `showAppealPermissions`.
 */
package com.hikvision.b_sight_setting.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.PermissionListAdapter
import com.hikvision.b_sight_setting.binding.ListPageBinding
import com.hikvision.b_sight_setting.data.GoalInfo
import com.hikvision.b_sight_setting.utils.maskAddress
import com.hikvision.b_sight_setting.utils.maskMail
import com.hikvision.b_sight_setting.utils.maskMobile
import com.hikvision.b_sight_setting.utils.maskName
import com.hikvision.b_sight_setting.viewmodel.SceneSettingViewModel
import com.jalvotec.commonsdk.data.CameraInfo
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.businesscommon.callback.ServerViewModel
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.SafeStorageUtil
import hik.common.sight.businesscommon.utils.getFormatString
import hik.common.sight.businesscommon.utils.isLoginAndTokenValid
import hik.common.sight.businesscommon.utils.showToastDialog

class PersonalInfoDetailFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListPageBinding
    /**
     * Taken from the activity's ViewModelProvider, so selectedIndex and sceneEnabled are shared
     * with other fragments of the same activity.
     */
    private lateinit var viewModel: SceneSettingViewModel

    private lateinit var remoteAppealViewModel : RemoteAppealViewModel
    private lateinit var serverViewModel : ServerViewModel

    private lateinit var listViewModel : LoginAndRegistViewModel


    /**
     * Runs block only while isLoginAndTokenValid holds; otherwise the value line shows the
     * not-collected text, because an empty string always falls back in valueOrNotCollected.
     */
    private fun runIfLoggedIn(block: () -> Unit) {
        if (isLoginAndTokenValid(requireContext())) {
            block()
        } else {
            binding.titleView.text = valueOrNotCollected("")
        }
    }


    /**
     * ifBlank treats empty and whitespace-only strings alike, so both "" and "  " become the
     * HSInfoNotCollected text, while any other value is returned unchanged.
     */
    private fun valueOrNotCollected(value: String): String =
        value.ifBlank { getString(R.string.HSInfoNotCollected) }


    /**
     * Puts the localized item name into the titleFormat pattern through getFormatString.
     */
    private fun formatTitle(@StringRes resId: Int): String {
        return getFormatString(requireContext(), R.string.titleFormat, getString(resId))
    }


    /**
     * Builds a new adapter and layout manager on every call, so each call fully replaces the list
     * shown before.
     */
    private fun bindPermissionList(data: List<GoalInfo>) {
        binding.recyclerView.apply {
            adapter = PermissionListAdapter(data)
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Observers are registered for every item, so this guard keeps camera results from replacing
     * the list when another item is open.
     */
    private fun showCameraPermissions(online: List<CameraInfo>) {
        if (viewModel.selectedIndex == 3)
            bindPermissionList(viewModel.buildPositionScenes(requireContext(), online))
    }


    /**
     * Ignores its trigger value and rebuilds from the view model, and only while the appeal item
     * (index 4) is open.
     */
    private fun showAppealPermissions() {
        if (viewModel.selectedIndex == 4)
            bindPermissionList(viewModel.buildImageScenes(requireContext()))
    }


    /** 统一监听所有 LiveData */
    private fun observeViewModels() {
        /** 在线设备状态 */
        observeSuccess(fragmentViewModel().fetchJwtSession()) { isLogin ->
            if (isLogin) showCameraPermissions(GlobalState.cameraInfoList) else showCameraPermissions(emptyList())
        }

        /** 图像申诉记录 */
        observeSuccess(viewModel.imageSceneState) { showAppealPermissions() }

        // Only results tagged "getAppeals" are handled. On SUCCESS the appeal request is retried
        // at requestedPage. On ERROR the callback given to handleTokenResult shows a toast and
        // marks image scenes as absent. Every other tag and state is ignored.
        observeSuccess(fragmentViewModel().refreshTokenResult()) { state ->
            when (state.functionTag) {
                "getAppeals" -> {

                    when (state.state) {
                        ResultState.SUCCESS -> {
                            remoteAppealViewModel.fetchAppeals(requireActivity(), remoteAppealViewModel.requestedPage)
                        }

                        ResultState.ERROR -> {
                            handleTokenResult(state.errorCode) { errorCode ->
                                showToastDialog(getString(getWarrantyErrorMessageId(errorCode)))
                                viewModel.setImageSceneState(false)
                            }
                        }

                        else -> {}
                    }

                }

                else -> {}
            }
        }


        // A Success with null data or an empty list sets the image scene state to false, and a
        // non-empty list sets it to true; a Failure leaves the state unchanged.
        observeSuccess(remoteAppealViewModel.appealsLiveData) { state ->
            when (state) {

                is Result.Success -> {
                    val list = state.data?.list ?: emptyList()
                    if (list.isNotEmpty()) {
                        viewModel.setImageSceneState(true)
                    } else {
                        viewModel.setImageSceneState(false)
                    }

                }

                is Result.Failure -> {}

                else -> {}
            }
        }

    }


    /**
     * navigateUp returns to the previous destination on the navigation back stack.
     */
    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

    private fun hidePermissionList() = setPermissionListVisible(false)

    /**
     * Keeps the two views exclusive: visible=true shows recyclerView and hides emptyView, and
     * false does the reverse.
     */
    private fun setPermissionListVisible(visible: Boolean) {
        binding.recyclerView.isVisible = visible
        binding.emptyView.isGone = visible
    }

    private fun showPermissionList() =setPermissionListVisible(true)


    /**
     * All four view models are fetched here, before the view exists, because onViewCreated and the
     * observers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(SceneSettingViewModel::class.java)
        remoteAppealViewModel = ViewModelProvider(requireActivity()).get(RemoteAppealViewModel::class.java)
        serverViewModel = ViewModelProvider(requireActivity()).get(ServerViewModel::class.java)
        listViewModel = ViewModelProvider(requireActivity()).get(LoginAndRegistViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the branches below start the requests for items 3 and 4.
        observeViewModels()
        binding.apply {
            titleBar.backButton.setOnClickListener { navigateBack(it) }
        }

        // With logEnabled set, sceneEnabled follows login and token validity; without it,
        // sceneEnabled is always true.
        if (GlobalState.logEnabled) {
            viewModel.sceneEnabled = isLoginAndTokenValid(requireContext())
        } else {
            viewModel.sceneEnabled = true
        }

        // Stays empty for every item that hides the list; it is bound once after the when block.
        var list : List<GoalInfo> = emptyList()

        // Indices 5, 6 and any other value not matched below fall into the else branch, which only
        // hides the list.
        when (viewModel.selectedIndex) {

            //个人信息 -- 邮箱
            0 -> {
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.accountItem)
                    // The stored login value under the "account" key is masked and shown only
                    // while logged in; a blank result shows the not-collected text.
                    runIfLoggedIn {
                        titleView.text = valueOrNotCollected(maskMail(SafeStorageUtil.INSTANCE.getLoginDataEncrypted(
                            requireContext(), "account")))
                    }
                    subtitleView.text = getString(R.string.accountSubtitle)

                    emptyView.text = getString(R.string.accountUsage) + "\n" +
                            getString(R.string.personalInfoUsage)

                    hidePermissionList()
                }
            }

            // 个人信息 --- 国家码
            1 -> {
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.countryCodeItem)
                    subtitleView.text = getString(R.string.countryCodeSubtitle)
                    runIfLoggedIn {
                        // The country code is shown unmasked, unlike the mail, address, name and
                        // phone items.
                        titleView.text = valueOrNotCollected(SettingConfig.lazyInstance.countryCode)
                    }
                    emptyView.text = getString(R.string.personalInfoUsage) + "\n" +
                            getString(R.string.countryCodeUsage)
                    hidePermissionList()


                }
            }

            // 个人信息 --- 地址
            2 -> {
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.addressItem)
                    subtitleView.text = getString(R.string.addressSubtitle)
                    runIfLoggedIn {
                        titleView.text = valueOrNotCollected(maskAddress(SettingConfig.lazyInstance.address))
                    }
                    emptyView.text = getString(R.string.addressUsage) + "\n" +
                            getString(R.string.addressUsageDetail)
                    hidePermissionList()

                }
            }

            //在线设备
            3 -> {
                // The list starts from an empty camera list; the fetchJwtSession observer later
                // rebuilds it from GlobalState.cameraInfoList if logged in, or from an empty list
                // if not.
                fragmentViewModel().requestRefresh()
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.cameraItem)
                    titleView.text = getString(R.string.cameraValue)
                    subtitleView.text = getString(R.string.cameraSubtitle)
                    showPermissionList()
                    list = viewModel.buildPositionScenes(requireContext(), emptyList())

                }
            }

            //图像申诉记录
            4 -> {

                // Requests appeals without a page argument; the observer chain later rebuilds the
                // list from imageSceneState.
                remoteAppealViewModel.fetchAppeals(requireActivity())
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.appealItem)
                    subtitleView.text = getString(R.string.appealSubtitle)
                    titleView.text = getString(R.string.appealValue)

                    showPermissionList()
                    list = viewModel.buildImageScenes(requireContext())
                }
            }

            //意见反馈--称呼
            7 -> {
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.feedbackNameItem)
                    // Unlike items 0 to 2, the feedback name is not gated by runIfLoggedIn. The
                    // blank check runs on the masked value.
                    titleView.text =  valueOrNotCollected(maskName(SettingConfig.lazyInstance.feedbackUserName))
                    emptyView.text = getString(R.string.feedbackUsage)
                    subtitleView.text = getString(R.string.feedbackSubtitle)
                    hidePermissionList()

                }
            }

            // 意见反馈--手机号码
            8 -> {
                binding.apply {
                    titleBar.title.text = formatTitle(R.string.feedbackPhoneItem)
                    subtitleView.text = getString(R.string.feedbackSubtitle)
                    // Same pattern as item 7: the phone number is masked first, and the
                    // not-collected text is used only when the masked result is blank.
                    titleView.text = valueOrNotCollected(maskMobile(SettingConfig.lazyInstance.feedbackUserPhone))
                    emptyView.text = getString(R.string.feedbackUsage)
                    hidePermissionList()

                }
            }

            else -> {
                hidePermissionList()
            }
        }
        // Runs for every branch. Text items and the else branch bind an empty list; items 3 and 4
        // bind their initial list until an observer replaces it.
        bindPermissionList(list)


    }

}
