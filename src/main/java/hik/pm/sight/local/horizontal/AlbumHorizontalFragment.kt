/*
 * Shows local album items one page at a time in a horizontal RecyclerView, with a
 * DiscreteScrollView thumbnail strip below it, and lets the user save, delete, inspect or share
 * the current item. The two lists follow each other in both directions. When the main list comes
 * to rest, the strip scrolls to the same index. When the strip scrolls, its scroll fraction is
 * turned into scrollBy pixels on the main list. The items come from horizontalViewModel.items,
 * which is seeded from the activity-scoped AlbumListViewModel or reloaded after a delete or an
 * offline-file login event. Setup must run in order: onCreate reads the arguments, onCreateView
 * builds the view models and binding, and onActivityCreated wires the adapters, click listeners
 * and observers that depend on both.
 */
package hik.pm.sight.local.horizontal

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import app.log.Logger

import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.media.model.EntryPoint
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.MediaKind
import hik.common.sight.businesscommon.media.model.StorageLocation
import hik.common.sight.businesscommon.utils.getFormattedEngStr
import hik.common.sight.businesscommon.utils.resetViewLayoutParamsByPicSize
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.showTopToastDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.DebouncedClickListener2
import hik.pm.sight.R
import hik.pm.sight.adapter.ThumbnailListAdapter
import hik.pm.sight.binding.AlbumHorizontalBinding
import hik.pm.sight.binding.AlbumInfoBinding
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.ThermalPreviewBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.utils.shareFiles
import hik.pm.sight.viewmodel.AlbumHorizontalViewModel
import hik.pm.sight.viewmodel.AlbumItemViewModel
import hik.pm.sight.viewmodel.AlbumListViewModel
import hik.pm.sight.widget.CustomLinearLayoutManager

import java.io.File

import kotlin.math.roundToInt

/**
 * Registers itself as the item-changed and scroll-state listener of the thumbnail strip. The
 * current item is always taken as the first visible position of the paged main list.
 */
class AlbumHorizontalFragment : BaseFragment(), DiscreteScrollView.OnItemChangedListener<BindingViewHolder<AlbumItemViewModel>>, DiscreteScrollView.ScrollStateChangeListener<BindingViewHolder<AlbumItemViewModel>> {
    companion object {}

    /**
     * ViewModel 构造参数
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set true on a touch move or a dragging state, and false on settling or idle. While it is
     * true, onScroll does not drive the main list, so a user swipe and the strip do not push each
     * other in a loop.
     */
    private var isUserScrolling = false
    /**
     * True when no albumName argument was given. It is also set true after a delete is confirmed.
     * Once true, the deleteResult and albumItems observers reload and refresh the list.
     */
    private var isFromPreview = false
    /**
     * 权限库
     */
    private lateinit var permissionTool: PermissionTool
    /**
     * Makes the jump to index 0 happen only on the first successful item list after the fragment
     * is opened without an album name.
     */
    private var previewInitFlag = true
    /**
     * The strip's scrollPosition from the previous onScroll call. The pixel step is the difference
     * between calls, so this must return to 0 when a scroll ends.
     */
    private var scrollOffset = 0f
    /**
     * Target index from the last onScroll call. NO_POSITION turns off the offset correction for
     * the first call of a new scroll.
     */
    private var lastPosition = -1
    /**
     * Current index from the last onScroll call. It is compared with the next call's current index
     * before the stored offset is rescaled.
     */
    private var previousPosition = -1
    private lateinit var horizontalViewModel: AlbumHorizontalViewModel
    private lateinit var albumHorizontalFragmentBinding: AlbumHorizontalBinding
    private lateinit var albumListViewModel: AlbumListViewModel
    private lateinit var albumInfoBottomDialog: BottomSheetDialog
    /**
     * The title of the item to open first. onCurrentItemChanged keeps it updated to the title of
     * the item now shown.
     */
    private var albumName: String? = null
    private var horizontalAdapter: AlbumHorizontalAdapter? = null
    private var thumbnailAdapter: ThumbnailListAdapter? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var debouncedClickListener: DebouncedClickListener2
    /**
     * One binding component is shared by both adapters, so their image bindings are resolved the
     * same way.
     */
    private val dataBindingComponent: DataBindingComponent =
            ImageBindingProvider(this)

    /**
     * Read access to the main adapter. It returns null once onDestroy has cleared the field.
     */
    val albumAdapter: AlbumHorizontalAdapter?
        get() = horizontalAdapter

    val thumbnailAdapterOrNull: ThumbnailListAdapter?
        get() = thumbnailAdapter


