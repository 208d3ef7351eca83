/*
 * Drives a form for filing an appeal about one device, identified by a serial number passed in the
 * fragment arguments. On creation it reads the serial and a type, asks the activity-scoped device
 * view model for device details and, for type 2, prefills the reason and images from the
 * activity-scoped appeal detail. The user picks a reason from a bottom sheet and fills two image
 * slots from the gallery or camera, and each change recomputes whether submit is enabled.
 * Submitting shows a loading dialog and posts the appeal, either directly or, for type 2, once the
 * fragment view model's submit result arrives; a successful post navigates to the success screen.
 */
package com.hikvision.b_sight_setting.ui.appeal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hikvision.b_sight_setting.R
import com.hikvision.b_sight_setting.adapter.SelectionAdapter
import com.hikvision.b_sight_setting.binding.ImageListBinding
import com.hikvision.b_sight_setting.binding.FragmentAppealRequestDetailBinding
import com.hikvision.b_sight_setting.binding.DialogPictureBinding
import com.hikvision.b_sight_setting.utils.intentToUri
import com.hikvision.b_sight_setting.utils.pathToUri
import com.hikvision.b_sight_setting.viewmodel.AppealSubmitViewModel
import com.hikvision.b_sight_setting.views.ImageUploadView
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.db.PermissionRecord
import hik.common.sight.businesscommon.errorcode.getWarrantyErrorMessageId
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.observeSuccess
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.PermissionViewModel
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.viewmodel.RemoteAppealViewModel
import hik.common.sight.businesscommon.device.viewmodel.RemoteWarrantyDeviceViewModel
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.userlogin.handleTokenResult
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.openGallery
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.businesscommon.utils.takePhoto
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.TipsDialog
import app.log.Logger

class AppealRequestDetailFragment : Fragment() {
    private lateinit var binding: FragmentAppealRequestDetailBinding
    /**
     * Scoped to this fragment, so form state such as the image paths, reason and page number lives
     * only as long as this fragment instance.
     */
    private lateinit var viewModel: AppealSubmitViewModel
    /**
     * Obtained from the activity rather than the fragment, so the appeal detail used for
     * prefilling and the post result are shared with other screens hosted by the same activity.
     */
    private lateinit var remoteAppealViewModel: RemoteAppealViewModel
    private lateinit var remoteWarrantyDeviceViewModel: RemoteWarrantyDeviceViewModel

    private var reasonDialog: BottomSheetDialog? = null
    private var pictureDialog: BottomSheetDialog? = null
    /**
     * Camera usage record opened just before the camera is launched; onActivityResult stamps its
     * end time and clears it, so it is non-null only while a photo capture is outstanding.
     */
    private var pendingPhoto: PermissionRecord? = null
    private var loadingDialog: TipsDialog? = null
    private lateinit var permissionTool: PermissionTool

    /**
     * Lazily created and fragment-scoped; it is first touched when a camera record is added or
     * updated.
     */
    private val permissionViewModel by lazy {
        ViewModelProvider(this)[PermissionViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)
        viewModel = ViewModelProvider(this)[AppealSubmitViewModel::class.java]
        remoteAppealViewModel =
            ViewModelProvider(requireActivity())[RemoteAppealViewModel::class.java]
        remoteWarrantyDeviceViewModel = ViewModelProvider(requireActivity())[RemoteWarrantyDeviceViewModel::class.java]
        // Runs before any view exists, so it can only fill view model fields; the image slots are
        // drawn from those fields later, in showExistingPictures.
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Analytics.trackEventWithFlag("CloudSync_EnterRequest", true)
        NetworkManager.INSTANCE.bindToNetwork()
        fragmentViewModel().setLoading(false)
        binding = FragmentAppealRequestDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        reasonDialog?.dismiss()
        reasonDialog = null
        pictureDialog?.dismiss()
        pictureDialog = null
    }

