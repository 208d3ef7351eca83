/*
 * Shows the media files stored on the connected device as a pull-to-refresh grid, with a select
 * mode for batch delete and download and links to the local and cloud albums. State lives in an
 * activity-scoped RemoteAlbumViewModel and MessageViewModel fetched in onCreate, which must run
 * before onCreateView binds the view model. onActivityCreated then builds the adapter, sizes the
 * grid cells, installs listeners and starts observing. Refresh and load-more check the device
 * login state and ask the view model to load; results return through albumItems into
 * onAlbumListLoaded, while selection, download and delete outcomes flow back through their own
 * LiveData observers.
 */
package hik.pm.sight.remote.vertical

import android.Manifest
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.MediaFilter
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.ktx.getXmlErrorMessage
import hik.common.sight.businesscommon.login.SadpDeviceStatus
import hik.common.sight.businesscommon.login.deviceability.ResponseStatus
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ContentDialogFragment
import hik.common.sight.uicommon.widget.ExcludeLastItemDecoration
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.dialog.HintDialogFragment
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.R
import hik.pm.sight.adapter.SingleCheckListAdapter
import hik.pm.sight.binding.AbstractListBinding
import hik.pm.sight.binding.AlbumDialogBinding
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.RemoteAlbumBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.model.SingleCheckItemBean
import hik.pm.sight.utils.dpToPx
import hik.pm.sight.utils.getScreenWidth
import hik.pm.sight.utils.isLargeScreen
import hik.common.sight.businesscommon.utils.getScreenHeightPixels
import hik.pm.sight.utils.fitTextViews
import hik.pm.sight.viewmodel.MessageViewModel
import hik.pm.sight.viewmodel.RemoteAlbumViewModel
import hik.pm.sight.viewmodel.VideoCaptureViewModel
import hik.pm.sight.widget.DownloadProgressDialog
import hik.pm.sight.widget.LoadingFooterView
import hik.pm.sight.widget.RefreshHeaderView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.Logger

/**
 * 远程图片视频相册的主界面
 */
class RemoteAlbumFragment : BaseFragment() {
    /**
     * Set after the multi-select guide is shown once, so later list loads in this fragment
     * instance do not open it again even before the persisted guide flag is written.
     */
    private var hasShownGuide = false
    /**
     * Progress dialog shown while a delete runs; created in initStatusDialog and dismissed in
     * onDeleteResult when the result arrives.
     */
    private lateinit var statusDialog: TipsDialog
    /**
     * Non-null only while the content-dialog variant of the type picker is on screen;
     * onTypeSelectVisibilityChanged dismisses it and sets it back to null.
     */
    private var mediaFileDialog: ContentDialogFragment? = null
    /**
     * Bottom-sheet variant of the type picker, created in onActivityCreated and reused each time
     * the picker opens; onDestroy dismisses it if still showing.
     */
    private lateinit var typeSelectDialog: BottomSheetDialog
    private lateinit var permissionTool: PermissionTool
    /**
     * Download progress dialog, rebuilt on each download click; its progress follows
     * downloadedCount and it is closed when downloading turns false.
     */
    private var multipleSelectionDialog: DownloadProgressDialog? = null
    private lateinit var multipleSelectionGuideDialog: HintDialogFragment
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so it outlives this fragment's view; selection, filter, paging and error
     * state all live here rather than in the fragment.
     */
    private lateinit var remoteAlbumViewModel: RemoteAlbumViewModel
    /**
     * Carries the device name shown in the header; an empty string is posted to clear it when the
     * device is disconnected.
     */
    private lateinit var albumViewModel: MessageViewModel
    private lateinit var remoteAlbumBinding: RemoteAlbumBinding
    /**
     * Kept so onAlbumListLoaded can swap the adapter's list; it stays null until onActivityCreated
     * runs.
     */
    private var remoteAlbumAdapter: AlbumAdapter? = null

    /**
     * 列表项的数据绑定组件
     */
    private val deviceStatusObserver = ImageBindingProvider(this)

    /**
     * 记录点击时间
     */
    private var clickTimestamps = HashMap<String, Long>()

    private var searchKeyword = ""
    private var albumName = ""
    private var sourceTag = ""
    private var lastDeviceName = ""

