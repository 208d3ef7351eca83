/*
 * Shows the user's cloud albums as a grid with pull-to-refresh and paging, a camera picker, a date
 * and tag filter sheet, an edit mode for selecting items to download or delete, and a banner that
 * steps through account notices. All shared state sits in the activity-scoped CloudAlbumViewModel:
 * the fragment writes the filter, edit mode and selection into it, and observes its LiveData (list
 * state, event triggers, loading, progress, paging) to update views and dialogs. onCreate gets the
 * view models, onCreateView binds them, and onActivityCreated builds the dialogs and adapter
 * before wiring listeners and observers. onResume applies navigation arguments and starts the
 * refresh that feeds the list. Deletion goes through WildCoverManager, with one login-and-retry on
 * a retryable error.
 */
package hik.pm.sight.cloud.vertical

import android.app.DatePickerDialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.TagBean
import com.jalvotec.commonsdk.data.UserNoticeBean
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.album.model.SaveState
import hik.common.sight.businesscommon.album.model.SaveStatus
import hik.common.sight.businesscommon.media.model.AlbumStorage
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.media.model.ImageScene
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.media.model.TimeFilter
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.navigateFragment
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.getDp
import hik.common.sight.businesscommon.utils.getFormattedEngStr
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ExcludeLastItemDecoration
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppLayouts
import hik.pm.sight.R
import hik.pm.sight.adapter.SingleCheckListAdapter
import hik.pm.sight.binding.AbstractPreviewBinding
import hik.pm.sight.binding.CloudAlbumBinding
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.PartialSightBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.model.SingleCheckItemBean
import hik.pm.sight.search.SearchOption
import hik.pm.sight.utils.getFirstDayOfMonth
import hik.pm.sight.utils.getLastDayOfMonth
import hik.pm.sight.utils.getWeekEndDate
import hik.pm.sight.utils.getWeekStartDate
import hik.pm.sight.utils.dpToPx
import hik.pm.sight.utils.getScreenWidth
import hik.pm.sight.utils.isLargeScreen
import hik.pm.sight.utils.fitTextViews
import hik.common.sight.businesscommon.utils.getScreenHeightPixels
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.viewmodel.MessageViewModel
import hik.pm.sight.widget.DownloadProgressDialog
import hik.pm.sight.widget.LoadingFooterView
import hik.pm.sight.widget.RefreshHeaderView
import hik.pm.sight.widget.SkipDownloadTipsDialog
import hik.pm.sight.widget.tagview.TagView
import app.log.Logger
import java.util.Calendar

class CloudAlbumFragment : BaseFragment() {
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so it is shared with other fragments of that activity and outlives
     * this fragment's own instances; that is why onCreate resets edit mode.
     */
    private lateinit var cloudAlbumViewModel: CloudAlbumViewModel
    /**
     * Also activity-scoped; in this code it is only obtained and never read.
     */
    private lateinit var albumViewModel: MessageViewModel
    private lateinit var cloudAlbumBinding: CloudAlbumBinding
    /**
     * One TipsDialog instance, created by initStatusDialog, shows the delete-in-progress tip and
     * is closed by the delete success callback or by showError.
     */
    private lateinit var statusDialog: TipsDialog
    /**
     * Both sheets are lateinit and assigned in onActivityCreated, and onDestroy reads them, so
     * onDestroy relies on onActivityCreated having run; productSelectDialog is also replaced with
     * a new instance on every showProductSelectDialog call.
     */
    private lateinit var typeSelectDialog: BottomSheetDialog
    private lateinit var productSelectDialog: BottomSheetDialog
    /**
     * Nullable because it is built in onActivityCreated; the list observer reaches it through a
     * safe call.
     */
    private var albumAdapter: AlbumListAdapter? = null
    /**
     * Holds a single entry under the fixed key "current_time", so one debounce window is shared by
     * taps on every album cell.
     */
    private var lastClickTimes = hashMapOf<String, Long>()
    /**
     * Created anew by each requestDownload; the selectedTab observer pushes progress into it and
     * the loading observer dismisses it when loading turns false.
     */
    private var progressDialog: DownloadProgressDialog? = null

    /**
     * Passed to the adapter so image binding adapters inside the item layouts get this fragment as
     * their host.
     */
    private val bindingComponent: DataBindingComponent = ImageBindingProvider(this)

    private lateinit var permissionTool: PermissionTool