    /**
     * 视图销毁时上报离开申诉页面的埋点事件
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Analytics.trackEvent("CloudSync_EnterRequest")
    }

    /**
     * 视图创建完成后执行初始化操作，包括设置弹窗、图片显示和事件监听等功能的初始化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        showExistingPictures()
        setupReasonDialog()
        setupPictureDialog()
        bindListeners()
    }

    /**
     * 从 Bundle 中加载参数并更新 ViewModel 中的相关数据
     *
     * 此函数根据传入的 arguments 参数，提取序列号和类型信息，
     * 并将其赋值给 ViewModel 中对应的字段
     */
    private fun loadArguments() {
        arguments?.let {
            // The serial number is kept in remark and is used both as the key for the device
            // lookup and to match against the stored appeal detail in prefillFromAppealDetail.
            viewModel.remark = it.getString(SERIAL_NUM_KEY, "")
            viewModel.secondPreview.set(
                getString(R.string.DeviceSerialNumber) + "："
                        + it.getString(SERIAL_NUM_KEY, "")
            )
            // Defaults to 1, the same default openPictureReview uses; only the value 2 switches on
            // prefilling and the two-step submission.
            viewModel.selectedIndex = it.getInt(TYPE_KEY, 1)
        }

        // Called even when arguments are null, in which case remark keeps whatever value the view
        // model already held.
        remoteWarrantyDeviceViewModel.getDevice(requireActivity(), viewModel.remark)
        prefillFromAppealDetail()
    }

    /**
     * 设置监听器，包括图片上传组件事件、按钮点击事件等监听器的绑定
     */
    private fun bindListeners() {
        binding.thirdFrame.setOnClickListener {
            reasonDialog?.show()
        }

        binding.frontUpload.setPicListener {
            // A null path from the upload view is passed on as an empty string.
            PictureReviewFragment.openPictureReview(
                binding.root, it ?: "", getString(R.string.AppealReceiptImage)
            )
        }
        binding.frontUpload.setAddListener {
            Analytics.trackEventEnd("CloudSync_AddAppealPicture")
            // Records which slot the picture dialog is filling: 1 for the receipt image here and 2
            // for the serial image below; getActivePictureView reads it when the gallery or camera
            // result comes back.
            viewModel.pageNumber = 1
            pictureDialog?.show()
        }
        binding.frontUpload.setPathChangeListener {
            viewModel.firstImagePath = it
            // Re-evaluated on every path change, so removing or replacing an image can disable the
            // submit button again.
            viewModel.submitEnabled.set(viewModel.canSubmit())
        }

        binding.backUpload.setPicListener {
            PictureReviewFragment.openPictureReview(
                binding.root, it ?: "", getString(R.string.AppealSerialImage)
            )
        }
        binding.backUpload.setAddListener {
            Analytics.trackEventEnd("CloudSync_AddAppealPicture")
            viewModel.pageNumber = 2
            pictureDialog?.show()
        }
        binding.backUpload.setPathChangeListener {
            viewModel.secondImagePath = it
            viewModel.submitEnabled.set(viewModel.canSubmit())
        }

        binding.labelOne.setOnClickListener {
            findNavController().navigate(R.id.appealInfoFragment)
        }

        binding.backImage.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.submitButton.setOnClickListener {
            Analytics.trackEventWithParams(
                "CloudSync_SubmitAppeal",
                EventParams.createStringParam("type", viewModel.cacheDir)
            )
            showSubmittingDialog()
            submitAppealRequest()
        }
    }