    /**
     * 初始化UI及事件监听
     *
     * @param savedInstanceState 存储
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so remoteAlbumBinding and its RecyclerView already exist when
        // the adapter and layout manager are configured below.
        super.onActivityCreated(savedInstanceState)
        val requestManager = Glide.with(this)
        typeSelectDialog = BottomSheetDialog(requireContext())
        NetworkManager.INSTANCE.bindToDeviceWifi()
        // The adapter's callback writes the current selection count into the view model, which
        // drives the counter text and the busy flag through onSelectedCountChanged.
        val adapter = AlbumAdapter(requestManager, deviceStatusObserver) { remoteAlbumViewModel.selectedCount.value = it }
        remoteAlbumAdapter = adapter
        adapter.clickHandler =
            ItemClickHandler { albumItemViewModel: VideoCaptureViewModel, v: View ->
                // 防止连续点击
                val lastTime = clickTimestamps[CURRENT_TIME_KEY]
                // The timestamp is updated on every tap, even an ignored one, so taps 300 ms apart
                // keep being dropped: at 1000 and 1300 the gap is 300, not over 500, and the next
                // tap is measured from 1300.
                val currentTime = SystemClock.uptimeMillis()
                clickTimestamps[CURRENT_TIME_KEY] = currentTime
                if (lastTime == null || currentTime - lastTime > 500) {
                    val bundle1 = Bundle()
                    bundle1.putString("albumName", albumItemViewModel.recordFileName.get())
                    // The tap can arrive after the fragment is detached, and navigating then would
                    // fail, so only an attached fragment navigates to the detail page with the
                    // file name.
                    if (isAdded) {
                        val controller = Navigation.findNavController(v)
                        controller.navigate(R.id.action_to_album_detail, bundle1)
                    }
                }
            }
        // Cells are square and fill the width minus a 2 dp gap on every side of every column: five
        // columns need six gaps, so at 2 dp = 4 px a 1000 px screen gives (1000 - 24) / 5 = 195
        // px.
        if (isLargeScreen(requireContext())) {
            val layoutManager = remoteAlbumBinding.rvAlbum.layoutManager as GridLayoutManager
            layoutManager.spanCount = 5
            val width = getScreenWidth(requireContext())
            adapter.itemWidth = (width - dpToPx(requireContext(), 2) * 6) / 5
            adapter.itemHeight = adapter.itemWidth
        } else {
            val screenWidth = getScreenWidth(requireContext())
            val screenHeight = getScreenHeightPixels(requireContext())
            // Uses the shorter screen side so the three columns stay the same size in landscape:
            // at 1080 px with 2 dp = 6 px, four gaps take 24 and each cell is (1080 - 24) / 3 =
            // 352 px.
            val width = if (screenWidth > screenHeight) screenHeight else screenWidth
            val layoutManager = remoteAlbumBinding.rvAlbum.layoutManager as GridLayoutManager
            layoutManager.spanCount = 3
            adapter.itemWidth = (width - dpToPx(requireContext(), 2) * 4) / 3
            adapter.itemHeight = adapter.itemWidth
        }
        // The cloud album entry is shown only when log mode is on and device mode is off;
        // otherwise it keeps the visibility set by the layout.
        if (GlobalState.logEnabled && !GlobalState.deviceEnabled) {
            remoteAlbumBinding.tvCloudAlbum.visibility = View.VISIBLE
        }
        remoteAlbumBinding.rvAlbum.adapter = adapter
        // initStatusDialog must run before any delete is confirmed, since the confirm handler and
        // onDeleteResult use statusDialog directly.
        initStatusDialog()
        setListeners()
        observeViewModel()
    }

    /**
     * 提供此Fragment的view的层级结构，建议在onActivityCreated中设置View事件监听，在DataBinding中给View加载数据
     *
     * @param inflater LayoutInflater
     * @param container view容器
     * @param savedInstanceState bundle
     * @return 该view的层级结构
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // remoteAlbumViewModel must already be set by onCreate here; it is only assigned there
        // when the fragment has an activity.
        remoteAlbumBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_album, container, false)
        remoteAlbumBinding.lifecycleOwner = viewLifecycleOwner
        remoteAlbumBinding.viewModel = remoteAlbumViewModel
        remoteAlbumBinding.lifecycleOwner = this
        return remoteAlbumBinding.root
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The analytics event started here is ended in onDestroy, so the timed event spans the
        // whole fragment lifetime.
        super.onCreate(savedInstanceState)
        Analytics.trackEventWithFlag(MediaAction.Media_Device_Album.name, true)
        val activity = activity
        if (activity != null) {
            val mApplication = activity.application
            viewModelFactory = AppViewModelFactory.getInstance(mApplication)
            // Both view models are taken from the activity's store through the shared factory, so
            // other fragments of the same activity get the same instances.
            remoteAlbumViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                RemoteAlbumViewModel::class.java)
            // Each new fragment starts outside select mode even though the shared view model may
            // still hold true from an earlier screen.
            remoteAlbumViewModel.selectMode.value = false
            albumViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                MessageViewModel::class.java)
        }
        permissionTool = PermissionTool(this)
    }

    /**
     * RemoteAlbumFragment销毁工作
     */
    override fun onDestroy() {
        // Pending view-model jobs are cancelled and the selection cleared because the view model
        // outlives this fragment and would otherwise keep both.
        super.onDestroy()
        Analytics.trackEventEnd(MediaAction.Media_Device_Album.name)
        if (typeSelectDialog.isShowing) {
            typeSelectDialog.dismiss()
        }
        remoteAlbumViewModel.cancelAllJobs()
        remoteAlbumViewModel.clearSelection()
    }