    /**
     * The flagged analytics call here pairs with the plain call under the same event name in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackEventWithFlag(CloudAlbumAction.CloudAlbum_Home.name, true)

        // The view models are assigned only when an activity is attached; every later method reads
        // them as lateinit and would throw if this block had been skipped.
        activity?.apply {
            viewModelFactory = AppViewModelFactory.getInstance(application)
            cloudAlbumViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(
                    CloudAlbumViewModel::class.java
                )
            // Forces edit mode off for each new fragment instance, since the shared view model may
            // still hold true from an earlier one.
            cloudAlbumViewModel.isEditMode.value = false
            albumViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(
                    MessageViewModel::class.java
                )

        }

        // Created in onCreate and used only by requestDownload when saving to the system gallery
        // needs the storage permission.
        permissionTool = PermissionTool(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        cloudAlbumBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_cloud_album,
            container,
            false
        )
        cloudAlbumBinding.let {
            // Ties the layout's LiveData expressions to the view lifecycle, so they update only
            // while the view exists.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = cloudAlbumViewModel
        }
        return cloudAlbumBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A Glide request manager scoped to this fragment, so image loads in the grid follow the
        // fragment's lifecycle.
        val glide = Glide.with(this)

        typeSelectDialog = BottomSheetDialog(requireContext())
        productSelectDialog = BottomSheetDialog(requireContext())

        // The selection callback writes the count into the view model; the selectedCount observer
        // then updates the label and batchMode from it.
        val albumAdapter = AlbumListAdapter(
            requireContext(),
            glide,
            bindingComponent
        ) { selectedCount -> cloudAlbumViewModel.selectedCount.value = selectedCount }
        this.albumAdapter = albumAdapter
        // Opens the album's video screen and passes the album name. The time of every tap is
        // stored, even an ignored one, so taps at 0, 300 and 700 ms navigate only once: 300 - 0
        // and 700 - 300 are both under 500.
        albumAdapter.itemClickListener = (
            ItemClickListener { itemViewModel: CloudAlbumItemViewModel, view: View ->
                // ignore repeated taps within 500 ms
                val lastClickTime = lastClickTimes["current_time"]
                val thisClickTime = SystemClock.uptimeMillis()
                lastClickTimes["current_time"] = thisClickTime
                if (lastClickTime == null || thisClickTime - lastClickTime > 500L) {
                    val bundle = Bundle()
                    bundle.putString("albumName", itemViewModel.nameField.get())
                    // The isAdded check stops navigation from a fragment that has already left its
                    // activity.
                    if (isAdded) Navigation.findNavController(view)
                        .navigate(R.id.action_cloudAlbumFragment_to_cloudAlbumVideoFragment, bundle)
                }
            }
        )
        // Cells are square: (screen width - 2 dp gap × (spans + 1)) / spans. With 5 spans, a 1080
        // px screen and 2 dp = 6 px, that is (1080 - 36) / 5 = 208 px each, rounded down if
        // integer.
        val isLargeScreen = isLargeScreen(requireContext())
        if (isLargeScreen) {
            (cloudAlbumBinding.recyclerView.layoutManager as GridLayoutManager).spanCount = 5
            val width = getScreenWidth(requireContext())
            albumAdapter.itemWidth = (width - dpToPx(requireContext(), 2) * (5 + 1)) / 5
            albumAdapter.itemHeight = albumAdapter.itemWidth
        } else {
            // Phone-sized screens use the shorter screen side, so landscape cells keep their
            // portrait size: 2340 × 1080 gives width 1080, and with 6 px gaps (1080 - 24) / 3 =
            // 352 px per cell.
            var width = getScreenWidth(requireContext())
            val height = getScreenHeightPixels(requireContext())
            if (height <= width) width = height
            (cloudAlbumBinding.recyclerView.layoutManager as GridLayoutManager).spanCount = 3
            albumAdapter.itemWidth = (width - dpToPx(requireContext(), 2) * (3 + 1)) / 3
            albumAdapter.itemHeight = albumAdapter.itemWidth
        }
        // Set before observeViewModel registers, so the first list emission already finds an
        // adapter to fill.
        cloudAlbumBinding.recyclerView.adapter = albumAdapter
        initStatusDialog()
        bindListeners()

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Adjusts the three album tab labels (local, cloud, remote) together through the shared
        // helper.
        fitTextViews(
            requireContext(),
            cloudAlbumBinding.tvLocalAlbum,
            cloudAlbumBinding.tvCloudAlbum,
            cloudAlbumBinding.tvRemoteAlbum
        )
        // Records the cloud album as the last media source in the shared fragment view model, so
        // other screens can tell where the user came from.
        fragmentViewModel().lastMediaSource = (AlbumSource.ALBUM_CLOUD)
        // Binds to the network before any refresh this method may start.
        NetworkManager.INSTANCE.bindToNetwork()
        // Counts the unselected items. When a list exists but every item is selected, or the list
        // is empty, actionEnabled becomes true and a refresh starts below; for example, 3 items
        // all selected leave an empty filter result. A null state leaves actionEnabled as it is.
        val list = cloudAlbumViewModel.mediaListState.value?.data?.filter { !it.selected.get() }
        if (list != null && list.isEmpty()) cloudAlbumViewModel.actionEnabled.value = true
        // A deviceSerial argument narrows the filter to the camera with that serial and marks the
        // screen for one delayed refresh. clear() empties the arguments afterwards, so a later
        // resume does not apply them again.
        arguments?.run {
            val serial = getString("deviceSerial")
            val camera = GlobalState.cameraInfoList.find { it.serial == serial }
            camera?.run {
                cloudAlbumViewModel.cameraList = GlobalState.cameraInfoList
                cloudAlbumViewModel.filter.deviceIds = devid.toString()
                cloudAlbumBinding.cameraNameText.text = pointname
                cloudAlbumViewModel.hasLoaded = true
            }
            clear()
        }

        // Matches the filter's device id string against each camera's devid turned into a string;
        // return@breaking leaves the forEach at the first match. When nothing matches, the camera
        // label keeps its current text.
        cloudAlbumViewModel.filter.deviceIds?.let { devId ->
            Logger.debug("CloudAlbumFragment", "DeviceId is $devId")
            val selectedCamera = cloudAlbumViewModel.cameraList.run {
                var selected: CameraInfo? = null
                run breaking@{
                    forEach {
                        Logger.debug("CloudAlbumFragment", "${it.devid}")
                        if (it.devid.toString() == devId) {
                            selected = it
                            return@breaking
                        }
                    }
                }
                selected
            }
            selectedCamera?.run {
                cloudAlbumBinding.cameraNameText.text = pointname
            }
        }

        // Refreshes at once when actionEnabled is set. Otherwise it refreshes only once after an
        // argument set hasLoaded, with a 50 ms delay, and clears the flag; any other resume keeps
        // the list already shown.
        if (cloudAlbumViewModel.actionEnabled.value == true) {
            cloudAlbumBinding.refreshLayout.autoRefresh(0)

        } else {
            if (cloudAlbumViewModel.hasLoaded) {
                cloudAlbumViewModel.hasLoaded = false
                cloudAlbumBinding.refreshLayout.autoRefresh(50)
            }
        }

        // Brings the filter icon in line with the current filter, which may have changed while the
        // screen was away.
        updateFilterIcon()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the timed event started with the flagged call in onCreate.
        Analytics.trackEvent(CloudAlbumAction.CloudAlbum_Home.name)
        if (typeSelectDialog.isShowing) {
            typeSelectDialog.dismiss()
        }

        if (productSelectDialog.isShowing) {
            productSelectDialog.dismiss()
        }
        // Cancels pending loads and clears the selection in the shared view model, which lives on
        // after this fragment.
        cloudAlbumViewModel.cancelLoad()
        cloudAlbumViewModel.resetSelection()
        cloudAlbumBinding.viewModel = cloudAlbumViewModel

    }

    private fun bindListeners() {
        // The local and remote album tabs switch screens through the nav graph; the cloud tab is
        // this screen.
        cloudAlbumBinding.tvLocalAlbum.setDebouncedClickListener {
            findNavController().navigate(R.id.action_cloudAlbumFragment_to_albumPhotoFragment)
        }
        cloudAlbumBinding.tvRemoteAlbum.setDebouncedClickListener {
            findNavController().navigate(R.id.action_cloudAlbumFragment_to_pushMessageFragment)
        }
        cloudAlbumBinding.refreshLayout.setRefreshHeader(RefreshHeaderView(requireContext()))
        cloudAlbumBinding.refreshLayout.setRefreshFooter(LoadingFooterView(requireContext()))
        // Pull-up paging works even when the list is shorter than the screen, and auto load-more
        // is off, so each page needs a user pull.
        cloudAlbumBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        cloudAlbumBinding.refreshLayout.setEnableOverScrollBounce(true)
        cloudAlbumBinding.refreshLayout.setEnableAutoLoadMore(false)

        // A pull-down hides the error layout and reloads from the first page; the mediaListState
        // observer ends the spinner once the data arrives.
        cloudAlbumBinding.refreshLayout.setOnRefreshListener {
            if (!isAdded) return@setOnRefreshListener
            cloudAlbumBinding.errorLayout.visibility = View.GONE
            NetworkManager.INSTANCE.bindToNetwork()
            cloudAlbumViewModel.loadCloudData(requireActivity() as AppCompatActivity)
        }

        cloudAlbumBinding.refreshLayout.setOnLoadMoreListener {

            if (!isAdded) return@setOnLoadMoreListener
            // A null hasMoreData counts as more pages. With no list state or no more data, the
            // footer closes after 1000 ms and a no-more-data toast is shown.
            if (cloudAlbumViewModel.hasMoreData.value != false && cloudAlbumViewModel.mediaListState.value != null) {
                cloudAlbumViewModel.onLoadMore(requireActivity() as AppCompatActivity)
            } else {
                cloudAlbumBinding.refreshLayout.finishLoadMore(1000)
                this.showErrorDialogToast(R.string.NoMoreData)
            }
        }

        // Starts a download of the selected items, first showing a tip when any selected item has
        // progress other than 2 and the user has not asked to skip it.
        cloudAlbumBinding.ivSaveBg.setDebouncedClickListener {
            Analytics.trackEventWithParams(
                MediaAction.Media_Select_Status_Download.name,
                EventParams.createIntParam("type", StorageLocation.Local.ordinal)
            )
            val dialog = SkipDownloadTipsDialog()

            if (!SettingConfig.getInstance().isSkipCloudResourceDownloadTipDialog) {
                // find gives null when no selected item matches, and the elvis then downloads
                // directly; after the tip is shown, let returns Unit, so the elvis branch does not
                // run.
                cloudAlbumViewModel.mediaListState.value?.data?.find { vm -> vm.selected.get() && vm.progress.get() != 2 }?.let {
                    // The tip's cancel callback is the one that goes on to download, saving the
                    // skip choice if its box is checked; the confirm callback only closes the tip.
                    // Nothing is downloaded while statusDialog is already added.
                    dialog.setOnCancelListener { d: SkipDownloadTipsDialog ->
                        d.dismiss()
                        if (!statusDialog.isAdded) {
                            if (d.isChecked()) {
                                SettingConfig.getInstance().isSkipCloudResourceDownloadTipDialog = true
                            }
                            requestDownload()
                        }
                    }
                    dialog.setTipText(getString(R.string.ThumbnailsDownloadTip))
                    dialog.setOnConfirmListener { dialog.dismiss() }
                    dialog.show(childFragmentManager, "CloudHorizontal")
                } ?: requestDownload()
            } else {
                requestDownload()
            }
        }
        // This button opens a delete confirmation for the selected items. Both choices log the
        // same analytics event with a cancel or confirm value, and only the right button starts
        // the delete.
        cloudAlbumBinding.saveButton.setOnClickListener {
            val confirmDel = CommonAlertDialog()
            confirmDel
                .setTitle(getString(R.string.DeleteConfirmTitle))
                .setContent(getString(R.string.DeleteConfirmContent))
                .setSecondaryText(getString(R.string.DeleteConfirmButton))
                .setLeftClickListener { dialog ->
                    val params = HashMap<String, String>()
                    params["isWithdraw"] = "cancel"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", params)
                    dialog.dismiss()
                }
                .setRightClickListener { dialog ->
                    val params = HashMap<String, String>()
                    params["isWithdraw"] = "confirm"
                    Analytics.trackEventWithParams("Setting_WithdrawPrivacy", params)
                    statusDialog.setTips(getString(R.string.MediaFileDeleteLoading))
                    // showNow adds the status dialog at once, so the isVisible checks in the
                    // delete callbacks see it.
                    statusDialog.showNow(childFragmentManager, "CloudAlbumFragment")
                    deleteSelectedItems()
                    dialog.dismiss()
                }
                .show(childFragmentManager, tag)
        }

        // Tied to the view lifecycle, so it is removed with the view. In edit mode, back only
        // leaves edit mode. Otherwise the callback disables itself and re-dispatches, so the next
        // handler or the default action takes the press; it stays disabled for the rest of this
        // view's life.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    if (cloudAlbumViewModel.isEditMode.value == true) {
                        cloudAlbumViewModel.isEditMode.value = false
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })


    }

    /**
     * Logs the download method, then shows a progress dialog sized to the selection before any
     * work starts, so progress updates always find it.
     */
    private fun requestDownload() {
        Analytics.trackEventWithParams(
            CloudAlbumAction.CloudAlbum_DownloadWay.name,
            EventParams.createIntParam("type", ImageScene.ImageManage.ordinal)
        )
        // Cancelling the progress dialog sets loading to false, which makes the loading observer
        // leave edit mode and dismiss the dialog.
        progressDialog = DownloadProgressDialog().setOnCancelListener {
            cloudAlbumViewModel.loading.value = false
        }
        progressDialog?.run {
            // A null selectedCount gives a maximum of 1, so the dialog never gets a zero range.
            setMaxProgress(cloudAlbumViewModel.selectedCount.value ?: 1)
            setProgress(0)
            showNow(this@CloudAlbumFragment.childFragmentManager, "CloudAlbumFragment")
        }
        val isSaveToSysDcim = SettingConfig.getInstance().isSaveDcim
        // When saving to the system gallery is on, the download starts only inside the callback
        // given to the storage permission request. The progress dialog is already showing while
        // the user answers that request.
        if (isSaveToSysDcim) {
            permissionTool.requestPermissionForResult(
                ScenePermission(
                    3,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    true
                ),
                {
                    // Passes a fragment-scoped Glide manager, so the media requests follow this
                    // fragment's lifecycle.
                    cloudAlbumViewModel.setMediaItemsRequest(Glide.with(this))
                }
            )
        } else {
            cloudAlbumViewModel.setMediaItemsRequest(Glide.with(this))
        }

    }