    /**
     * The adapters must exist before the observers push items into them. If the fragment was
     * opened without a name, a deleteResult event is posted so its observer loads the folder.
     * Otherwise the unselected items are copied in directly, and the items observer then scrolls
     * to albumName.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupAdapters()
        setupClickListeners()
        observeViewModels()
        albumInfoBottomDialog = BottomSheetDialog(requireContext())
        if (isFromPreview) {
            albumListViewModel.deleteResult.setValue(Event(true))
        } else {
            horizontalViewModel.editing.value = albumListViewModel.emptyVisible.get()
            horizontalViewModel.items.value = Resource.success(albumListViewModel.getUnselectedDisplayItems())
        }
    }

    private fun setupAdapters() {
        horizontalAdapter = AlbumHorizontalAdapter(requireContext(), Glide.with(this), dataBindingComponent)
        thumbnailAdapter = ThumbnailListAdapter(dataBindingComponent)
        thumbnailAdapter?.setOnItemClickListener {
            Logger.i("AlbumHorizontalFragment", "position is $it")
            albumHorizontalFragmentBinding.thumbnailScrollView.smoothScrollToPosition(it)
        }
        // Runs when the adapter reports a selected file. It builds a picture item whose title is
        // the name plus ".jpg", whose description is the source path and whose label is the cache
        // path. The item is added to both the adapter and the shared list. This only happens when
        // the items list is present.
        horizontalAdapter?.onFileSelected = { sourceFileName, sourcePath, cachePath ->
            albumListViewModel.deleteResult.setValue(Event(true))
            albumListViewModel.selectMode.value = false
            horizontalViewModel.items.value?.data?.run {
                val displayItem = AlbumItemViewModel().apply {
                    mediaType = AlbumType.PICTURE
                    isChecked = false
                    description.set(sourcePath)
                    title.set("$sourceFileName.jpg")
                    label.set(cachePath)
                }
                albumAdapter?.addItem(displayItem)
                albumListViewModel.addAlbumItem(displayItem)
            }
        }
        // A single tap flips full-screen mode.
        horizontalAdapter?.onSingleTap = {
            horizontalViewModel.fullScreen = !horizontalViewModel.fullScreen
        }
        // Playback start forces landscape. The resulting configuration change then goes through
        // applyOrientation.
        horizontalAdapter?.onPlayStart = {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
        // Only in landscape, and only while the loading flag is set, full screen becomes the
        // opposite of the reported boolean.
        horizontalAdapter?.onPlaybackChanged = {
            if (horizontalViewModel.landscape && horizontalViewModel.loading) {
                horizontalViewModel.fullScreen = !it
            }
        }
        // The reported visibility is stored as loading. When it becomes false in landscape,
        // full-screen mode is left.
        horizontalAdapter?.onVisibleChanged = {
            horizontalViewModel.loading = it
            if (!it && horizontalViewModel.landscape) {
                horizontalViewModel.fullScreen = false
            }
        }
        // A quick-down gesture leaves the screen only in portrait. In landscape it is ignored.
        horizontalAdapter?.onQuickDown = {
            if (!horizontalViewModel.landscape) {
                navigateBack()
            }
        }
        // A custom manager is used because resizeCurrentImage switches its scrollEnabled flag to
        // lock paging in landscape.
        linearLayoutManager = CustomLinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        albumHorizontalFragmentBinding.albumRecyclerView.layoutManager = linearLayoutManager
        // The snap helper settles on exactly one page, so findFirstVisibleItemPosition is the
        // current item once the list is idle.
        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper.attachToRecyclerView(albumHorizontalFragmentBinding.albumRecyclerView)
        // The strip slides on fling, takes 200 ms per item transition, and scales items down to
        // 0.8 as they move away from the centre.
        albumHorizontalFragmentBinding.thumbnailScrollView.setAdapter(thumbnailAdapter)
        albumHorizontalFragmentBinding.thumbnailScrollView.setSlideOnFling(true)
        albumHorizontalFragmentBinding.thumbnailScrollView.addOnItemChangedListener(this)
        albumHorizontalFragmentBinding.thumbnailScrollView.addScrollStateChangeListener(this)
        albumHorizontalFragmentBinding.thumbnailScrollView.setItemTransitionTimeMillis(200)
        albumHorizontalFragmentBinding.thumbnailScrollView.setItemTransformer(ScaleTransformer.Builder().setMinScale(0.8f).build())
        albumHorizontalFragmentBinding.albumRecyclerView.adapter = horizontalAdapter
        // Returns false so the RecyclerView still gets the touch. The listener only marks a move
        // as a user scroll.
        albumHorizontalFragmentBinding.albumRecyclerView.setOnTouchListener { view, motionEvent ->
            motionEvent?.apply {
                if (MotionEvent.ACTION_MOVE == motionEvent.action) {
                    isUserScrolling = true
                }
            }
            false
        }
        albumHorizontalFragmentBinding.albumRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.d("AlbumHorizontalFragment", "onScrollStateChanged")
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScrolling = true
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        isUserScrolling = false
                    }
                    // Stops any running strip animation so it cannot keep feeding onScroll, then
                    // moves the strip only when the resting page differs from the stored position.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isUserScrolling = false
                        val currentVisiblePosition: Int =
                                linearLayoutManager.findFirstVisibleItemPosition()
                        if (currentVisiblePosition == RecyclerView.NO_POSITION) {
                            // This return leaves only onScrollStateChanged, when no item is
                            // visible, for example when the list is empty.
                            return
                        }
                        Logger.d("AlbumHorizontalFragment", "firstVisiblePosition $currentVisiblePosition")
                        albumHorizontalFragmentBinding.thumbnailScrollView.stopScroll()
                        if (horizontalViewModel.position != currentVisiblePosition) {
                            albumHorizontalFragmentBinding.thumbnailScrollView.scrollToPosition(currentVisiblePosition)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll movement cancels the adapter's long-press state.
                albumAdapter?.isLongPressing = false
            }
        })
        albumHorizontalFragmentBinding.albumRecyclerView.isEnabled = false
        albumHorizontalFragmentBinding.thumbnailScrollView.isEnabled = false
        // Applied once at setup, because onConfigurationChanged only reports later changes.
        applyOrientation(requireContext().resources.configuration.orientation)
    }

    /**
     * Sizes the current page to its picture and locks or unlocks paging for the orientation. It
     * only acts when the visible holder uses ThermalPreviewBinding and its model has a label path.
     * In portrait it also clears loading and makes the interrupt layout clickable.
     */
    private fun resizeCurrentImage(isLand: Boolean) {
        albumHorizontalFragmentBinding.albumRecyclerView ?: return
        val currentVisiblePosition: Int =
                linearLayoutManager.findFirstVisibleItemPosition()
        val holder = albumHorizontalFragmentBinding.albumRecyclerView.findViewHolderForAdapterPosition(currentVisiblePosition)
        holder?.run {
            ((holder as BindingViewHolder<*>).binding as? ThermalPreviewBinding)?.run {
                model?.label?.get()?.let { picturePath ->
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(picturePath, options)
                    // The same layout params object is set on both the icon and the window
                    // display, so the two views share one size.
                    val layoutParams = iconFive.layoutParams
                    resetViewLayoutParamsByPicSize(
                            requireContext(), layoutParams, options.outWidth, options.outHeight
                    )
                    iconFive.layoutParams = layoutParams
                    windowDisplay.layoutParams = layoutParams
                    model?.secondaryChecked?.set(isLand)
                    if (!isLand) {
                        model?.loading?.set(false)
                        interruptLayout.isClickable = true
                        val lm = albumHorizontalFragmentBinding.albumRecyclerView.layoutManager
                        if (lm is CustomLinearLayoutManager) {
                            lm.scrollEnabled = true
                        }
                    } else {
                        val lm = albumHorizontalFragmentBinding.albumRecyclerView.layoutManager
                        if (lm is CustomLinearLayoutManager) {
                            lm.scrollEnabled = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one 500 ms debounced listener that handles every action button by view id. The back
     * view and the system back callback are wired separately.
     */
    private fun setupClickListeners() {
        debouncedClickListener = object : DebouncedClickListener2(500L) {
            override fun onDebouncedClick(v: View?) {
                // The delete and info branches use this first visible position as the current
                // item.
                val layoutManager = albumHorizontalFragmentBinding.albumRecyclerView.layoutManager as LinearLayoutManager
                when (v?.id) {
                    // Passes the incoming FromType argument on to the album screen and records the
                    // entry with the Preview entry point.
                    R.id.album_entry -> {
                        val b = Bundle()
                        b.putString(
                                "FromType",
                                arguments?.getString("FromType")
                        )
                        Navigation.findNavController(albumHorizontalFragmentBinding.albumEntry).navigate(
                                R.id.action_to_album, b)
                        Analytics.trackEventWithParams(
                                MediaAction.Media_GetIn.name,
                                EventParams.createIntParam("type", EntryPoint.Preview.ordinal)
                        )
                    }
                    // Storage write permission is asked through the permission tool, and
                    // saveCurrentItem runs in its callback.
                    R.id.save, R.id.save_land -> {
                        val scenePermission = ScenePermission(
                                0,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, true
                        )
                        permissionTool.requestPermission(scenePermission) {
                            saveCurrentItem()
                        }
                    }
                    R.id.delete, R.id.delete_land -> {
                        // The left button does nothing. The right button stops playback first,
                        // then deletes the item at the first visible position. The position is
                        // read when the button is pressed.
                        CommonAlertDialog()
                                .setTitle(resources.getString(R.string.alert_title))
                                .setContent(resources.getString(R.string.alert_content))
                                .setSecondaryText(resources.getString(R.string.alert_confirm))
                                .setLeftClickListener { }
                                .setRightClickListener {
                                    stopCurrentPlayer()
                                    // Set before the delete so the observers treat the result as a
                                    // reload.
                                    isFromPreview = true
                                    horizontalViewModel.items.value?.data?.let { items ->
                                        albumListViewModel.deleteSingleFile(items[layoutManager.findFirstVisibleItemPosition()])
                                    }
                                }
                                .show(childFragmentManager, this@AlbumHorizontalFragment.tag)
                    }
                    // The dialog uses the matching entry of the full album list, found by title,
                    // because that entry carries the details. If no title matches, an empty
                    // AlbumItemViewModel is shown.
                    R.id.info, R.id.info_land -> {
                        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        horizontalViewModel.items.value?.data?.run {
                            // Matching is by title only. If two items share a title, the first one
                            // in the album list is used.
                            val viewModel = albumListViewModel.albumItems.value?.data?.find {
                                it.title.get() == get(firstVisiblePosition).title.get()
                            } ?: AlbumItemViewModel()
                            // 详情埋点
                            Analytics.trackEventWithParams(
                                    MediaAction.Media_Detail_Info.name,
                                    EventParams.createIntParams(
                                            "from", StorageLocation.Local.ordinal,
                                            "type",
                                            if (viewModel.mediaType == AlbumType.PICTURE) MediaKind.Picture.ordinal else MediaKind.Video.ordinal
                                    )
                            )
                            val binding = DataBindingUtil.inflate<AlbumInfoBinding>(
                                    LayoutInflater.from(requireContext()), R.layout.album_info_dialog, null, false
                            ).apply {
                                model = viewModel
                                infoTitle.text = viewModel.name
                                // The item's progress value is shown as the formatted size.
                                size.text = getFormattedEngStr(viewModel.progress.get())
                                pictureSize.text = albumListViewModel.getPictureSizeInfo(viewModel)
                                // Setting the lifecycle owner lets the dialog binding follow
                                // LiveData changes in the model.
                                lifecycleOwner = this@AlbumHorizontalFragment
                            }
                            albumInfoBottomDialog.setContentView(binding.root)
                            albumInfoBottomDialog.setCanceledOnTouchOutside(true)
                            albumInfoBottomDialog.show()
                        }
                    }
                    R.id.share, R.id.share_land -> {
                        shareCurrentItem()
                    }
                }
            }
        }
        // The back view and system back follow the same rule: a requested landscape orientation is
        // changed to portrait, and anything else navigates back.
        albumHorizontalFragmentBinding.backView.setOnClickListener { v -> handleBackClick(v) }
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        } else {
                            navigateBack()
                        }
                    }
                }
        )
        // Portrait and landscape buttons share one listener, and the when block treats each pair
        // as the same action.
        albumHorizontalFragmentBinding.save.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.delete.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.info.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.share.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.saveLand.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.deleteLand.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.infoLand.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.shareLand.setOnClickListener(debouncedClickListener)
        albumHorizontalFragmentBinding.albumEntry.setOnClickListener(debouncedClickListener)
    }

    private fun handleBackClick(v: View) {
        if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            navigateBack()
        }
    }

    /**
     * Registers four observers on the view lifecycle. The items observer pushes lists into both
     * adapters and picks the start position. The deleteResult and albumItems observers form the
     * reload chain used after a delete. The login-result observer merges offline files.
     */
    private fun observeViewModels() {
        // Only successful, non-null lists reach the adapters. Other statuses are ignored.
        horizontalViewModel.items.observe(
                viewLifecycleOwner,
                Observer<Resource<ObservableArrayList<AlbumItemViewModel>>> { resource ->
                    if (resource != null) {
                        if (resource.status == ResultState.SUCCESS) {
                            val displayItems = resource.data
                            if (displayItems != null) {
                                horizontalAdapter?.albumsList = displayItems
                                thumbnailAdapter?.setAlbums(displayItems)
                                // Without an album name the view jumps to index 0 only once. Later
                                // lists keep whatever position the lists already have.
                                if (isFromPreview) {
                                    // 从预览页进入相册才会跳到首项
                                    if (previewInitFlag) {
                                        if (displayItems.size > 0) {
                                            horizontalViewModel.title.set(displayItems[0].name)
                                            albumHorizontalFragmentBinding.albumRecyclerView.scrollToPosition(0)
                                            albumHorizontalFragmentBinding.thumbnailScrollView.scrollToPosition(0)
                                            horizontalViewModel.position = 0
                                        }
                                        previewInitFlag = false
                                    }
                                } else {
                                    // The loop does not stop at the first match, so with duplicate
                                    // titles the last one wins. For example, titles [a, b, a] with
                                    // albumName a end at position 2.
                                    for ((index, item) in displayItems.withIndex()) {
                                        if (item.title.get() == albumName) {
                                            horizontalViewModel.title.set(item.name)
                                            albumHorizontalFragmentBinding.albumRecyclerView.scrollToPosition(index)
                                            albumHorizontalFragmentBinding.thumbnailScrollView.scrollToPosition(index)
                                            horizontalViewModel.position = index
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        // getContentIfNotHandled lets each event trigger at most one reload. The reload reads the
        // thermal folder, and its result arrives through the albumItems observer.
        albumListViewModel.deleteResult.observe(
                viewLifecycleOwner,
                Observer<Event<Boolean>> { event ->
                    if (event?.getContentIfNotHandled() == true && isFromPreview) {
                        val path = LocalFileUtils.getThermalDir()
                        albumListViewModel.loadAlbumModels(path, requireContext())
                    }
                }
        )
        // Counts the items that are neither editable nor checked. For example, 3 items with 1
        // checked gives 2, so editing is false and full screen is true. A count of 0 gives editing
        // true and full screen false. Setting items then runs the items observer.
        albumListViewModel.albumItems.observe(
                viewLifecycleOwner,
                Observer<Resource<ObservableArrayList<AlbumItemViewModel>>> { albumItems ->
                    if (isFromPreview && this.isAdded && albumItems != null && albumItems.status == ResultState.SUCCESS) {
                        albumItems.data?.let {
                            var size = 0
                            for (item in it) {
                                if (!(item.editable || item.isChecked)) {
                                    size++
                                }
                            }
                            horizontalViewModel.editing.value = size == 0
                            horizontalViewModel.fullScreen = size != 0
                            // 刷新列表
                            horizontalViewModel.items.value =
                                    Resource.success(albumListViewModel.getUnselectedAlbumItems())
                        }

                    }
                })
        // When a consumed login event is true, each pending offline file becomes a picture item
        // titled with ".raw". The item is added to the shared album list and collected, and the
        // collected list is reversed before both adapters receive it.
        GlobalState.loginResultLiveData.observe(
                viewLifecycleOwner,
                Observer<Event<Boolean>> { booleanEvent ->
                    if (booleanEvent != null) {
                        val isNeedToUpdate = booleanEvent.getContentIfNotHandled()
                        if (isNeedToUpdate != null) {
                            Logger.d("AlbumHorizontalFragment", "offlineFileUpdateViewModel() isNeedToUpdate : [ $isNeedToUpdate ]")
                            if (isNeedToUpdate) {
                                albumListViewModel.deleteResult.setValue(Event(true))
                                albumListViewModel.selectMode.value = false
                                val offlineFileAlbumItems: MutableList<AlbumItemViewModel> = mutableListOf()
                                if (GlobalState.offlineFiles.isNotEmpty()) {
                                    for (offlineFileInfo in GlobalState.offlineFiles) {
                                        val displayItem = AlbumItemViewModel().apply {
                                            mediaType = AlbumType.PICTURE
                                            isChecked = false
                                            description.set(offlineFileInfo.filePath)
                                            title.set(offlineFileInfo.fileName + ".raw")
                                            label.set(offlineFileInfo.thumbnailsPath)
                                        }
                                        albumListViewModel.addAlbumItem(displayItem)
                                        offlineFileAlbumItems.add(displayItem)
                                    }
                                    offlineFileAlbumItems.reverse()
                                    horizontalAdapter?.addItems(offlineFileAlbumItems)
                                    thumbnailAdapter?.addItems(offlineFileAlbumItems)
                                    // Clearing the pending files means a later event does not add
                                    // the same files again.
                                    GlobalState.offlineFiles.clear()
                                }
                                // The position moves forward by the number of items added. For
                                // example, position 2 with 3 offline files becomes 5. With no
                                // offline files it stays the same.
                                horizontalViewModel.position = horizontalViewModel.position + offlineFileAlbumItems.size
                                // The album entry whose title equals that of the item at the new
                                // position takes the current offline file's name and paths. The
                                // adapters are then rebound to the items list, and the current
                                // file is cleared so it is applied only once.
                                if (GlobalState.currentOfflineFile != null) {
                                    horizontalViewModel.items.value?.data?.run {
                                        albumListViewModel.albumItems.value?.data?.find {
                                            it.title.get() == get(horizontalViewModel.position).title.get()
                                        }?.apply {
                                            title.set(GlobalState.currentOfflineFile?.fileName)
                                            description.set(GlobalState.currentOfflineFile?.filePath)
                                            label.set(GlobalState.currentOfflineFile?.thumbnailsPath)
                                        }
                                        horizontalAdapter?.albumsList = this
                                        thumbnailAdapter?.setAlbums(this)
                                        GlobalState.currentOfflineFile = null
                                    }
                                }
                                // Both adapters redraw fully before both lists scroll to the
                                // adjusted position.
                                horizontalAdapter?.notifyDataSetChanged()
                                thumbnailAdapter?.notifyDataSetChanged()
                                albumHorizontalFragmentBinding.albumRecyclerView.scrollToPosition(horizontalViewModel.position)
                                albumHorizontalFragmentBinding.thumbnailScrollView.scrollToPosition(horizontalViewModel.position)
                            }
                        }
                    }
                })
    }

    /**
     * The albumName argument chooses the mode: when it is missing, the fragment follows the
     * preview path. retainInstance keeps this instance, and its fields, across activity
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionTool = PermissionTool(this)
        albumName = arguments?.getString("albumName")
        isFromPreview = albumName == null
        retainInstance = true
        // 进详情埋点
        Analytics.trackEventWithParamsAndSwitch(
                MediaAction.Media_Detail.name,
                EventParams.createIntParam("type", StorageLocation.Local.ordinal), true
        )
    }

    /**
     * horizontalViewModel is scoped to this fragment, while albumListViewModel is scoped to the
     * activity, so its state is shared with other fragments of that activity. Portrait is
     * requested on every view creation. selected is set from isFromPreview before the model is
     * bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.run {
            viewModelFactory =
                    AppViewModelFactory.getInstance(this.application)
            horizontalViewModel =
                    ViewModelProvider(this@AlbumHorizontalFragment, viewModelFactory).get(AlbumHorizontalViewModel::class.java)
            albumListViewModel =
                    ViewModelProvider(requireActivity(), viewModelFactory).get(AlbumListViewModel::class.java)
            // 竖屏
            this@AlbumHorizontalFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        albumHorizontalFragmentBinding = DataBindingUtil.inflate<AlbumHorizontalBinding>(inflater, R.layout.album_horizontal_fragment, container, false)
                .apply {
                    horizontalViewModel.selected = isFromPreview
                    model = horizontalViewModel
                    lifecycleOwner = this@AlbumHorizontalFragment
                }
        return albumHorizontalFragmentBinding.root
    }

    /**
     * Keeps the screen on while this screen is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Records the leave event, clears the adapter callbacks that capture this fragment, returns a
     * landscape request to portrait, and closes an open info dialog before both adapters are
     * dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d("AlbumHorizontalFragment", "onDestroy")
        // 退出详情界面埋点
        Analytics.recordEvent(
                MediaAction.Media_Detail.name,
                EventParams.createIntParam("type", StorageLocation.Local.ordinal)
        )
        horizontalAdapter?.onFileSelected = null
        horizontalAdapter?.onSingleTap = null
        horizontalAdapter?.onPlayStart = null
        horizontalAdapter?.onPlaybackChanged = null
        horizontalAdapter?.onVisibleChanged = null
        horizontalAdapter = null
        if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        if (albumInfoBottomDialog.isShowing) {
            albumInfoBottomDialog.dismiss()
        }
        thumbnailAdapter = null
    }

    /**
     * Clears the full-screen flag so a screen reached from landscape does not keep the status bar
     * hidden.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.run {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        Logger.d("AlbumHorizontalFragment", "onDestroyView")
    }

    /**
     * Runs the same orientation setup as the first layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig.orientation)
    }

    /**
     * 配置横竖屏状态
     */
    private fun applyOrientation(orientation: Int) {
        Logger.d("AlbumHorizontalFragment", "orientation $orientation")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 去掉全局状态栏隐藏
            activity?.run {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            horizontalViewModel.landscape = false
            resizeCurrentImage(false)
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全局状态栏隐藏
            activity?.run {
                window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            horizontalViewModel.landscape = true
            resizeCurrentImage(true)
        }
    }

    /**
     * Pause and resume both re-evaluate the current page's play state.
     */
    override fun onPause() {
        super.onPause()
        updateCurrentPlayState()
    }

    override fun onResume() {
        super.onResume()
        // A showing state in the fragment view model is cleared on return.
        if (fragmentViewModel().showState.value == true) {
            fragmentViewModel().updateShowState(false, 0)
        }
        updateCurrentPlayState()
    }

    /**
     * Looks at the visible ThermalPreviewBinding page only. If primaryChecked is true, the state
     * is set to playing. Otherwise, if allChecked is true and groupChecked is not true, the state
     * is set to not playing. All other cases change nothing.
     */
    private fun updateCurrentPlayState() {
        val visiblePosition: Int =
                linearLayoutManager.findFirstVisibleItemPosition()
        val holder = albumHorizontalFragmentBinding.albumRecyclerView.findViewHolderForAdapterPosition(visiblePosition)
        holder?.run {
            ((holder as BindingViewHolder<*>).binding as? ThermalPreviewBinding)?.run {
                if (model?.primaryChecked?.get() == true) {
                    albumAdapter?.setPlayState(this, true)
                } else if (model?.allChecked?.get() == true && model?.groupChecked?.get() != true) {
                    albumAdapter?.setPlayState(this, false)
                }
            }
        }
    }

    private fun stopCurrentPlayer() {
        albumAdapter?.resetCurrentPlayer()
    }

    /**
     * The share only starts from the callback of the top toast dialog. It shares the first visible
     * item as a one-element list, with 110 passed as given.
     */
    private fun shareCurrentItem() {
        showTopToastDialog(
                "\u5373\u5c06\u524d\u5f80\u7b2c\u4e09\u65b9\u5e94\u7528\uff0c\u8bf7\u6ce8\u610f\u9605\u8bfb\u7b2c\u4e09\u65b9\u5e94\u7528\u7684\u9690\u79c1\u653f\u7b56"
        ) {
            horizontalViewModel.items.value?.data?.run {
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                val facePreviewItem = arrayOf(get(firstVisiblePosition))
                shareFiles(
                        arrayListOf(facePreviewItem[0]), requireActivity(),
                        110
                )
            }
        }
    }

    /**
     * Does nothing on an empty list. The path is the description, falling back to the label. A
     * null path or a missing file shows an error toast, and the message is the hint variant when
     * refreshPending2 is set.
     */
    private fun saveCurrentItem() {
        horizontalViewModel.items.value?.data?.run {
            if (size == 0) return
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val item = get(firstVisiblePosition)
            val path = item.description.get() ?: item.label.get()
            if (path == null) {
                if (GlobalState.refreshPending2) {
                    this@AlbumHorizontalFragment.showErrorDialogToast(
                            R.string.file_missing_hint
                    )
                } else {
                    this@AlbumHorizontalFragment.showErrorDialogToast(
                            R.string.file_missing
                    )
                }
                return
            }
            if (!File(path).exists()) {
                if (GlobalState.refreshPending2) {
                    this@AlbumHorizontalFragment.showErrorDialogToast(
                            R.string.file_missing_hint
                    )
                } else {
                    this@AlbumHorizontalFragment.showErrorDialogToast(
                            R.string.file_missing
                    )
                }
                return
            }
            // Inside each title apply block, this is the title string, so it is passed as the
            // second argument of saveImage and saveVideo. A null title skips both the save and the
            // toast.
            if (item.mediaType == AlbumType.PICTURE) {
                item.title.get()?.apply {
                    // 下载埋点
                    Analytics.trackEventWithParams(
                            MediaAction.Media_Detail_Download.name,
                            EventParams.createIntParams(
                                    "from", StorageLocation.Local.ordinal,
                                    "type", MediaKind.Picture.ordinal
                            )
                    )
                    Logger.i(
                            "AlbumListViewModel",
                            "SavePicture FileName is ${item.title.get()}\n path is ${item.description.get()}"
                    )
                    // 优先保存原文件，没有时保存缩略图
                    item.description.get()?.let { source ->
                        ScopedStorageManager.getInstance().saveImage(
                                source, this
                        )
                    } ?: ScopedStorageManager.getInstance().saveImage(
                            item.label.get(), this
                    )
                    // For pictures the plain success message is always used. For videos it depends
                    // on refreshPending2.
                    this@AlbumHorizontalFragment.showSuccessDialogToast(
                            R.string.save_success
                    )
                }
            } else {
                item.title.get()?.apply {
                    // 下载埋点
                    Analytics.trackEventWithParams(
                            MediaAction.Media_Detail_Download.name,
                            EventParams.createIntParams(
                                    "from", StorageLocation.Local.ordinal,
                                    "type", MediaKind.Video.ordinal
                            )
                    )
                    Logger.i(
                            "AlbumListViewModel",
                            "SaveVideo FileName is ${item.title.get()}\n path is ${item.description.get()}"
                    )
                    ScopedStorageManager.getInstance().saveVideo(
                            item.description.get(), this
                    )
                    if (GlobalState.refreshPending2) {
                        this@AlbumHorizontalFragment.showSuccessDialogToast(
                                R.string.save_success_hint
                        )
                    } else {
                        this@AlbumHorizontalFragment.showSuccessDialogToast(
                                R.string.save_success
                        )
                    }
                }
            }
        }
    }

    /**
     * Stops playback, then navigates up. For FromType "F2Preview" or "Online" it then navigates to
     * the matching deep link. Any other value only navigates up.
     */
    fun navigateBack() {
        stopCurrentPlayer()
        Navigation.findNavController(albumHorizontalFragmentBinding.backView).navigateUp()
        when (arguments?.getString("FromType")) {
            "F2Preview" -> {
                findNavController().navigate(Uri.parse("navGraphViewer://viewerFragment"))
            }
            "Online" -> {
                findNavController().navigate(Uri.parse("SightOnline://onlineFragment"))
            }
        }
    }

    /**
     * Empty because nothing needs doing when a strip scroll starts. Resetting happens in
     * onScrollEnd.
     */
    override fun onScrollStart(currentItemHolder: BindingViewHolder<AlbumItemViewModel>, position: Int) {

    }

    /**
     * Title and albumName always follow the strip. The player is reset and the position stored
     * only when the index differs, so reporting the same item again keeps playback going.
     */
    override fun onCurrentItemChanged(viewHolder: BindingViewHolder<AlbumItemViewModel>?, adapterPosition: Int) {
        Logger.d("AlbumHorizontalFragment", "onCurrentItemChanged $adapterPosition")
        horizontalViewModel.items.value?.data?.let {
            albumName = it[adapterPosition].title.get()
            val title = it[adapterPosition].name
            horizontalViewModel.title.set(title)
            if (adapterPosition != horizontalViewModel.position) {
                Logger.d("AlbumHorizontalFragment", title)
                albumAdapter?.resetCurrentPlayer()
                horizontalViewModel.position = adapterPosition
            }
        }
    }

    /**
     * Turns the strip's fractional scroll into main-list pixels, but only when the main list is
     * not being moved by the user. Example: width 1080, one step, stored offset 0.2 and
     * scrollPosition 0.5 give round(1080 × 0.3 × 1) = 324, and the list is scrolled by -324.
     */
    override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: BindingViewHolder<AlbumItemViewModel>?, newHolder: BindingViewHolder<AlbumItemViewModel>?) {
        if (currentHolder != null && !isUserScrolling) {
            Logger.d("AlbumHorizontalFragment", "isScroll")
            // Stops any fling or settle on the main list first, so it does not fight the manual
            // scrollBy.
            albumHorizontalFragmentBinding.albumRecyclerView.stopScroll()
            val range = Math.abs(newPosition - currentPosition) * 1f
            // 目标位置改变时修正上次记录的偏移
            if (lastPosition != newPosition && lastPosition != RecyclerView.NO_POSITION) {
                if (currentPosition == this.previousPosition) {
                    scrollOffset /= range
                    lastPosition = newPosition
                } else {
                    lastPosition = newPosition
                }
            }
            val gap = (albumHorizontalFragmentBinding.albumRecyclerView.width * (scrollPosition - scrollOffset) * range).roundToInt()
            albumHorizontalFragmentBinding.albumRecyclerView.scrollBy(-gap, 0)
            scrollOffset = scrollPosition
            this.previousPosition = currentPosition
            lastPosition = newPosition
        }
    }

    /**
     * Clears the offset and disables the correction for the next scroll. It then snaps the main
     * list exactly to the final index, which removes any drift left by rounded scrollBy steps.
     */
    override fun onScrollEnd(currentItemHolder: BindingViewHolder<AlbumItemViewModel>, position: Int) {
        scrollOffset = 0f
        lastPosition = RecyclerView.NO_POSITION
        albumHorizontalFragmentBinding.albumRecyclerView.scrollToPosition(position)
    }
}