    /**
     * 监听并观察 ViewModel 中的数据变化，处理提交申请、获取设备信息等操作的响应
     */
    private fun observeViewModels() {
        observeSuccess(fragmentViewModel().requestResult) {
            // Results are told apart only by functionTag; a success tagged "getDevice" re-issues
            // the device lookup, and a success tagged "postAppeal" re-runs the whole submission.
            if (it.functionTag == "getDevice") {
                when (it.state) {
                    ResultState.SUCCESS -> remoteWarrantyDeviceViewModel.getDevice(
                        requireActivity(),
                        viewModel.remark
                    )

                    ResultState.ERROR -> {
                        // On a getDevice error only the token handling runs; the empty lambda
                        // means no message is shown.
                        handleTokenResult(it.errorCode) {}
                    }

                    else -> null
                }
            }
            if (it.functionTag == "postAppeal") {
                when (it.state) {
                    ResultState.SUCCESS -> submitAppealRequest()

                    ResultState.ERROR -> {
                        // Only a postAppeal error closes the loading dialog opened by the submit
                        // button; the error code is passed to token handling, which calls the
                        // lambda to show a toast with the mapped warranty message.
                        dismissLoadingDialog()
                        handleTokenResult(it.errorCode) { error ->
                            showToastDialog(getString(getWarrantyErrorMessageId(error)))
                        }
                    }

                    else -> null
                }
            }
        }
        observeSuccess(viewModel.submitResult) {
            // Second step of the type 2 path: viewModel.submit produces submitResult, and its
            // value is what gets posted as the appeal.
            remoteAppealViewModel.postAppeal(requireActivity(), it)
        }

        observeSuccess(remoteWarrantyDeviceViewModel.deviceLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    // The `!!` assumes a success always carries data; a null payload would throw
                    // here. A missing warranty end time is formatted from an empty string.
                    viewModel.secondImageName.set(getEnglishFormatTimeEndDay(result.data!!.warrantyEndTime.orEmpty()))
                    viewModel.cacheDir = result.data!!.deviceModelCode ?: ""
                    Analytics.trackEventWithParams(
                        "CloudSync_EnterRequest",
                        EventParams.createStringParam("type", viewModel.cacheDir)
                    )
                    viewModel.firstImageName.set(result.data!!.alias)
                    viewModel.firstPreview.set(result.data!!.picture)
                }

                is Result.Failure -> {
                    // A failed device lookup is only logged, so the header fields keep their
                    // previous values.
                    Logger.d(TAG, "code:${result.code}  message:${result.message}")
                }

                is Result.Loading -> {}
            }
        }
        // Reason changes arrive both from the reason sheet and from prefilling, and each one
        // recomputes submitEnabled.
        viewModel.reasonId.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    viewModel.submitEnabled.set(viewModel.canSubmit())
                }
            }
        )

        observeSuccess(remoteAppealViewModel.postAppealLiveData) { result ->
            when (result) {
                is Result.Success -> {
                    dismissLoadingDialog()
                    Logger.d(TAG, result.data)
                    // Navigation happens only on success; the Failure and Loading branches below
                    // do nothing.
                    findNavController().navigate(R.id.appealSubmitSuccessFragment)
                }

                is Result.Failure -> {}
                is Result.Loading -> {}
            }
        }
    }

    /**
     * 从申诉详情数据预填充表单信息，包括选中原因、图片路径等
     */
    private fun prefillFromAppealDetail() {
        if (viewModel.selectedIndex == 2) {
            val appealDetail = remoteAppealViewModel.getAppealDetail()
            // Prefilling needs a stored detail whose serial number equals the one this page was
            // opened with; a null serial or a different device leaves the form empty.
            if (appealDetail.serialNumber != null && viewModel.remark == appealDetail.serialNumber) {
                viewModel.checkItems.forEach {
                    // Reasons are matched by comparing each item's localized string with the
                    // stored reason text, so every item whose text matches is marked selected, and
                    // the last match decides reasonId.
                    if (getString(it.reasonId) == appealDetail.appealReason) {
                        it.selected.set(true)
                        viewModel.reasonId.set(it.reasonId)
                    }
                }
                val appealImages = appealDetail.appealImages ?: emptyList()
                // Images are copied only when there are at least two, and only the first two are
                // used: with three stored images slots 1 and 2 get images 0 and 1, and with one
                // stored image neither slot is filled.
                if (appealImages.size >= 2) {
                    viewModel.firstImagePath = appealImages[0].imageS3Url
                    viewModel.secondImagePath = appealImages[1].imageS3Url
                }
                viewModel.submitEnabled.set(viewModel.canSubmit())
            }
        }
    }

    /**
     * 设置选择图片来源的底部弹窗，支持从相册或拍照获取图片，并处理权限申请和拍照记录
     */
    private fun setupPictureDialog() {
        // Inflated once per view creation and reused; the three rows are gallery, camera and
        // cancel.
        val pictureDialogBinding = DialogPictureBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        pictureDialogBinding.titleView.setOnClickListener {
            pictureDialog?.dismiss()
            // The sheet is dismissed before the permission request, so the gallery opens only
            // after storage permission is granted.
            requestStoragePermission { openGallery() }
        }
        pictureDialogBinding.subtitleView.setOnClickListener {
            pictureDialog?.dismiss()
            requestCameraPermission {
                // The record is written with its start time before the camera launches, and
                // onActivityResult later completes it through pendingPhoto.
                val record = PermissionRecord().apply {
                    initDefaults()
                    status = true
                    startTime = System.currentTimeMillis()
                    // Uses the same scene permission (id 2) that requestCameraPermission asks for.
                    scenePermissionId = CAMERA_PERMISSION.id
                    systemPermissionName = CAMERA_PERMISSION.permission
                }
                permissionViewModel.addRecord(record)
                pendingPhoto = record
                takePhoto()
            }
        }
        pictureDialogBinding.valueView.setOnClickListener { pictureDialog?.dismiss() }
        pictureDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(pictureDialogBinding.root)
        }
    }

    /**
     * 设置原因选择底部弹窗，展示可选的申诉原因列表，并处理用户的选择逻辑
     */
    private fun setupReasonDialog() {
        val reasonDialogBinding = ImageListBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        reasonDialogBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the same checkItems list that prefilling marks as selected, and each
        // click is routed to onReasonItemClick with the row position.
        reasonDialogBinding.recyclerView.adapter = SelectionAdapter(
            viewModel.checkItems, ::onReasonItemClick
        )
        reasonDialogBinding.iconView.setOnClickListener { reasonDialog?.dismiss() }
        reasonDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(reasonDialogBinding.root)
        }
    }

    /**
     * 显示已存在的图片
     *
     * 此函数用于在UI中加载并显示已保存的图片路径
     * 如果viewModel中存在第一张或第二张图片的路径，则将其加载到相应的UI组件中
     */
    private fun showExistingPictures() {
        // Only paths already in the view model are drawn, for example the two S3 URLs set by
        // prefillFromAppealDetail; a null path leaves that slot empty.
        viewModel.firstImagePath?.let { binding.frontUpload.loadFromPath(it) }
        viewModel.secondImagePath?.let { binding.backUpload.loadFromPath(it) }
    }

    /**
     * 申请人选择某个申诉原因项
     *
     * @param position 用户选中的原因项索引
     *
     * 该函数首先记录用户的选择埋点，然后关闭原因弹窗，最后将选中的原因ID保存到视图模型中。
     */
    private fun onReasonItemClick(position: Int) {
        Analytics.trackEventWithParams(
            "CloudSync_RequestReason",
            EventParams.createIntParam("type", position + 1)
        )
        reasonDialog?.dismiss()
        viewModel.reasonId.set(viewModel.checkItems[position].reasonId)
    }

    /**
     * 提交申诉请求
     *
     * 该方法根据当前选择的索引判断申诉类型，如果是类型2，则通过viewModel提交申诉；
     * 否则，使用remoteAppealViewModel提交申诉。
     */
    private fun submitAppealRequest() {
        // Type 2 goes through viewModel.submit, and its submitResult observer then posts; any
        // other type posts the appeal built from the form straight away.
        if (viewModel.selectedIndex == 2) {
            viewModel.submit(requireContext())
        } else {
            remoteAppealViewModel.postAppeal(requireActivity(), viewModel.buildAppeal(requireContext()))
        }
    }

    /**
     * 调用相机拍照，并保存照片路径
     */
    private fun takePhoto() {
        // The return value of the takePhoto helper is kept in appealId and later turned into a URI
        // with pathToUri when the camera returns RESULT_OK.
        viewModel.appealId = this.takePhoto(REQUEST_TAKE_PHOTO)
    }

    /**
     * 打开相册选择图片
     */
    private fun openGallery() {
        this.openGallery(REQUEST_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> {
                // The permission record is closed whatever the result code, so a cancelled capture
                // still gets an end time.
                pendingPhoto?.let {
                    it.endTime = System.currentTimeMillis()
                    permissionViewModel.updateRecord(it)
                    pendingPhoto = null
                }
                if (resultCode == Activity.RESULT_OK) {
                    val uri = pathToUri(viewModel.appealId)
                    // The slot is chosen from pageNumber, which was set when the add button was
                    // tapped.
                    getActivePictureView().loadFromUri(uri)
                }
            }

            REQUEST_PICK_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // intentToUri receives the returned intent, which may be null.
                    val uri = intentToUri(data)
                    getActivePictureView().loadFromUri(uri)
                }
            }
        }
    }

    /**
     * 请求存储权限
     *
     * @param onGranted 权限授予成功后的回调函数
     */
    private fun requestStoragePermission(onGranted: () -> Unit) {
        // Built on each call with scene id 1, unlike the camera permission, which is a shared
        // constant.
        val storage = ScenePermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        permissionTool.requestPermission(storage) {
            onGranted()
        }
    }

    /**
     * 请求相机权限
     *
     * @param onGranted 当权限被授予时执行的回调函数
     */
    private fun requestCameraPermission(onGranted: () -> Unit) {
        permissionTool.requestPermission(CAMERA_PERMISSION) {
            onGranted()
        }
    }

    /**
     * 显示提交中加载弹窗
     */
    private fun showSubmittingDialog() {
        // A new dialog replaces the stored reference on every submit; dismissLoadingDialog closes
        // only the most recent one.
        loadingDialog = TipsDialog().setTips(getString(R.string.HSAppealInCommiting))
        // Shown with this fragment's own tag in the child fragment manager, so it goes away with
        // the fragment.
        loadingDialog?.show(childFragmentManager, tag)
    }

    /**
     * 关闭提交加载弹窗
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * 获取当前活动的图片上传视图
     *
     * 根据viewModel中的pageNumber判断是返回第一张还是第二张图片的上传视图
     *
     * @return 返回当前的ImageUploadView图片上传视图对象
     */
    private fun getActivePictureView(): ImageUploadView {
        // Any pageNumber other than 1 selects the back (serial image) slot.
        return if (viewModel.pageNumber == 1) binding.frontUpload else binding.backUpload
    }

    companion object {
        private const val TAG = "AppealRequestDetailFrag"
        private const val SERIAL_NUM_KEY = "serialNum"
        private const val TYPE_KEY = "type"
        /**
         * The two request codes differ only so onActivityResult can tell a camera result from a
         * gallery result.
         */
        private const val REQUEST_TAKE_PHOTO = 4369
        private const val REQUEST_PICK_IMAGE = 4370

        private val CAMERA_PERMISSION =
            ScenePermission(2, Manifest.permission.CAMERA, true)

        /**
         * 跳转到申诉请求详情页面
         *
         * @param view 当前视图对象，用于获取导航控制器
         * @param serialNum 设备序列号
         * @param type 申诉类型，默认为1
         *
         */
        fun openPictureReview(view: View, serialNum: String, type: Int = 1) {
            // Navigates to this appeal detail screen, not a picture review; the bundle keys match
            // the ones read in loadArguments.
            val bundle = Bundle()
            bundle.putString(SERIAL_NUM_KEY, serialNum)
            bundle.putInt(TYPE_KEY, type)
            view.findNavController().navigate(R.id.appealRequestDetailFragment, bundle)
        }
    }
}