    private fun observeViewModel() {
        // Each trigger acts only when getContentIfNotHandled returns content. This one closes the
        // filter sheet if it is open.
        cloudAlbumViewModel.refreshTrigger.observe(viewLifecycleOwner, l@{
            if (it.getContentIfNotHandled() == null) return@l
            if (typeSelectDialog.isShowing) typeSelectDialog.dismiss()
        })

        // Opens the camera picker sheet.
        cloudAlbumViewModel.deleteTrigger.observe(viewLifecycleOwner, l@{
            if (it.getContentIfNotHandled() == null) return@l
            showProductSelectDialog()
        })

        // Opens the date and tag filter sheet.
        cloudAlbumViewModel.shareTrigger.observe(viewLifecycleOwner, l@{
            if (it.getContentIfNotHandled() == null) return@l
            showSiftDialog()
        })

        // Every edit-mode change clears batchMode. Entering edit mode locks refresh, paging and
        // tab 1 and zeroes the count; leaving restores them. Every item is then unselected, its
        // checked flag is set to the new mode, and the list is posted again so the adapter
        // rebinds.
        cloudAlbumViewModel.isEditMode.observe(viewLifecycleOwner, editMode@{ isEditMode ->
            cloudAlbumViewModel.batchMode.value = false
            if (isEditMode) {
                cloudAlbumBinding.refreshLayout.setEnableRefresh(false)
                cloudAlbumBinding.refreshLayout.setEnableLoadMore(false)
                fragmentViewModel().setTabEnabled(false, 1)
                cloudAlbumViewModel.selectedCount.value = 0
                cloudAlbumBinding.selectCountText.text =
                    "${getString(R.string.SelectedCount)}(${cloudAlbumViewModel.selectedCount.value})"
            } else {
                cloudAlbumBinding.selectCountText.text = "${getString(R.string.SelectedCount)}(0)"
                fragmentViewModel().setTabEnabled(true, 1)
                cloudAlbumBinding.refreshLayout.setEnableRefresh(true)
                cloudAlbumBinding.refreshLayout.setEnableLoadMore(true)
            }
            // With no data, a success with null is posted, and the list observer ignores it.
            // Entering edit mode on a list with no media items makes that observer switch edit
            // mode straight back off.
            val items = cloudAlbumViewModel.mediaListState.value?.data
            items?.forEach { vm ->
                vm.selected.set(false)
                if (isEditMode) vm.checked.set(true) else vm.checked.set(false)
            }
            cloudAlbumViewModel.mediaListState.value = Resource.success(items)

        })
        // The count label changes only in edit mode; batchMode (which enables the actions) is true
        // whenever the count is above 0.
        cloudAlbumViewModel.selectedCount.observe(viewLifecycleOwner, { count ->
            if (cloudAlbumViewModel.isEditMode.value == true)
                cloudAlbumBinding.selectCountText.text =
                    "${getString(R.string.SelectedCount)}($count)"
            cloudAlbumViewModel.batchMode.value = count > 0
        })

        // Values of selectedTab are sent to the download dialog as its current progress.
        cloudAlbumViewModel.selectedTab.observe(viewLifecycleOwner, { progress ->
            progressDialog?.setProgress(progress)
        })

        // Runs on every loading change. It toasts the outcome stored in loadStatus; a partial
        // outcome also cancels the remaining downloads. Then loadStatus is reset to SUCCESS, which
        // has no toast, so the same outcome is not shown twice.
        cloudAlbumViewModel.loading.observe(viewLifecycleOwner, l@{ loading ->
            when (cloudAlbumViewModel.loadStatus.states) {
                SaveStatus.COMPLETE -> this.showSuccessDialogToast(R.string.DownloadComplete)
                SaveStatus.PART -> {
                    cloudAlbumViewModel.cancelDownloads()
                    this.showErrorDialogToast(R.string.DownloadPartiallyFailed)
                }
                SaveStatus.ERROR -> this.showErrorDialogToast(R.string.DownloadFailed)
                else -> {
                }
            }
            cloudAlbumViewModel.loadStatus = SaveState(SaveStatus.SUCCESS, null)
            // When loading ends while a progress dialog exists, edit mode is left, which also
            // clears the selection, and the dialog is dismissed.
            if (!loading) {
                progressDialog?.run {
                    val dialogShowing = isVisible
                    cloudAlbumViewModel.isEditMode.value = false
                    progressDialog?.dismiss()
                }
            }
        })

        // Any change of the media type filter reloads the list from the view model.
        cloudAlbumViewModel.filterType.observe(viewLifecycleOwner, {
            cloudAlbumViewModel.reload()
        })

        // Only successful states with data are handled here: the notice banner, the empty or error
        // page, handing the list to the adapter, and stopping the refresh or load-more spinner.
        cloudAlbumViewModel.mediaListState.observe(viewLifecycleOwner, l@{ res ->
            if (res?.status == ResultState.SUCCESS) {
                res.data?.apply {
                    // The banner shows the first queued notice. Each press goes to the payment
                    // screen only while the button reads BuyPlan, marks the stored notice entry as
                    // read, drops the first notice, and shows the next one or hides the banner.
                    if (cloudAlbumViewModel.userNotices.isNotEmpty()) {
                        cloudAlbumBinding.noticeText.visibility = View.VISIBLE
                        cloudAlbumBinding.noticeButton.visibility = View.VISIBLE
                        cloudAlbumBinding.noticeContainer.visibility = View.VISIBLE

                        val item: UserNoticeBean = cloudAlbumViewModel.userNotices[0]
                        showNotice(item)

                        cloudAlbumBinding.noticeButton.setOnClickListener {

                            if (cloudAlbumBinding.noticeButton.text.toString() == getString(R.string.BuyPlan)) {
                                // The route carries the notice's did so the payment screen opens
                                // for that device.
                                this@CloudAlbumFragment.navigateFragment("sight://MembershipPayment/${item.did}/false"
                                )
                                Analytics.trackEventWithParams(
                                    "Payment_GetIn",
                                    EventParams.createStringParam("result", "cloudPage")
                                )
                            }
                            // The stored map is changed in place and assigned back through the
                            // setter. Types 36 and 37 record the expiry timestamp and types 38 and
                            // 41 the picture-count timestamp. Nothing is recorded when the map has
                            // no entry for this did.
                            val oldMap = SettingConfig.getInstance().syNoticeTimeMap
                            val oldTimeStruct = oldMap[item.did]
                            if (oldTimeStruct != null) {
                                when (item.type) {
                                    36, 37 -> {
                                        oldTimeStruct.expireTimeStamp = item.timeStamp
                                        oldTimeStruct.isRead = true
                                    }
                                    38, 41 -> {
                                        oldTimeStruct.picNumTimeStamp = item.timeStamp
                                        oldTimeStruct.isRead = true
                                    }
                                }
                                SettingConfig.getInstance().syNoticeTimeMap = oldMap
                            }
                            cloudAlbumViewModel.userNotices.removeFirst()
                            if (cloudAlbumViewModel.userNotices.isNotEmpty()) {
                                showNotice(cloudAlbumViewModel.userNotices[0])
                            } else {
                                cloudAlbumBinding.noticeText.visibility =
                                    View.GONE
                                cloudAlbumBinding.noticeButton.visibility =
                                    View.GONE
                                cloudAlbumBinding.noticeContainer.visibility = View.GONE
                            }
                        }
                    }
                    // Only non-folder items count toward emptiness. A list of 2 folders gives
                    // albumSize 0, so the empty page shows even though the adapter still receives
                    // both folders.
                    val albumItems =
                        filter { cloudAlbumItemViewModel -> cloudAlbumItemViewModel.mediaType != AlbumType.FOLDER }

                    val albumSize = albumItems.size
                    val albumSizeText = "albumSize $albumSize ${this.size}"
                    if (albumSize == 0) {
                        // An empty result sets actionEnabled, so the next onResume refreshes at
                        // once.
                        cloudAlbumViewModel.actionEnabled.value = albumSize == 0
                        val errorCode = cloudAlbumViewModel.errorData.value
                        // A null error counts as a failure, so the plain empty artwork appears
                        // only when an error code of 0 was reported. Its text then follows
                        // filterType: 1 for images, 2 for videos, anything else for all media.
                        if (errorCode == null || errorCode.errorCode != 0) {
                            cloudAlbumBinding.emptyImage.setImageResource(R.drawable.images_error_page)
                            cloudAlbumBinding.emptyText.text = getString(R.string.LoadFailed)

                        } else {
                            cloudAlbumBinding.emptyImage.setImageResource(R.drawable.images_empty_page)
                            cloudAlbumBinding.emptyText.text =
                                when (cloudAlbumViewModel.filterType.value) {
                                    1 -> getString(R.string.NoImages)
                                    2 -> getString(R.string.NoVideos)
                                    else -> getString(R.string.NoMedia)
                                }
                        }
                        // An empty list cannot stay in edit mode, since there is nothing to
                        // select.
                        if (cloudAlbumViewModel.isEditMode.value == true) {
                            cloudAlbumViewModel.isEditMode.value = false
                        }
                    } else {
                        cloudAlbumViewModel.actionEnabled.value = false
                    }
                    // The adapter gets the full list, folders included.
                    albumAdapter?.albumsList = this

                    // Stops whichever spinner started this load, pull-down or pull-up.
                    if (cloudAlbumBinding.refreshLayout.isRefreshing()) {
                        cloudAlbumBinding.refreshLayout.finishRefresh()
                    }
                    if (cloudAlbumBinding.refreshLayout.isLoading()) {
                        cloudAlbumBinding.refreshLayout.finishLoadMore()
                    }
                }
            }
        })

        // Acts only when a load-more is running and hasMoreData turns false. With an error, or no
        // error data at all, it shows the message if there is one, sets hasMoreData back to true
        // so another pull can retry, and returns. With error code 0 it shows the no-more-data
        // toast.
        cloudAlbumViewModel.hasMoreData.observe(viewLifecycleOwner, l@{
            if (cloudAlbumBinding.refreshLayout.isLoading() && !it) {
                var errorCode = cloudAlbumViewModel.errorData.value
                if (errorCode == null || errorCode.errorCode != 0) {
                    errorCode = cloudAlbumViewModel.errorData.value
                    if (errorCode == null || errorCode.errorCode != 0) {
                        errorCode = cloudAlbumViewModel.errorData.value
                        if (errorCode != null) {
                            errorCode.errorStr?.let { errorStr ->
                                this.showErrorDialogToast(errorStr)
                            }
                        }
                        // Setting true fires this observer again, but a true value does nothing
                        // here.
                        cloudAlbumViewModel.hasMoreData.value = true
                        cloudAlbumBinding.refreshLayout.finishLoadMore()
                        return@l
                    }
                }
                this.showErrorDialogToast(R.string.NoMoreData)
                cloudAlbumBinding.refreshLayout.finishLoadMore()
            }
        })

    }