    /**
     * 恢复时设置[AlbumSource]来源
     */
    override fun onResume() {
        // Runs on every return to this screen, including back from the detail page, the local
        // album and the cloud album.
        super.onResume()

        // 通过自定义方法 fitTextViews 实现对 TextView 的适配调整
        fitTextViews(requireContext(), remoteAlbumBinding.tvLocalAlbum, remoteAlbumBinding.tvCloudAlbum, remoteAlbumBinding.tvRemoteAlbum)

        // Marks the remote album as the current source in the shared fragment view model each time
        // this screen comes to the front.
        fragmentViewModel().setAlbumSource(AlbumSource.ALBUM_REMOTE)
        // 去掉已选中的项
        val oldItems = remoteAlbumViewModel.albumItems.value
        // Outside select mode, items still flagged as selected are dropped from the list and the
        // shortened copy is posted as a fresh success result, so observers and the adapter redraw.
        if (oldItems != null && remoteAlbumViewModel.selectMode.value != true) {
            val all = oldItems.data
            if (all != null) {
                val items = all.filter { !it.selected.get() }
                val message = "onResume: 远程相册的图片数量 $items"
                val newCollection = ObservableArrayList<VideoCaptureViewModel>()
                newCollection.addAll(items)
                remoteAlbumViewModel.albumItems.value = Resource(ResultState.SUCCESS, newCollection)
                if (items.isEmpty()) {
                    // An empty list after pruning marks the first page so the check below triggers
                    // a full reload.
                    remoteAlbumViewModel.firstPage.value = true
                }
            }
        }
        val arguments = arguments
        // A missing sn argument becomes an empty string, which never counts as a device change:
        // with folderPath "A", sn "" gives false and sn "B" gives true.
        val sn = arguments?.getString("sn") ?: ""
        //验证当前设备与传入设备是否一致
        val changeCurrentPosition = sn != remoteAlbumViewModel.folderPath && !sn.isBlank()

        //上次相册为空时连续请求网络
        //不同设备时连续请求网络
        if (remoteAlbumViewModel.firstPage.value == true || changeCurrentPosition) {
            // Stores the device id before refreshing, so the next resume with the same sn does not
            // reload again; when firstPage alone triggers this, a blank sn is stored too.
            remoteAlbumViewModel.folderPath = sn
            // Starts the refresh animation, which in turn calls the refresh listener,
            // handleRefresh.
            remoteAlbumBinding.refreshLayout.autoRefresh(30)
        }
    }

    /**
     * 请求刷新
     */
    private fun onRefreshRequested(mediaFilter: Int?) {
        // Every change to filterType, including the first value delivered when observing starts,
        // reloads the list through the view model; the filter value itself is not used here.
        remoteAlbumViewModel.refreshItems()
    }

    /**
     * 处理错误码
     */
    private fun onErrorCodeChanged(errorCode: Int?) {
        // Only code 791 is handled; after showing its toast the code is set to -1 so the toast is
        // not shown again when LiveData redelivers the value to a new observer.
        if (errorCode != null && errorCode == 791) {
            val historyArchive = resources.getString(R.string.HSDeviceSourceError)
            showErrorDialogToast(historyArchive)
            remoteAlbumViewModel.errorCode.value = -1
        }
    }