    /**
     * Starts from the notice's raw info with a BuyPlan button. Types 38, 41, 36 and 37 replace the
     * text with a localized message, prefixed by the point name, when their info matches. Any
     * other type, or a failed match, keeps the defaults.
     */
    private fun showNotice(userNotice: UserNoticeBean) {

        cloudAlbumBinding.noticeText.text = userNotice.info
        cloudAlbumBinding.noticeButton.text = resources.getString(R.string.BuyPlan)
        when (userNotice.type) {
            38 -> {
                cloudAlbumBinding.noticeText.text =
                        "${userNotice.pointName}${getString(R.string.ThumbnailAmountInPlanRunOut)}"
                cloudAlbumBinding.noticeButton.text = getString(R.string.BuyPlan)
            }
            41 -> {
                // The last match of the pattern wins. Text that fails toInt is only logged, and
                // the default text stays.
                var num = ""
                Regex("").findAll(userNotice.info).forEach {
                    num = it.value.trim()
                }
                if (!num.equals("")) {
                    try {
                        val numI = num.toInt()
                        cloudAlbumBinding.noticeText.text =
                                "${userNotice.pointName}${
                                    String.format(
                                        getString(R.string.ThumbnailAvailbleLimite),
                                        numI
                                    )
                                }"
                        cloudAlbumBinding.noticeButton.text = getString(R.string.BuyPlan)
                    } catch (e: Exception) {
                        Logger.debug("CloudAlbumFragment", "To Int Err $e")
                    }
                }
            }
            // Needs two matches, a plan name with " Plan" appended and a date run through
            // formatDateText. Info containing "new plan" gets the upgrade message with BuyPlan;
            // other info gets a GotIt button, which the banner click then treats as read without
            // opening payment.
            36 -> {
                Regex("").find(userNotice.info)?.let {
                    val plan = it.value.trim() + " Plan"
                    Regex("").find(userNotice.info)?.let { it01 ->
                        val oDt = it01.value.trim()
                        val date = formatDateText(oDt)
                        if (userNotice.info.contains("new plan")) {
                            val p = String.format(getString(R.string.FreePlanTransformToUpgrade), plan, date)
                            cloudAlbumBinding.noticeText.text = "${userNotice.pointName}$p"
                            cloudAlbumBinding.noticeButton.text = getString(R.string.BuyPlan)
                        } else {
                            val p = String.format(getString(R.string.FreePlanTransform), plan, date)
                            cloudAlbumBinding.noticeText.text = "${userNotice.pointName}$p"
                            cloudAlbumBinding.noticeButton.text = getString(R.string.GotIt)
                        }
                    }
                }


            }
            // Same two matches as type 36, always with the expiring-plan message and a BuyPlan
            // button.
            37 -> {
                Regex("").find(userNotice.info)?.let {
                    val plan = it.value.trim() + " Plan"
                    Regex("").find(userNotice.info)?.let { it01 ->
                        val oDt = it01.value.trim()
                        val date = formatDateText(oDt)
                        val p = String.format(getString(R.string.FreePlanAboutExpiring), plan, date)
                        cloudAlbumBinding.noticeText.text = "${userNotice.pointName}$p"
                        cloudAlbumBinding.noticeButton.text = getString(R.string.BuyPlan)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Expects two parts, a date and the rest, with the date splitting into three pieces that
     * getFormattedEngStr rewrites, the rest appended after a space. Any other shape is returned
     * unchanged, so the notice still shows the raw value.
     */
    private fun formatDateText(oDt: String): String {
        this.run {
            val oDtArray = oDt.split(*charArrayOf())
            if (oDtArray.size != 2) return oDt
            val oDtStr = oDtArray[0]
            val oDtStrF = oDtStr.split(*charArrayOf())
            if (oDtStrF.size != 3) return oDt
            val oDtFormatted = "${getFormattedEngStr(oDtStrF)} ${oDtArray[1]}"
            Logger.debug("CloudAlbumFragment", "Formatted time str is $oDtFormatted")
            return oDtFormatted
        }
    }

    private fun initStatusDialog() {
        statusDialog = TipsDialog()
    }

    /**
     * Used by the delete failure paths: shows the message and closes the status tip if it is still
     * visible.
     */
    internal fun showError(msg: String) {
        this.showErrorDialogToast(msg)
        if (statusDialog.isVisible) {
            statusDialog.dismiss()
        }

    }

    /**
     * Compares three numeric parts in order and returns true only when the first part that differs
     * is larger; for parts 3,5,1 against 3,4,9 the second part decides, giving true. Equal values,
     * or a value that does not split into three parts (such as a placeholder label), give false,
     * so the check then lets any pick through.
     */
    private fun isDateAfter(currentDate: String, comparatorDate: String): Boolean {
        val f1 = currentDate.split(*charArrayOf())
        val f2 = comparatorDate.split(*charArrayOf())
        if (f1.size == 3 && f2.size == 3) {
            run nRun@{
                (0..2).forEach {
                    // toInt throws NumberFormatException for a part that is not a number. The
                    // return inside the inline forEach leaves isDateAfter itself.
                    val current = f1[it].toInt()
                    val comparator = f2[it].toInt()
                    if (current > comparator) {
                        return true
                    }
                    // a smaller leading part decides; later parts only break ties
                    if (current < comparator) {
                        return false
                    }
                }
            }
        }
        return false
    }

    /**
     * The picker opens on the date in timeStr when it contains '-', and on today otherwise.
     */
    private fun showDatePicker(timeStr: CharSequence, onDatePicked: (String) -> Unit) {
        var year: Int
        var month: Int
        var dayOfMonth: Int
        Calendar.getInstance().apply {
            if (timeStr.contains('-')) {
                timeStr.split(*charArrayOf()).run breaking@{
                    year = get(0).toInt()
                    // Calendar and DatePicker months are zero-based, so one is taken off here and
                    // added back in the picked-date callback.
                    month = get(1).toInt() - 1
                    dayOfMonth = get(2).toInt()
                }
            } else {
                year = get(Calendar.YEAR)
                month = get(Calendar.MONTH)
                dayOfMonth = get(Calendar.DAY_OF_MONTH)
            }
        }
        val dialog = DatePickerDialog(
            requireContext(),
            R.style.Theme_Sight_DataPickerStyle,
            { _: DatePicker, y: Int, m: Int, d: Int ->
                onDatePicked(String.format("", y, m + 1, d))
            },
            year,
            month,
            dayOfMonth
        ).apply {
            // The range runs from the epoch to about ten years ahead. The 10L keeps the product in
            // Long: 315,360,000,000 ms is far beyond Int's maximum of about 2.1 billion.
            datePicker.minDate = 0
            datePicker.maxDate = System.currentTimeMillis() + 10L * 365 * 24 * 3600 * 1000
        }
        dialog.show()
    }

    /**
     * The plain icon appears only when no start date, no end date and no tag ids are set; anything
     * else shows the highlighted icon.
     */
    private fun updateFilterIcon() {
        val searchOption = cloudAlbumViewModel.filter
        if (searchOption.startDate == null && searchOption.endDate == null && searchOption.tagIds.isNullOrEmpty()) {
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic size first; the icon goes on the end side of the text.
            resources.getDrawable(R.drawable.images_filter_unselected).run {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                cloudAlbumBinding.filterText.setCompoundDrawables(
                    null, null, this, null
                )
            }
        } else {
            resources.getDrawable(R.drawable.images_filter_selected).run {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                cloudAlbumBinding.filterText.setCompoundDrawables(
                    null, null, this, null
                )
            }
        }
    }

    /**
     * Builds the filter sheet fresh on each call. It works on a copy of the current filter, so
     * closing it drops the edits; only Confirm writes the copy back and refreshes.
     */
    private fun showSiftDialog() {

        DataBindingUtil.inflate<AbstractPreviewBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.cloud_sift_dialog,
            null,
            false
        ).apply {

            viewModel = cloudAlbumViewModel
            lifecycleOwner = this@CloudAlbumFragment
            val searchOption: SearchOption = cloudAlbumViewModel.filter.copy().apply {
                startDate?.let { btnTimeStartDate.text = it }
                endDate?.let { btnTimeEndDate.text = it }
            }
            btnTimeStartDate.setDebouncedClickListener {
                showDatePicker(btnTimeStartDate.text) { selectedDateStr ->
                    if (isDateAfter(selectedDateStr, btnTimeEndDate.text.toString())) {
                        this@CloudAlbumFragment.showErrorDialogToast(resources.getString(R.string.StartTimeShouldBeEarlierThanTheEndTime)
                        )
                        return@showDatePicker
                    }
                    Analytics.trackEventWithParams(
                        CloudAlbumAction.CloudAlbum_TimeFilter.name,
                        EventParams.createIntParam("type", TimeFilter.UserDefined.ordinal)
                    )
                    btnTimeStartDate.text = selectedDateStr
                    searchOption.startDate = selectedDateStr
                }

            }
            btnTimeEndDate.setDebouncedClickListener {
                showDatePicker(btnTimeEndDate.text) { selectedDateStr ->
                    if (isDateAfter(btnTimeStartDate.text.toString(), selectedDateStr)) {
                        this@CloudAlbumFragment.showErrorDialogToast(resources.getString(R.string.StartTimeShouldBeEarlierThanTheEndTime)
                        )
                        return@showDatePicker
                    }
                    Analytics.trackEventWithParams(
                        CloudAlbumAction.CloudAlbum_TimeFilter.name,
                        EventParams.createIntParam("type", TimeFilter.UserDefined.ordinal)
                    )
                    btnTimeEndDate.text = selectedDateStr
                    searchOption.endDate = selectedDateStr
                }
            }

            // Clears both dates on the copy; its labels differ from the ones Reset uses.
            btnTimeUnlimited.setDebouncedClickListener {

                btnTimeStartDate.text = getString(R.string.UnlimitedStartTime)
                btnTimeEndDate.text = getString(R.string.UnlimitedEndTime)
                searchOption.startDate = null
                searchOption.endDate = null
                Analytics.trackEventWithParams(
                    CloudAlbumAction.CloudAlbum_TimeFilter.name,
                    EventParams.createIntParam("type", TimeFilter.Infinite.ordinal)
                )
            }

            btnTimeThisWeek.setDebouncedClickListener {

                val weekSDate = getWeekStartDate(requireContext())
                val weekEDate = getWeekEndDate(requireContext())

                btnTimeStartDate.text = weekSDate
                btnTimeEndDate.text = weekEDate
                searchOption.startDate = weekSDate
                searchOption.endDate = weekEDate
                Analytics.trackEventWithParams(
                    CloudAlbumAction.CloudAlbum_TimeFilter.name,
                    EventParams.createIntParam("type", TimeFilter.CurrentWeek.ordinal)
                )
            }

            btnTimeThisMonth.setDebouncedClickListener {

                val monthSDate = getFirstDayOfMonth()
                val monthEDate = getLastDayOfMonth()

                btnTimeStartDate.text = monthSDate
                btnTimeEndDate.text = monthEDate

                searchOption.startDate = monthSDate
                searchOption.endDate = monthEDate
                Analytics.trackEventWithParams(
                    CloudAlbumAction.CloudAlbum_TimeFilter.name,
                    EventParams.createIntParam("type", TimeFilter.CurrentMonth.ordinal)
                )
            }

            // Positions in the tag view are later used as indexes into tagList, so the names must
            // come in tagList order.
            tagContainer.setTags(cloudAlbumViewModel.getTagNames())
            tagContainer.setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int, text: String?) {
                    tagContainer.toggleSelectTagView(position)
                }

                override fun onTagLongClick(position: Int, text: String?) {
                }

                override fun onSelectedTagDrag(position: Int, text: String?) {
                }

                override fun onTagCrossClick(position: Int) {
                }
            })

            // Closing dismisses the sheet without applying the copy.
            ivCloseDialog.setDebouncedClickListener {
                typeSelectDialog.dismiss()
            }

            // Clears tags and dates on the copy and rebuilds the tag views, which also drops their
            // selection; nothing takes effect until Confirm.
            btnSiftReset.setDebouncedClickListener {
                searchOption.tagIds = null
                searchOption.startDate = null
                searchOption.endDate = null

                tagContainer.removeAllTags()
                tagContainer.setTags(cloudAlbumViewModel.getTagNames())
                btnTimeStartDate.text = getString(R.string.StartTime)
                btnTimeEndDate.text = (getString(R.string.EndTime))
            }

            btnSiftConfirm.setDebouncedClickListener {
                // Selected positions map to tagList entries; a null tagList leaves no tags
                // selected. The tag count is logged before the filter is applied.
                val items = tagContainer.selectedTagViewPositions
                val selectedTags = arrayListOf<TagBean>()
                cloudAlbumViewModel.tagList.value?.let {
                    items.forEach { pos ->
                        searchOption.tags
                        selectedTags.add(it[pos])
                    }
                }
                Analytics.trackEventWithParams(
                    CloudAlbumAction.CloudAlbum_TagFilterNum.name,
                    EventParams.createIntParam("value", selectedTags.size)
                )
                searchOption.tags = selectedTags
                searchOption.updateTagIds()
                // Replacing the filter with the edited copy is what applies the sheet; the icon,
                // dismissal and refresh follow from it.
                cloudAlbumViewModel.filter = searchOption
                updateFilterIcon()
                typeSelectDialog.dismiss()
                cloudAlbumBinding.refreshLayout.autoRefresh(0)
            }

            // Both views are measured without limits to find their natural heights before the
            // sheet is shown.
            tagContainer.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val tagHeight = tagContainer.measuredHeight

            root.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            val rootHeight = root.measuredHeight


            // The tag area keeps its own height unless tags plus the rest would pass 480 dp; then
            // it is capped. At 3× density (1440 px), tags 600 px plus root 700 px fit, giving 600.
            // Tags of 900 px would overflow, giving 1440 - 700 = 740.
            scrollView.layoutParams.height =
                if (tagHeight + rootHeight > getDp(480)) {
                    getDp(480) - rootHeight
                } else {
                    tagHeight
                }
            typeSelectDialog.setContentView(root)
            typeSelectDialog.setCanceledOnTouchOutside(true)
            typeSelectDialog.show()
            Analytics.trackEventWithParams(
                MediaAction.Media_MediaTypeFilter.name,
                EventParams.createIntParam("type", AlbumStorage.Cloud.ordinal)
            )
            // After the sheet shows, it selects tags whose ids appear in the copy's
            // comma-separated tagIds; ids that do not parse as Int match nothing.
            if (!typeSelectDialog.isShowing) return@apply
            val selectedTags = searchOption.tagIds?.split(",")
            selectedTags?.forEach { tagId ->
                cloudAlbumViewModel.tagList.value?.forEachIndexed { index: Int, tagBean: TagBean ->
                    if (tagBean.id == tagId.toIntOrNull()) {
                        tagContainer.selectTagView(index)
                    }
                }

            }
        }
    }


    private fun showProductSelectDialog() {
        // The picker rows and the picked index both come from GlobalState.cameraInfoList at this
        // moment, so row n - 1 lines up with cameraList[n - 1].
        cloudAlbumViewModel.cameraList = GlobalState.cameraInfoList

        DataBindingUtil.inflate<PartialSightBinding>(
            LayoutInflater.from(requireContext()),
            AppLayouts.dialog_device_search,
            null,
            false
        ).run {
            // A new sheet each time replaces the field, so onDestroy and the row callback act on
            // the latest one.
            productSelectDialog = BottomSheetDialog(requireContext())
            val decoration =
                ExcludeLastItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )

            val drawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.point_divider
            )
            drawable?.let { decoration.setDrawable(it) }

            recyclerView.addItemDecoration(decoration)

            lifecycleOwner = this@CloudAlbumFragment
            // Row 0 is "All cameras", checked when no device filter is set; each other row is
            // checked when its devid equals the filter id. toInt throws if the filter holds an id
            // that is not numeric.
            recyclerView.adapter = SingleCheckListAdapter(
                MutableList(GlobalState.cameraInfoList.size + 1) {
                    if (it == 0) {
                        SingleCheckItemBean(
                            getString(R.string.AllCameras),
                            ObservableBoolean(cloudAlbumViewModel.filter.deviceIds == null)
                        )
                    } else {
                        GlobalState.cameraInfoList[it - 1].run {
                            SingleCheckItemBean(
                                pointname,
                                ObservableBoolean(cloudAlbumViewModel.filter.deviceIds?.toInt() == devid)
                            )
                        }
                    }
                }
            ) { index ->
                when (index) {
                    0 -> {
                        cloudAlbumViewModel.filter.deviceIds = null
                        cloudAlbumBinding.cameraNameText.text = getString(R.string.AllCameras)
                    }
                    else -> {
                        val cameraIndex = index - 1
                        cloudAlbumViewModel.filter.deviceIds =
                            cloudAlbumViewModel.cameraList[cameraIndex].devid.toString()
                        cloudAlbumBinding.cameraNameText.text =
                            cloudAlbumViewModel.cameraList[cameraIndex].pointname
                    }
                }
                if (productSelectDialog.isShowing) productSelectDialog.dismiss()
                cloudAlbumBinding.refreshLayout.autoRefresh(0)
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext()).also {
                it.orientation = RecyclerView.VERTICAL
            }