    /**
     * 刷新数据
     */
    private fun onAlbumListLoaded(trackStopEvent: Resource<ObservableArrayList<VideoCaptureViewModel>>?) {
        // Non-success results and results without data are ignored, leaving the current list and
        // refresh state untouched.
        if (trackStopEvent == null || trackStopEvent.status != ResultState.SUCCESS) {
            return
        }
        val it = trackStopEvent.data ?: return
        val s = "setObserver: " + trackStopEvent.status + " errorCode " + remoteAlbumViewModel.errorCode.value + " "
        val currentDevice = GlobalState.currentDevice
        if (currentDevice != null && currentDevice.deviceName.isNotEmpty()) {
            // Each successful load re-posts the current device name so the header shows it again
            // after it was cleared on disconnect.
            albumViewModel.postMessage(currentDevice.deviceName)
        }
        val albumItems: MutableList<VideoCaptureViewModel> = ArrayList()
        for (albumItemViewModel in it) {
            // Folders are counted out only for the empty check; the full list, folders included,
            // is still handed to the adapter below.
            if (albumItemViewModel.mediaType != AlbumType.FOLDER) {
                albumItems.add(albumItemViewModel)
            }
        }
        val albumSize = albumItems.size
        val str = "albumSize $albumSize ${it.size}"
        // Chooses the empty-state picture and text: any non-zero error code shows the disconnected
        // state, otherwise the text follows filterType, where 1 and 2 give the no-image and
        // no-video text and other values set empty and show the general empty text.
        if (albumSize == 0) {
            remoteAlbumViewModel.firstPage.value = true
            val emptyText = if (remoteAlbumViewModel.errorCode.value != 0) {
                albumViewModel.postMessage("")
                remoteAlbumBinding.ivEmpty.setImageResource(R.drawable.album_disconnected)
                resources.getString(R.string.RemoteAlbumDisconnected)
            } else {
                remoteAlbumBinding.ivEmpty.setImageResource(R.drawable.album_empty)
                when (remoteAlbumViewModel.filterType.value) {
                    1 -> resources.getString(R.string.RemoteAlbumNoImage)
                    2 -> resources.getString(R.string.RemoteAlbumNoVideo)
                    else -> {
                        remoteAlbumViewModel.empty.value = true
                        resources.getString(R.string.RemoteAlbumEmpty)
                    }
                }
            }
            remoteAlbumBinding.tvEmptyTip.text = emptyText
            // Select mode is left when nothing can be selected; that change re-enters
            // onEditModeChanged.
            if (remoteAlbumViewModel.selectMode.value == true) {
                remoteAlbumViewModel.selectMode.value = false
            }
        } else {
            remoteAlbumViewModel.firstPage.value = false
            // The guide appears once the list has items, only while the persisted guide flag is
            // unset and not yet shown by this instance.
            if (!SettingConfig.getInstance().getIsGuide() && !hasShownGuide) {
                showMultipleSelectionGuide()
                hasShownGuide = true
            }
        }
        // Code -2 is set by the refresh and load-more handlers when the device is not logged on;
        // it overrides the loaded data with an empty list and the disconnected picture.
        if (remoteAlbumViewModel.errorCode.value == -2) {
            remoteAlbumViewModel.empty.value = true
            remoteAlbumViewModel.firstPage.value = true
            remoteAlbumAdapter?.albumsList = ObservableArrayList()
            albumViewModel.postMessage("")
            remoteAlbumBinding.ivEmpty.setImageResource(R.drawable.album_disconnected)
            resources.getString(R.string.RemoteAlbumDisconnected)
        } else {
            remoteAlbumAdapter?.albumsList = it
        }
        // Whichever pull gesture started this load is closed here, so the header or footer
        // animation stops once data arrives.
        if (remoteAlbumBinding.refreshLayout.isRefreshing()) {
            remoteAlbumBinding.refreshLayout.finishRefresh()
        }
        if (remoteAlbumBinding.refreshLayout.isLoading()) {
            remoteAlbumBinding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * 处理删除结果
     */
    private fun onDeleteResult(statusEvent: Event<OperationResult<ResponseStatus>>) {
        // The event hands out its content once, so a redelivered delete result after the view is
        // recreated does nothing.
        val it = statusEvent.getContentIfNotHandled() ?: return
        if (statusDialog.isVisible) {
            statusDialog.dismiss()
        }
        if (it.isSuccess) {
            // A successful call can still carry a device status other than 1; that case shows the
            // device error text for its error code and leaves select mode without touching the
            // list.
            val status = it.value as ResponseStatus?
            if (status != null && status.statusCode != 1) {
                showErrorDialogToast(requireContext().getXmlErrorMessage(status.errorCode))
                remoteAlbumViewModel.selectMode.value = false
                return
            }
            showSuccessDialogToast(R.string.MediaFileDeleteSuccess)
            // On success the deleted items are the ones still marked selected, so they are
            // filtered out locally instead of reloading from the device.
            val oldItems = remoteAlbumViewModel.albumItems.value
            if (oldItems != null) {
                val all = oldItems.data
                if (all != null) {
                    val items = all.filter { !it.selected.get() }
                    val newCollection = ObservableArrayList<VideoCaptureViewModel>()
                    newCollection.addAll(items)
                    remoteAlbumViewModel.albumItems.value = Resource(ResultState.SUCCESS, newCollection)
                }
            }
            // Leaving select mode after the list is replaced clears any remaining selection flags
            // through onEditModeChanged.
            remoteAlbumViewModel.selectMode.value = false
        } else {
            showErrorDialogToast(resources.getString(R.string.MediaFileDeleteFailure))
            remoteAlbumViewModel.selectMode.value = false
        }
    }

    /**
     * 更新设备信息
     * @return 设备已登录时返回 true
     */
    private fun refreshDeviceInfo(): Boolean {
        // Returns true only when the device login status is LoggedOn; in that case the device
        // handle and channel number are copied into the view model before any load uses them.
        return if (fragmentViewModel().sadpDeviceStatus
                .value == SadpDeviceStatus.LoggedOn
        ) {
            val currentDevice = GlobalState.currentDevice
            if (currentDevice != null) {
                remoteAlbumViewModel.selectedIndex = currentDevice.handle
                remoteAlbumViewModel.pageNumber = currentDevice.channelNo
                if (currentDevice.deviceName.isNotEmpty()) {
                    albumViewModel.postMessage(currentDevice.deviceName)
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * 初始化删除弹框
     */
    private fun initStatusDialog() {
        statusDialog = TipsDialog()
    }

    /**
     * 弹出多选引导弹框
     */
    private fun showMultipleSelectionGuide() {
        // Both buttons close the dialog and persist the guide flag, so the guide is never offered
        // again once either is tapped.
        multipleSelectionGuideDialog = HintDialogFragment({
            multipleSelectionGuideDialog.dismiss()
            SettingConfig.getInstance().setIsGuide(true)
        }, {
            multipleSelectionGuideDialog.dismiss()
            SettingConfig.getInstance().setIsGuide(true)
        })
        multipleSelectionGuideDialog.show(childFragmentManager, "MultipleSelectionGuideDialog")
    }

    /**
     * 设置监听
     */
    private fun setListeners() {
        remoteAlbumBinding.tvLocalAlbum.setDebouncedClickListener { navigateToLocalAlbum(it) }
        remoteAlbumBinding.tvCloudAlbum.setDebouncedClickListener { navigateToCloudAlbum(it) }

        // 创建自定义的刷新头部 RefreshHeaderView，并设置到刷新控件中
        val mListHead = RefreshHeaderView(requireContext())
        // The custom header and footer replace the refresh layout's defaults before the listeners
        // are attached.
        remoteAlbumBinding.refreshLayout.setRefreshHeader(mListHead)

        // 创建自定义的加载更多 LoadingFooterView，并设置到刷新控件中
        val mListFooter = LoadingFooterView(requireContext())
        remoteAlbumBinding.refreshLayout.setRefreshFooter(mListFooter)

        // Load more is allowed even when the list does not fill the screen, but never starts by
        // itself at the bottom; the user must pull up.
        remoteAlbumBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        remoteAlbumBinding.refreshLayout.setEnableOverScrollBounce(true)
        remoteAlbumBinding.refreshLayout.setEnableAutoLoadMore(false)

        // 设置刷新、加载更多控件的监听器
        remoteAlbumBinding.refreshLayout.setOnRefreshListener { handleRefresh(it) } // 设置刷新监听器
        // Pull-down runs handleRefresh and pull-up runs handleLoadMore; both are turned off while
        // in select mode by onEditModeChanged.
        remoteAlbumBinding.refreshLayout.setOnLoadMoreListener { handleLoadMore(it) } // 设置加载更多监听器

        // 设置下载按钮的点击事件
        remoteAlbumBinding.ivSaveBg.setDebouncedClickListener { onDownloadClick(it) }

        // 设置删除按钮的点击事件
        remoteAlbumBinding.ivDelete.setOnClickListener { showWithdrawPrivacyDialog(it) }

        // 注册返回键的回调
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // In select mode the first back press only leaves select mode; otherwise the callback
            // disables itself and dispatches again so the next handler or the default action runs
            // instead of this one looping back into itself.
            override fun handleOnBackPressed() {
                // 如果处于选择模式，退出选择模式
                if (remoteAlbumViewModel.selectMode.value == true) {
                    remoteAlbumViewModel.selectMode.value = false
                    return
                }

                // 禁用返回键回调，使其失效
                isEnabled = false

                // 执行默认的返回键操作
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    /**
     * 删除确认弹框
     * @param view View
     */
    private fun showWithdrawPrivacyDialog(view: View) {
        // Cancel and confirm each send the same analytics event with an isWithdraw value of cancel
        // or confirm; only confirm starts the delete.
        CommonAlertDialog()
            .setTitle(resources.getString(R.string.MediaFileDeleteTitle))
            .setContent(resources.getString(R.string.MediaFileDeleteContent))
            .setSecondaryText(resources.getString(R.string.MediaFileDeleteConfirm))
            .setLeftClickListener { dialog: CommonAlertDialog ->
                val pMap = HashMap<String, String>()
                pMap["isWithdraw"] = "cancel"
                Analytics.trackEventWithParams("Setting_WithdrawPrivacy", pMap)
                dialog.dismiss()
            }
            .setRightClickListener { dialog: CommonAlertDialog ->
                val pMap = HashMap<String, String>()
                pMap["isWithdraw"] = "confirm"
                Analytics.trackEventWithParams("Setting_WithdrawPrivacy", pMap)
                // The status dialog is shown synchronously before the delete starts, so
                // onDeleteResult can always find it visible and dismiss it.
                statusDialog.setTips(resources.getString(R.string.MediaFileDeleteLoading))
                statusDialog.showNow(childFragmentManager, "RemoteAlbumFragment")
                remoteAlbumViewModel.deleteSelectedItems()
                dialog.dismiss()
            }.show(childFragmentManager, tag)
    }

    /**
     * 跳转本地相册
     * @param view View
     */
    private fun navigateToLocalAlbum(view: View) {
        // Navigation uses this fragment's NavController; the clicked view is not used.
        findNavController().navigate(R.id.action_to_local_album)
    }

    /**
     * 跳转云平台相册
     * @param view View
     */
    private fun navigateToCloudAlbum(view: View) {
        // Records entry into the cloud album before navigating there.
        Analytics.trackEvent(CloudAlbumAction.CloudAlbum_Enter.name)
        findNavController().navigate(R.id.action_to_cloud_album)
    }

    /**
     * 处理刷新
     * @param refreshLayout h_2
     */
    private fun handleRefresh(refreshLayout: RefreshLayout) {
        // A refresh callback can arrive after the fragment is detached, when resources and the
        // NavController are no longer available, so it stops early.
        if (!isAdded) {
            return
        }

        // 设备未连接时显示空相册
        if (fragmentViewModel().sadpDeviceStatus.value == null) {
            // 设置错误码和空相册项的数据
            remoteAlbumViewModel.errorCode.value = -2
            // Posting an empty success list with code -2 makes onAlbumListLoaded show the
            // disconnected state and clear the adapter.
            remoteAlbumViewModel.albumItems.value = Resource(ResultState.SUCCESS, ObservableArrayList<VideoCaptureViewModel>())
            // Finishes the refresh with a delay argument instead of waiting for a load that will
            // not happen.
            remoteAlbumBinding.refreshLayout.finishRefresh(1000)
            return
        }

        // 尝试刷新设备数据
        if (!refreshDeviceInfo()) {
            // 在主线程中异步执行，限制最大等待时间为 3 秒
            lifecycleScope.launch {
                // Polls the login state every 100 ms: an initial 100 ms wait, then up to 30 checks
                // with 29 more waits, about 3 seconds before giving up.
                var sumTime = 0
                delay(100)
                while (true) {
                    // Counted before the check, so the 30th failed check is the last one and leads
                    // to the timeout branch.
                    sumTime++
                    if (refreshDeviceInfo()) {
                        // On login the loading overlay is hidden and a full remote load starts;
                        // its result arrives through albumItems.
                        remoteAlbumBinding.layoutLoading.visibility = View.GONE
                        remoteAlbumViewModel.loadRemoteData()
                        Logger.log("RemoteAlbumFragment", "SadpDeviceStatus.LoggedOn")
                        return@launch
                    }
                    // On timeout the same disconnected state as an unknown device status is
                    // posted, and the refresh animation is stopped here because no load will end
                    // it.
                    if (sumTime >= 30) {
                        // 超过最大等待时间，设置错误码和空相册项的数据
                        remoteAlbumViewModel.errorCode.value = -2
                        remoteAlbumViewModel.albumItems.value = Resource(ResultState.SUCCESS, ObservableArrayList<VideoCaptureViewModel>())
                        Logger.log("RemoteAlbumFragment", "OVER 3S")
                        remoteAlbumBinding.refreshLayout.finishRefresh()
                        return@launch
                    }
                    delay(100)
                }
            }
        } else {
            // 已经登录设备，加载远程数据
            remoteAlbumBinding.layoutLoading.visibility = View.GONE
            // Already logged on, so the load starts at once without polling.
            remoteAlbumViewModel.loadRemoteData()
        }
    }

    /**
     * 处理加载更多
     * @param refreshLayout h_2
     */
    private fun handleLoadMore(refreshLayout: RefreshLayout) {
        // Same guard as handleRefresh, for load-more callbacks that arrive after detach.
        if (!isAdded) {
            return
        }

        // 尝试刷新设备数据
        if (!refreshDeviceInfo()) {
            // Load more does not wait for login; a device that is not logged on immediately gets
            // the disconnected state.
            remoteAlbumBinding.refreshLayout.finishLoadMore(1000)
            remoteAlbumViewModel.errorCode.value = -2
            remoteAlbumViewModel.albumItems.value = Resource(ResultState.SUCCESS, ObservableArrayList<VideoCaptureViewModel>())
            return
        }

        // 检查加载状态和有效性，并加载更多数据
        if (remoteAlbumViewModel.loading.value != false && remoteAlbumViewModel.albumItems.value != null) {
            // Loads the next page when loading is null or true and a list already exists; any
            // other state closes the footer and shows the load-more failure toast.
            remoteAlbumViewModel.loadMore()
        } else {
            remoteAlbumBinding.refreshLayout.finishLoadMore(1000)
            showErrorDialogToast(R.string.RemoteAlbumLoadMoreFailure)
        }
    }

    /**
     * 处理下载
     * @param view View
     */
    private fun onDownloadClick(view: View) {
        // Records the download with the remote storage location ordinal as its type parameter.
        Analytics.trackEventWithParams(MediaAction.Media_Select_Status_Download.name,
            EventParams.createIntParam("type", StorageLocation.Remote.ordinal))

        // 初始化下载进度对话框
        multipleSelectionDialog = DownloadProgressDialog().setOnCancelListener {
            remoteAlbumViewModel.downloading.value = false
        }
        // The bar's maximum is the number of selected items, or 1 when no count has been posted
        // yet.
        multipleSelectionDialog?.setMaxProgress(remoteAlbumViewModel.selectedCount.value ?: 1)
        multipleSelectionDialog?.setProgress(0)
        multipleSelectionDialog?.showNow(childFragmentManager, "RemoteAlbumFragment")

        // 下载设置
        if (SettingConfig.getInstance().getIsSaveDcim()) {
            // When saving to the device gallery is enabled, the write-storage permission is
            // requested first and the download starts only from the permission callback; the
            // progress dialog is already showing either way.
            val msp = ScenePermission(3,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
            permissionTool.requestPermissionForResult(msp) {
                remoteAlbumViewModel.downloadSelected()
            }
        } else {
            remoteAlbumViewModel.downloadSelected()
        }
    }

    /**
     * 观察数据变化
     */
    private fun observeViewModel() {
        // All observers use the view lifecycle, so they stop with the view and each receives the
        // current value again when the next view starts observing.
        albumViewModel.getMessage().observe(viewLifecycleOwner) { albumName: String? -> onAlbumNameChanged(albumName) }
        remoteAlbumViewModel.filterChanged.observe(viewLifecycleOwner) { onTypeSelectVisibilityChanged(it) }
        remoteAlbumViewModel.filterVisible.observe(viewLifecycleOwner) { onShowTypeSelect(it) }
        remoteAlbumViewModel.selectMode.observe(viewLifecycleOwner) { onEditModeChanged(it) }
        remoteAlbumViewModel.selectedCount.observe(viewLifecycleOwner) { onSelectedCountChanged(it) }
        remoteAlbumViewModel.downloadedCount.observe(viewLifecycleOwner) { onSelectedCountUpdated(it) }
        remoteAlbumViewModel.downloading.observe(viewLifecycleOwner) { onDeleteStatusChanged(it) }
        // Observing filterType calls onRefreshRequested right away with the current value, so the
        // list is reloaded on every new view as well as on each filter change.
        remoteAlbumViewModel.filterType.observe(viewLifecycleOwner) { mediaFilter: Int? -> onRefreshRequested(mediaFilter) }
        remoteAlbumViewModel.errorCode.observe(viewLifecycleOwner) { errorCode: Int? -> onErrorCodeChanged(errorCode) }
        // albumItems is written by this fragment too (onResume, onDeleteResult, onEditModeChanged
        // and the refresh handlers), so each of those writes runs onAlbumListLoaded again.
        remoteAlbumViewModel.albumItems.observe(viewLifecycleOwner) { onAlbumListLoaded(it) }
        remoteAlbumViewModel.deleteResult.observe(viewLifecycleOwner) { onDeleteResult(it) }
    }

    /**
     * 设置相册名称
     * @param albumName String
     */
    private fun onAlbumNameChanged(albumName: String?) {
        // While refreshPending2 is set, device name updates do not change the header label.
        if (GlobalState.refreshPending2) {
            return
        }
        remoteAlbumBinding.tvDeviceName.text = albumName ?: ""
    }

    /**
     * 触发了图片/视频选择变化的回调函数
     * @param visible Boolean
     */
    private fun onTypeSelectVisibilityChanged(visible: Boolean) {
        // filterChanged being true closes whichever picker variant is open; refreshPending2
        // selects the variant the same way onShowTypeSelect does.
        if (visible) {
            if (GlobalState.refreshPending2) {
                mediaFileDialog?.dismiss()
                mediaFileDialog = null
            } else {
                if (typeSelectDialog.isShowing) {
                    typeSelectDialog.dismiss()
                }
            }
        }
    }


    /**
     * 显示全部/图片/视频选择
     * @param visible Boolean
     */
    private fun onShowTypeSelect(visible: Boolean) {
        // refreshPending2 picks between a data-bound content dialog and the reusable bottom sheet
        // built here with a three-item single-check list.
        if (visible) {
            if (GlobalState.refreshPending2) {
                val binding = DataBindingUtil.inflate<AlbumDialogBinding>(
                    LayoutInflater.from(requireContext()), R.layout.remote_type_select_bottom_dialog, null, false)
                binding.viewModel = remoteAlbumViewModel
                binding.lifecycleOwner = this
                mediaFileDialog = ContentDialogFragment(binding.root)
                mediaFileDialog!!.show(childFragmentManager, tag)
            } else {
                val binding = DataBindingUtil.inflate<AbstractListBinding>(
                    LayoutInflater.from(requireContext()), R.layout.album_type_select_dialog, null, false)
                val divider = ExcludeLastItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
                if (drawable != null) {
                    divider.setDrawable(drawable)
                }
                binding.recyclerView.addItemDecoration(divider)
                binding.lifecycleOwner = this
                // Builds the three picker rows in filter order 0, 1 and 2, checking the row that
                // equals the current filterType; building the list sends one filter analytics
                // event per row.
                val items = List(3) { index ->
                    when (index) {
                        0 -> {
                            Analytics.trackEventWithParams(MediaAction.Media_MediaTypeFilter_Select.name,
                                EventParams.createIntParams("from", StorageLocation.Remote.ordinal, "type", MediaFilter.All.ordinal))
                            SingleCheckItemBean(resources.getString(R.string.MediaTypeAll),
                                ObservableBoolean(remoteAlbumViewModel.filterType.value == 0))
                        }
                        1 -> {
                            Analytics.trackEventWithParams(MediaAction.Media_MediaTypeFilter_Select.name,
                                EventParams.createIntParams("from", StorageLocation.Remote.ordinal, "type", MediaFilter.Picture.ordinal))
                            SingleCheckItemBean(resources.getString(R.string.Image),
                                ObservableBoolean(remoteAlbumViewModel.filterType.value == 1))
                        }
                        else -> {
                            Analytics.trackEventWithParams(MediaAction.Media_MediaTypeFilter_Select.name,
                                EventParams.createIntParams("from", StorageLocation.Remote.ordinal, "type", MediaFilter.Video.ordinal))
                            SingleCheckItemBean(resources.getString(R.string.Video),
                                ObservableBoolean(remoteAlbumViewModel.filterType.value == 2))
                        }
                    }
                }
                // Tapping a row passes its position to selectFilter; the resulting filterType
                // change reloads the list through onRefreshRequested.
                binding.recyclerView.adapter = SingleCheckListAdapter(items) { type: Int -> remoteAlbumViewModel.selectFilter(type) }
                val layoutManager = LinearLayoutManager(requireContext())
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                binding.recyclerView.layoutManager = layoutManager
                binding.icon.setDebouncedClickListener { onCloseTypeSelect(it) }
                typeSelectDialog.setContentView(binding.root)
                typeSelectDialog.setCanceledOnTouchOutside(true)
                typeSelectDialog.show()
            }
            // Resetting filterVisible to false makes the next true value open the picker again,
            // and keeps a redelivered value from reopening it.
            remoteAlbumViewModel.filterVisible.value = false
        }
    }

    /**
     * 关闭
     * @param view View
     */
    private fun onCloseTypeSelect(view: View) {
        // Closes only the bottom-sheet variant of the picker.
        if (typeSelectDialog.isShowing) {
            typeSelectDialog.dismiss()
        }
    }

    /**
     * 切换编辑模式
     * @param editMode Boolean
     */
    private fun onEditModeChanged(editMode: Boolean) {
        // busy is cleared on each mode change and set again by onSelectedCountChanged once a count
        // above zero arrives.
        remoteAlbumViewModel.busy.value = false
        if (!editMode) {
            remoteAlbumBinding.tvSelectCount.text = resources.getString(R.string.MediaSelected) + "(0)"
            fragmentViewModel().setBottomNavigationVisible(true, 1)
            remoteAlbumBinding.refreshLayout.setEnableRefresh(true)
            remoteAlbumBinding.refreshLayout.setEnableLoadMore(true)
        } else {
            // Entering select mode turns off pull-to-refresh and load-more, hides the bottom
            // navigation and resets the count to 0 so the label reads the selected text followed
            // by (0).
            remoteAlbumBinding.refreshLayout.setEnableRefresh(false)
            remoteAlbumBinding.refreshLayout.setEnableLoadMore(false)
            fragmentViewModel().setBottomNavigationVisible(false, 1)
            remoteAlbumViewModel.selectedCount.value = 0
            remoteAlbumBinding.tvSelectCount.text = resources.getString(R.string.MediaSelected) + "(" + remoteAlbumViewModel.selectedCount.value + ")"
        }
        // Every item is unselected, and items are enabled only in select mode; reposting the list
        // makes observers redraw and runs onAlbumListLoaded again.
        val allItems = remoteAlbumViewModel.albumItems.value?.data
        allItems?.forEach { albumItemViewModel: VideoCaptureViewModel ->
            albumItemViewModel.selected.set(false)
            if (editMode) {
                albumItemViewModel.enabled.set(true)
            } else {
                albumItemViewModel.enabled.set(false)
            }
        }
        remoteAlbumViewModel.albumItems.value = Resource.success(allItems)
    }

    /**
     * 选中图片/视频的数量
     * @param selectedCount Int
     */
    private fun onSelectedCountChanged(selectedCount: Int) {
        // The counter text only changes in select mode, but busy follows the count in either mode:
        // 0 gives false, 1 or more gives true.
        if (remoteAlbumViewModel.selectMode.value == true) {
            remoteAlbumBinding.tvSelectCount.text = resources.getString(R.string.MediaSelected) + "(" + selectedCount + ")"
        }
        remoteAlbumViewModel.busy.value = selectedCount > 0
    }

    /**
     * 下载进度更新
     * @param downloadedCount Int
     */
    private fun onSelectedCountUpdated(downloadedCount: Int) {
        // Progress is applied only while a download dialog exists.
        if (multipleSelectionDialog != null) {
            multipleSelectionDialog!!.setProgress(downloadedCount)
        }
    }

    /**
     * 下载图片/视频
     * @param downloading Boolean
     */
    private fun onDeleteStatusChanged(downloading: Boolean) {
        // Reports the saved outcome once; a partial result also cancels the remaining download
        // job. The state is then reset to SUCCESS so the next downloading change does not report
        // it again.
        when (remoteAlbumViewModel.saveState.states) {
            SaveStatus.COMPLETE -> showSuccessDialogToast(R.string.MediaFileSaveSuccess)
            SaveStatus.ERROR -> showErrorDialogToast(R.string.MediaFileSaveFailure)
            SaveStatus.PART -> {
                remoteAlbumViewModel.cancelDownloadJob()
                showErrorDialogToast(R.string.MediaFileSavePartFailure)
            }
            else -> {}
        }
        remoteAlbumViewModel.saveState = SaveState(SaveStatus.SUCCESS, null)
        // When downloading ends and a progress dialog exists, select mode is left and the dialog
        // is dismissed.
        if (!downloading && multipleSelectionDialog != null) {
            multipleSelectionDialog!!.isVisible
            remoteAlbumViewModel.selectMode.value = false
            multipleSelectionDialog?.dismiss()
        }
    }

    companion object {
        /**
         * The only key used in clickTimestamps; all grid items share it, so the 500 ms gap applies
         * across different items.
         */
        private const val CURRENT_TIME_KEY = "current_time"
    }
}