            imageView.setDebouncedClickListener {
                if (productSelectDialog.isShowing) productSelectDialog.dismiss()
            }

            productSelectDialog.setContentView(root)
            // Caps the sheet at 480 dp so long camera lists scroll inside it.
            productSelectDialog.setMaxHeight(getDp(480))
            productSelectDialog.setCanceledOnTouchOutside(true)
            productSelectDialog.show()

        }
    }

    /**
     * Sends the positions of the selected items, joined with commas, to deleteWithVerification.
     * Nothing is sent when no item is selected.
     */
    private fun deleteSelectedItems() {
        val positions = cloudAlbumViewModel.mediaListState.value?.data
            ?.filter { it.selected.get() }
            ?.map { it.position }
        if (!positions.isNullOrEmpty()) {
            val builder = StringBuilder()
            positions.forEach {
                builder.append(it)
                builder.append(",")
            }
            builder.removeSuffix(",")
            val indexes = builder.toString()
            deleteWithVerification(indexes) {
                this.showSuccessDialogToast(R.string.DeleteSuccess)
                if (statusDialog.isVisible) statusDialog.dismiss()

                // On success, the list is rebuilt from the unselected items and posted before edit
                // mode is turned off, so the edit-mode observer then resets flags on the remaining
                // items and posts them again.
                cloudAlbumViewModel.mediaListState.value?.data?.let { old ->
                    val remaining = old.filter { !it.selected.get() }
                    ObservableArrayList<CloudAlbumItemViewModel>().run {
                        addAll(remaining)
                        cloudAlbumViewModel.mediaListState.value = Resource(ResultState.SUCCESS, this)
                    }
                }
                cloudAlbumViewModel.isEditMode.value = false
                cloudAlbumViewModel.selectedCount.value = 0
            }
        }

    }

    /**
     * Logs the delete method, then sends the positions through WildCoverManager; p runs after
     * whichever attempt succeeds.
     */
    private fun deleteWithVerification(indexes: String, p: () -> Unit) {
        Analytics.trackEventWithParams(
            CloudAlbumAction.CloudAlbum_DeleteWay.name,
            EventParams.createIntParam("type", ImageScene.ImageManage.ordinal)
        )
        val manager = WildCoverManager.getInstance()
        manager.uploadPictures(requireActivity() as AppCompatActivity, indexes, { code, text ->
            Logger.debug("CloudHorizontal", "$text $code")
            val verifyManager = WildCoverManager.getInstance()
            val host = (requireActivity() as AppCompatActivity)
            Logger.debug(WildCoverManager.tagName(), "$text $code")
            // A non-retryable code only shows the error. A retryable one logs in first and, once
            // login succeeds, tries a single second time; errors from the login or the second
            // attempt are just shown.
            if (!verifyManager.isRetryableError(code)) {
                showError(text)
            } else {
                verifyManager.loginEnsuringInit(
                    host,
                    { statusCode, statusMsg ->
                        Logger.debug(WildCoverManager.tagName(), "$statusMsg $statusCode")
                        showError(statusMsg)
                    },
                    {
                        manager.uploadPictures(host, indexes, { _, retryMsg -> showError(retryMsg) }, { p() })
                    }
                )
            }
        }, { p() })

    }

    companion object

}
