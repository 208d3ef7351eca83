/*
 * Shows the local album grid and drives it almost entirely through LiveData on an activity-scoped
 * AlbumListViewModel. onCreate obtains the view models and primes them, onCreateView inflates the
 * binding and reads the FromType argument, and onActivityCreated builds the dialogs, adapter and
 * grid sizing before it registers click handlers and observers. Many observers write back into
 * other LiveData and so trigger each other. For example, picking a device sets saveResult, which
 * refreshes displayItems, which reaches onAlbumDataLoaded and then the adapter. The order of these
 * lifecycle calls matters, because later steps use the view model, binding and dialogs that
 * earlier steps create.
 */
package hik.pm.sight.local.vertical

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.common.sight.businesscommon.utils.getScreenHeightPixels
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.AlbumSource
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.ResultState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.media.model.AlbumStorage
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.MediaFilter
import hik.common.sight.businesscommon.media.model.StorageSource
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.ktx.fragmentViewModel
import hik.common.sight.businesscommon.permission.PermissionTool
import hik.common.sight.businesscommon.permission.ScenePermission
import hik.common.sight.businesscommon.utils.checkPrivacyAgree
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.businesscommon.utils.showTopToastDialog
import hik.common.sight.uicommon.widget.BottomSheetDialog
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.ContentDialogFragment
import hik.common.sight.uicommon.widget.ExcludeLastItemDecoration
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.dialog.HintDialogFragment
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppDrawables
import hik.pm.sight.AppLayouts
import hik.pm.sight.NavIds
import hik.pm.sight.R
import hik.pm.sight.adapter.SingleCheckListAdapter
import hik.pm.sight.binding.AbstractListBinding
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.BaseSightDetailBinding
import hik.pm.sight.binding.ModeSwitchBinding
import hik.pm.sight.binding.PartialSightBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.model.LocalDeviceSiftModel
import hik.pm.sight.model.SingleCheckItemBean
import hik.pm.sight.utils.dpToPx
import hik.pm.sight.utils.getScreenWidth
import hik.pm.sight.utils.isLargeScreen
import hik.pm.sight.utils.fitTextViews
import hik.pm.sight.viewmodel.AlbumItemViewModel
import hik.pm.sight.viewmodel.AlbumListViewModel
import hik.pm.sight.viewmodel.MessageViewModel

/**
 * Screen for browsing locally stored media, with device and media-type filters, a multi-select
 * mode and delete, save and share operations.
 */
class ImageManagerFragment : BaseFragment() {

    companion object

    /**
     * Assigned in onCreateView; every UI update in the observers below writes through it, so they
     * must run only after the view exists.
     */
    private lateinit var imageManagerBinding: BaseSightDetailBinding
    /**
     * Created in onActivityCreated and reused for every opening of the list-style media-type
     * chooser; onDestroy dismisses it if it is still showing.
     */
    private lateinit var typeSelectDialog: BottomSheetDialog
    private lateinit var productSelectDialog: BottomSheetDialog
    /**
     * Used instead of typeSelectDialog when GlobalState.refreshPending2 is true; it is nulled
     * after dismissal, so a later dismissal does nothing.
     */
    private var typeSelectFragment: ContentDialogFragment? = null
    /**
     * A new instance is made on each showMultipleSelectionGuide call, and its callbacks dismiss
     * whatever this field holds at that moment.
     */
    private lateinit var multipleSelectionGuideDialog: HintDialogFragment
    private lateinit var managerListViewModel: AlbumListViewModel
    private lateinit var monitorViewModel: MessageViewModel
    /**
     * Nulled in onDestroy, which is why every use goes through a safe call.
     */
    private var albumAdapter: AlbumVerticalAdapter? = null

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Only the key "current_time" is used; it stores the uptime of the last album tap for the 500
     * ms debounce in onActivityCreated.
     */
    private var clickTimes = HashMap<String, Long>() //连续点击时间
    private val dataBindingComponent: DataBindingComponent = ImageBindingProvider(this)
    private lateinit var permissionTool: PermissionTool
    private var tempTitle: String = ""
    private var tempSubtitle: String = ""
    private var tempLabel: String = ""
    private var tempHint: String = ""
    /**
     * Holds the TipsDialog currently shown for operationStatus 1 or for a confirmed delete; status
     * 0 dismisses it and clears the field.
     */
    private var loadingDialog: DialogFragment? = null
    private var isForeground = true

    /**
     * A missing FromType argument becomes the string "null" through toString(), which matches
     * neither "Online" nor "F2Preview".
     */
    private lateinit var fromType: String
    /**
     * Guards against showing the guide twice within this fragment instance, independent of the
     * SettingConfig flag.
     */
    private var hasShownGuide = false

    /**
     * Observer of deleteResult. onCreate posts Event(true), so the first delivery loads albums
     * from the thermal directory. An event that has already been handled, or whose content is
     * false, does nothing.
     */
    private fun onLoadAlbumsConfirmed(event: Event<Boolean>?) {
        event?.let {
            if (it.getContentIfNotHandled() == true) {
                // Marked loading before the request; onAlbumDataLoaded clears the flag when a
                // successful result arrives.
                managerListViewModel.isLoading = true
                val path = LocalFileUtils.getThermalDir()
                managerListViewModel.loadAlbumModels(path, requireContext())
            }
        }
    }

    /**
     * Observer of saveResult, which is fired by device selection and by media-type changes; each
     * true event rebuilds the displayed items.
     */
    private fun onPrimaryEventConfirmed(event: Event<Boolean>?) {
        event?.let {
            if (it.getContentIfNotHandled() == true) {
                managerListViewModel.refreshDisplayItems()
            }
        }
    }

    /**
     * Observer of operationStatus. 1 shows a loading dialog, 2 and 4 show a success toast and
     * leave select mode, 3 asks for delete confirmation, and 0 closes any loading dialog. Null and
     * other values are ignored.
     */
    private fun onDeleteStateChanged(state: Int?) {
        when (state) {
            1 -> {
                loadingDialog = TipsDialog().setTips(
                    resources.getString(R.string.MediaLoading)
                )
                // showNow attaches the dialog at once, so it is already present if status 0
                // arrives right after.
                loadingDialog?.showNow(childFragmentManager, "ImageManagerFragment")
            }
            2 -> {
                showSuccessDialogToast(R.string.MediaOperationSuccess)
                managerListViewModel.selectMode.value = false
                // Writing 0 here re-dispatches to this observer, and its 0 branch dismisses the
                // loading dialog left open from status 1.
                managerListViewModel.operationStatus.value = 0
            }
            3 -> {
                CommonAlertDialog()
                        .setTitle(resources.getString(R.string.DeleteMediaTitle))
                        .setContent(resources.getString(R.string.DeleteMediaContent))
                        .setSecondaryText(resources.getString(R.string.Delete))
                        .setLeftClickListener {
                            // Cancelling returns the status to idle (0), which also dismisses any
                            // leftover loading dialog.
                            managerListViewModel.operationStatus.value = 0
                            it.dismiss()
                        }
                        .setRightClickListener {
                            // The loading dialog is shown before deleteSelectedFiles starts, so it
                            // covers the whole deletion.
                            loadingDialog = TipsDialog().setTips(resources.getString(R.string.MediaFileDeleteLoading))
                            loadingDialog?.showNow(childFragmentManager, "ImageManagerFragment")
                            managerListViewModel.deleteSelectedFiles()
                            it.dismiss()
                        }.show(childFragmentManager, tag)
            }
            4 -> {
                showSuccessDialogToast(R.string.MediaActionSuccess)
                managerListViewModel.operationStatus.value = 0
                managerListViewModel.selectMode.value = false
            }
            0 -> {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
    }

    /**
     * Observer of operationEnabled. A true value is turned into status 2, which shows the success
     * toast and exits select mode. The flag is then reset to false, which re-enters here and does
     * nothing.
     */
    private fun onPreviewStateChanged(state: Boolean) {
        if (state) {
            managerListViewModel.operationStatus.value = 2
            managerListViewModel.operationEnabled.value = false
        }
    }

    /**
     * Mirrors fullscreenMode into the select-all checkbox state; a null value is skipped.
     */
    private fun onEditModeChanged(isEdit: Boolean?) {
        isEdit?.let {
            managerListViewModel.selectAllChecked.set(it)
        }
    }

    /**
     * Observer of selectAllEvent. On true it asks for external-storage write permission, and only
     * inside the grant callback does it save to the system album. It then resets the event to
     * false, and that false delivery does nothing.
     */
    private fun onWritePermissionChanged(isSelectAll: Boolean) {
        if (isSelectAll) {
            val sceneWritePermission =
                ScenePermission(0, "android.permission.WRITE_EXTERNAL_STORAGE", true)
            permissionTool.requestPermission(sceneWritePermission) {
                managerListViewModel.onSaveToNativeAlbumClicked()
                managerListViewModel.selectAllEvent.value = false
            }
        }
    }

    /**
     * Observer of selectMode; the same path runs for entering and leaving select mode.
     */
    private fun onEditModeToggled(isEdit: Boolean) {
        // Delete starts out disabled; onSelectedCountChanged enables it again once the count rises
        // above zero.
        managerListViewModel.deleteEnabled.value = false
        if (!isEdit) {
            // Leaving select mode zeroes the count, which triggers onSelectedCountChanged and
            // keeps deleteEnabled false.
            managerListViewModel.selectedCount.value = 0
            fragmentViewModel().setBottomBarState(true, 1)
        } else {
            fragmentViewModel().setBottomBarState(false, -1)
            // The header shows the current count right away, for example "(0)" on entry, and
            // onSelectedCountChanged updates it later.
            imageManagerBinding.headerText.text =
                getString(R.string.SelectedCount) + '(' + managerListViewModel.selectedCount.value + ')'
        }
        val items: ObservableArrayList<AlbumItemViewModel>? = managerListViewModel.displayItems.value?.data

        items?.let {
            // Every item is collapsed, and its enabled flag is set to match the mode: true while
            // selecting, false otherwise.
            items.forEach {
                it.expanded.set(false)
                if (isEdit) {
                    it.enabled.set(true)
                } else {
                    it.enabled.set(false)
                }
            }
        }
        // Re-posting the list, even unchanged, sends it back through onAlbumDataLoaded so the
        // adapter redraws the items in their new state. A null list is posted as success(null),
        // which onAlbumDataLoaded ignores.
        managerListViewModel.displayItems.value = Resource.success(items)

    }

    /**
     * Builds a fresh device list view each time it is called, backed by filterItems, and shows it
     * in the reused productSelectDialog.
     */
    private fun showProductSelectDialog() {
        val productSelectViewBinding: PartialSightBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            AppLayouts.dialog_device_search,
            null,
            false)
        productSelectViewBinding.textView.text = resources.getString(R.string.SelectDevice)
        val dividerItemDecoration = ExcludeLastItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), AppDrawables.list_divider)
                ?.let { dividerDrawable ->
                    dividerItemDecoration.setDrawable(dividerDrawable)
                }
        productSelectViewBinding.recyclerView.addItemDecoration(dividerItemDecoration)
        productSelectViewBinding.setLifecycleOwner(this)
        val productSelectAdapter =
                SingleCheckListAdapter(managerListViewModel.filterItems) { selectPos: Int ->
                    managerListViewModel.selectFolder(selectPos)
                    imageManagerBinding.titleText.text = managerListViewModel.filterItems[selectPos].title
                    // Recalculated because a device name can cross the 12-character limit in
                    // updateTitleTextSize.
                    updateTitleTextSize()
                    if (productSelectDialog.isShowing) {
                        productSelectDialog.dismiss()
                    }
                    // Fires saveResult, and onPrimaryEventConfirmed then refreshes the displayed
                    // items for the new folder.
                    managerListViewModel.saveResult.value = Event(true)
                }
        productSelectViewBinding.recyclerView.setAdapter(productSelectAdapter)
        val itemDecoration = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        productSelectViewBinding.recyclerView.setLayoutManager(itemDecoration)
        // The close icon only dismisses the dialog and leaves the current selection unchanged.
        setDebouncedClickListener(productSelectViewBinding.imageView, View.OnClickListener { onProductDialogCloseClick(it) })
        productSelectDialog.setContentView(productSelectViewBinding.root)
        productSelectDialog.setCanceledOnTouchOutside(true)
        productSelectDialog.show()
        Analytics.trackEventEnd(MediaAction.Media_Local_Device_Filter.name)
    }

    private fun onProductDialogCloseClick(it: View?) {
        if (productSelectDialog.isShowing) {
            productSelectDialog.dismiss()
        }
    }

    /**
     * 显示多选指引
     */
    private fun showMultipleSelectionGuide() {
        // Both callbacks close the guide and call setGuide(true); the later check in
        // onAlbumDataLoaded reads isGuide to decide whether to show it again.
        multipleSelectionGuideDialog = HintDialogFragment({
            multipleSelectionGuideDialog.dismiss()
            SettingConfig.lazyInstance.setGuide(true)
        }, {
            multipleSelectionGuideDialog.dismiss()
            SettingConfig.lazyInstance.setGuide(true)
        })
        multipleSelectionGuideDialog.show(childFragmentManager, "MultipleSelectionGuideDialog")
    }

    /**
     * setTextSize(float) uses sp. A 13-character title becomes 16 sp, while a 12-character one
     * stays at 18 sp.
     */
    private fun updateTitleTextSize() {
        if (imageManagerBinding.titleText.text.length > 12) {
            imageManagerBinding.titleText.setTextSize(16f)
        } else {
            imageManagerBinding.titleText.setTextSize(18f)
        }
    }

    private fun bindClickListeners() {
        setDebouncedClickListener(imageManagerBinding.firstControlImage, View.OnClickListener { onShareClick(it) })
        setDebouncedClickListener(imageManagerBinding.subtitleText, View.OnClickListener { onRemoteAlbumClick(it) })
        setDebouncedClickListener(imageManagerBinding.footerText, View.OnClickListener { onCloudAlbumClick(it) })

        // The callback is tied to viewLifecycleOwner, so it is removed automatically when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // The first back press while selecting only leaves select mode and
                        // consumes the event.
                        if (managerListViewModel.selectMode.value == true) {
                            managerListViewModel.selectMode.value = false
                            return
                        }
                        // The callback disables itself before dispatching again; otherwise
                        // onBackPressed would call this same callback again. It then stays
                        // disabled for the rest of this view's lifetime.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                })
    }

    /**
     * The share itself runs only from inside the top toast dialog's callback.
     */
    private fun onShareClick(view: View) {
        showTopToastDialog("即将前往第三方应用，请注意阅读第三方应用的隐私政策") {
            managerListViewModel.onShareClicked(view)
        }
    }

    private fun onRemoteAlbumClick(view: View) {
        // Navigation happens only inside the checkPrivacyAgree block.
        checkPrivacyAgree {
            findNavController().navigate(NavIds.action_remote_album)
        }
    }

    private fun onCloudAlbumClick(view: View) {
        checkPrivacyAgree {
            Analytics.trackEventEnd(CloudAlbumAction.CloudAlbum_Enter.name)
            findNavController().navigate(NavIds.action_cloud_album)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner. Each one receives the current value as soon
     * as it starts, so the primed deleteResult from onCreate starts the first album load.
     */
    private fun observeViewModel() {
        managerListViewModel.fullscreenMode.observe(viewLifecycleOwner, Observer(::onEditModeChanged))

        managerListViewModel.selectAllEvent.observe(viewLifecycleOwner, Observer(::onWritePermissionChanged))

        managerListViewModel.selectMode.observe(viewLifecycleOwner, Observer(::onEditModeToggled))

        managerListViewModel.selectedCount.observe(viewLifecycleOwner, Observer(::onSelectedCountChanged))

        managerListViewModel.refreshing.observe(viewLifecycleOwner, Observer(::onFinishRequested))

        managerListViewModel.mediaTypeSelected.observe(viewLifecycleOwner, Observer(::dismissTypeDialogIfNeeded))

        managerListViewModel.navigationEvent.observe(viewLifecycleOwner, Observer(::onAlbumsLoadedEvent))

        managerListViewModel.showSelectMenu.observe(viewLifecycleOwner, Observer(::showTypeSelectDialog))

        managerListViewModel.mediaType.observe(viewLifecycleOwner, Observer(::onSelectionRefresh))

        managerListViewModel.displayItems.observe(viewLifecycleOwner, Observer(::onAlbumDataLoaded))

        managerListViewModel.deleteResult.observe(viewLifecycleOwner, Observer(::onLoadAlbumsConfirmed))

        managerListViewModel.saveResult.observe(viewLifecycleOwner, Observer(::onPrimaryEventConfirmed))

        managerListViewModel.operationStatus.observe(viewLifecycleOwner, Observer(::onDeleteStateChanged))

        managerListViewModel.operationEnabled.observe(viewLifecycleOwner, Observer(::onPreviewStateChanged))
    }

    /**
     * The header count is updated only in select mode, but deleteEnabled always follows the count.
     * For example, 0 disables delete and 3 enables it.
     */
    private fun onSelectedCountChanged(integer: Int) {
        if (managerListViewModel.selectMode.value == true) {
            imageManagerBinding.headerText.text =
                getString(R.string.SelectedCount) + '(' + integer + ')'
        }
        managerListViewModel.deleteEnabled.value = integer > 0
    }

    /**
     * Observer of refreshing. On true it pops the current screen and then opens the deep link that
     * matches fromType. It resets the flag afterwards so a later observation does not repeat the
     * navigation.
     */
    private fun onFinishRequested(mediaType: Boolean) {
        if (mediaType) {
            requireActivity().onBackPressed()
            if (fromType == "F2Preview") {
                findNavController().navigate(Uri.parse("navGraphViewer://viewerFragment"))
            } else if (fromType == "Online") {
                findNavController().navigate(Uri.parse("SightOnline://onlineFragment"))
            }
            managerListViewModel.refreshing.value = false
        }
    }

    /**
     * Dismisses whichever chooser variant showTypeSelectDialog picked, using the same
     * refreshPending2 flag.
     */
    private fun dismissTypeDialogIfNeeded(mediaType: Boolean) {
        if (mediaType) {
            if (GlobalState.refreshPending2) {
                typeSelectFragment?.let {
                    it.dismiss()
                    typeSelectFragment = null
                }
            } else {
                if (typeSelectDialog.isShowing) {
                    typeSelectDialog.dismiss()
                }
            }
        }
    }

    /**
     * Each navigationEvent opens the device chooser only once, because already-handled events
     * yield null.
     */
    private fun onAlbumsLoadedEvent(event: Event<Unit>?) {
        event?.getContentIfNotHandled()?.let {
            showProductSelectDialog()
        }
    }

    /**
     * Shows the media-type chooser in one of two forms, depending on GlobalState.refreshPending2:
     * a bound mode-switch dialog or a bottom-sheet list.
     */
    private fun showTypeSelectDialog(showDialog: Boolean) {
        if (showDialog) {
            if (GlobalState.refreshPending2) {
                val mediaTypeSelectBinding: ModeSwitchBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(requireContext()),
                        AppLayouts.dialog_mode_switch,
                        null,
                        false)
                mediaTypeSelectBinding.setModel(managerListViewModel)
                mediaTypeSelectBinding.setLifecycleOwner(this)
                typeSelectFragment = ContentDialogFragment(mediaTypeSelectBinding.root)
                typeSelectFragment?.show(childFragmentManager, tag)
            } else {
                val mediaTypeSelectViewBinding: AbstractListBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(requireContext()), AppLayouts.dialog_album_type_select, null, false)
                val dividerItemDecoration =
                        ExcludeLastItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                ContextCompat.getDrawable(requireContext(), AppDrawables.list_divider)
                        ?.let { dividerDrawable ->
                            dividerItemDecoration.setDrawable(dividerDrawable)
                        }
                mediaTypeSelectViewBinding.recyclerView.addItemDecoration(dividerItemDecoration)
                mediaTypeSelectViewBinding.setLifecycleOwner(this)
                // The three rows are fixed in the order All, Image, Video. A row's position equals
                // the mediaType value used for its check state and passed to setMediaType. Each
                // row records a Media_MediaTypeFilter_Select event as it is built.
                val mediaTypeListData = ArrayList<SingleCheckItemBean>(3)
                for (pos in 0 until 3) {
                    val itemBean = when (pos) {
                        0 -> {
                            Analytics.trackEventWithParams(
                                    MediaAction.Media_MediaTypeFilter_Select.name,
                                    EventParams.createIntParams(
                                            "from", StorageSource.Local.ordinal,
                                            "type", MediaFilter.All.ordinal)
                            )
                            SingleCheckItemBean(
                                    resources.getString(R.string.MediaTypeAll),
                                    ObservableBoolean(managerListViewModel.mediaType.value == 0)
                            )
                        }
                        1 -> {
                            Analytics.trackEventWithParams(
                                    MediaAction.Media_MediaTypeFilter_Select.name,
                                    EventParams.createIntParams(
                                            "from", StorageSource.Local.ordinal,
                                            "type", MediaFilter.Picture.ordinal)
                            )
                            SingleCheckItemBean(
                                    resources.getString(R.string.Image),
                                    ObservableBoolean(managerListViewModel.mediaType.value == 1)
                            )
                        }
                        else -> {
                            Analytics.trackEventWithParams(
                                    MediaAction.Media_MediaTypeFilter_Select.name,
                                    EventParams.createIntParams(
                                            "from", StorageSource.Local.ordinal,
                                            "type", MediaFilter.Video.ordinal)
                            )
                            SingleCheckItemBean(
                                    resources.getString(R.string.Video),
                                    ObservableBoolean(managerListViewModel.mediaType.value == 2)
                            )
                        }
                    }
                    mediaTypeListData.add(itemBean)
                }
                // Tapping a row sets the media type. The mediaType observer then fires saveResult,
                // which rebuilds the items, and mediaTypeSelected closes the dialog.
                val mediaTypeListAdapter = SingleCheckListAdapter(
                mediaTypeListData,
                { pos: Int ->
                        managerListViewModel.setMediaType(pos)
                    })
                mediaTypeSelectViewBinding.recyclerView.setAdapter(mediaTypeListAdapter)
                mediaTypeSelectViewBinding.recyclerView
                        .setLayoutManager(LinearLayoutManager(requireContext()).apply {
                            orientation = RecyclerView.VERTICAL
                        })
                setDebouncedClickListener(mediaTypeSelectViewBinding.icon, View.OnClickListener { onTypeDialogCloseClick(it) })
                typeSelectDialog.setContentView(mediaTypeSelectViewBinding.root)
                typeSelectDialog.setCanceledOnTouchOutside(true)
                typeSelectDialog.show()
                Analytics.trackEventWithParams(
                    MediaAction.Media_MediaTypeFilter.name,
                    EventParams.createIntParam("type", AlbumStorage.Local.ordinal)
                )
            }
            // Reset so that showSelectMenu being delivered again, for example after the view is
            // recreated, does not reopen the chooser.
            managerListViewModel.showSelectMenu.value = false
        }
    }

    private fun onTypeDialogCloseClick(it: View?) {
        if (typeSelectDialog.isShowing) {
            typeSelectDialog.dismiss()
        }
    }

    /**
     * Any mediaType value, including null, triggers a display refresh through saveResult.
     */
    private fun onSelectionRefresh(integer: Int?) {
        managerListViewModel.saveResult.value = Event(true)
    }

    /**
     * Reacts only to a SUCCESS result with non-null data; loading and error results leave the
     * screen unchanged.
     */
    private fun onAlbumDataLoaded(it: Resource<ObservableArrayList<AlbumItemViewModel>>?) {
        if (it?.status == ResultState.SUCCESS) {
            val displayItemViewModels = it.data
            if (displayItemViewModels != null) {
                managerListViewModel.refreshSelectedIndex()
                if (managerListViewModel.filterItems.isNotEmpty()) {
                    // The title follows selectedIndex, which was just refreshed, and is skipped
                    // when there are no filter entries.
                    imageManagerBinding.titleText.text = managerListViewModel.filterItems[managerListViewModel.selectedIndex].title
                }
                managerListViewModel.isLoading = false
                val visibleItems = ArrayList<AlbumItemViewModel>()
                // Only items that are neither editable nor checked count toward deciding whether
                // the empty state shows. For example, a list whose items are all checked is
                // treated as empty, but all items are still handed to the adapter.
                for (itemViewModel in displayItemViewModels) {
                    if (!itemViewModel.editable && !itemViewModel.isChecked) {
                        visibleItems.add(itemViewModel)
                    }
                }
                if (visibleItems.size == 0) {
                    managerListViewModel.emptyVisible.set(visibleItems.size == 0)
                    // The empty text depends on the media type: 1 shows the no-image text, 2 the
                    // no-video text, and anything else, including 0 or null, the generic no-media
                    // text.
                    when (managerListViewModel.mediaType.value) {
                        1 -> {
                            imageManagerBinding.emptyText.text =
                                    resources.getString(R.string.NoImage)
                        }
                        2 -> {
                            imageManagerBinding.emptyText.text =
                                    resources.getString(R.string.NoVideo)
                        }
                        else -> {
                            imageManagerBinding.emptyText.text =
                                    resources.getString(R.string.NoMedia)
                        }
                    }
                    // Leaving select mode re-posts displayItems through onEditModeToggled and
                    // re-enters this method. Because selectMode is false by then, the re-entry
                    // does not repeat this step.
                    if (managerListViewModel.selectMode.value == true) {
                        managerListViewModel.selectMode.value = false
                    }
                } else {
                    managerListViewModel.emptyVisible.set(false)
                    // The guide appears only on the first non-empty load, and only while
                    // SettingConfig reports that it has not been seen yet.
                    if (!SettingConfig.lazyInstance.isGuide && !hasShownGuide) {
                        showMultipleSelectionGuide()
                        hasShownGuide = true
                    }
                }
                albumAdapter?.setAlbums(displayItemViewModels)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        typeSelectDialog = BottomSheetDialog(requireContext())
        productSelectDialog = BottomSheetDialog(requireContext())

        // The adapter reports selection changes through this callback into selectedCount, which
        // updates the header and the delete state.
        albumAdapter = AlbumVerticalAdapter(
                dataBindingComponent,
                { count: Int -> managerListViewModel.selectedCount.value = count }
        )
        albumAdapter?.setItemClickListener(object : AlbumClickListener {
            override fun onClick(view: View, itemViewModel: AlbumItemViewModel) {
                //防止连点
                val last = clickTimes["current_time"]
                // The timestamp is updated even for ignored taps, so continuous tapping keeps
                // suppressing navigation. For example, taps at 0, 300 and 700 ms navigate only
                // once, because 700 minus 300 is 400.
                val current = SystemClock.uptimeMillis()
                clickTimes["current_time"] = current
                if (last == null || current - last > 500L) {
                    val args = Bundle()
                    // The album detail screen receives the item's title under the key "albumName".
                    args.putString("albumName", itemViewModel.title.get())
                    Navigation.findNavController(view).navigate(NavIds.action_album_detail, args)
                }
            }
        })
        // The cast assumes the recycler already has a GridLayoutManager and throws otherwise.
        // Large screens use 5 square columns with six 2 dp gaps; for example, 1600 px wide with 4
        // px gaps gives (1600 - 24) / 5 = 315 px.
        if (isLargeScreen(requireContext())) {
            (imageManagerBinding.recyclerView.layoutManager as GridLayoutManager).spanCount = 5
            val screenWidth = getScreenWidth(requireContext())
            albumAdapter?.apply {
                itemWidth = (screenWidth - dpToPx(requireContext(), 2) * 6) / 5
                itemHeight = itemWidth
                spanCount = 5
                imageManagerBinding.recyclerView.maxSpanCount = 5
            }
        } else {
            val screenWidth = getScreenWidth(requireContext())
            val orientationDefaultWidth = getScreenHeightPixels(requireContext())
            // The smaller screen dimension is used so the cells keep their portrait size even when
            // the screen starts in landscape. For example, with 1080 by 2340 px and 6 px gaps,
            // each of the 3 cells is (1080 - 24) / 3 = 352 px.
            val standardWidth = if (orientationDefaultWidth > screenWidth) {
                screenWidth
            } else {
                orientationDefaultWidth
            }
            (imageManagerBinding.recyclerView.layoutManager as GridLayoutManager).spanCount = 3
            albumAdapter?.apply {
                itemWidth = (standardWidth - dpToPx(requireContext(), 2) * 4) / 3
                itemHeight = itemWidth
                spanCount = 3
                imageManagerBinding.recyclerView.maxSpanCount = 3
            }
        }

        // The footer that opens the cloud album is shown only when logging is enabled and the
        // device flag is off.
        if ((GlobalState.logEnabled && !GlobalState.deviceEnabled)) {
            imageManagerBinding.footerText.visibility = View.VISIBLE
        }
        imageManagerBinding.recyclerView.setAdapter(albumAdapter)
        bindClickListeners()
        observeViewModel()
        // Restores the title from the first active filter, which is cast to LocalDeviceSiftModel;
        // the cast fails if the filter is of another type.
        if (managerListViewModel.selectedFilters.isNotEmpty()) {
            imageManagerBinding.titleText.text = (managerListViewModel.selectedFilters[0] as LocalDeviceSiftModel).deviceName
            updateTitleTextSize()
        }
    }

    /**
     * The view models are scoped to the activity, so their state is shared with other screens and
     * outlives this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackEventWithFlag(MediaAction.Media_Local_Album.name, true)
        permissionTool = PermissionTool(this@ImageManagerFragment)
        activity?.let {
            viewModelFactory = AppViewModelFactory.getInstance(it.application)
            managerListViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AlbumListViewModel::class.java)
            // Each new fragment starts outside select mode, and the primed deleteResult event
            // makes the first observer trigger an album load.
            managerListViewModel.selectMode.value = false
            managerListViewModel.deleteResult.value = Event(true)
            monitorViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MessageViewModel::class.java)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        imageManagerBinding = DataBindingUtil.inflate(
                inflater,
                AppLayouts.fragment_image_manager,
                container,
                false)
        // Locks the screen to sensor portrait while the fragment is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        fromType = arguments?.getString("FromType").toString()
        // Selection is marked active only when the fragment was opened from the Online or
        // F2Preview screens, which are the same two values that onFinishRequested navigates back
        // to.
        managerListViewModel.selectionActive.value = (fromType == "Online" || fromType == "F2Preview")
        imageManagerBinding.setViewModel(managerListViewModel)
        imageManagerBinding.setLifecycleOwner(this)
        return imageManagerBinding.root
    }

    /**
     * Dismisses both bottom sheets if they are still showing and detaches the adapter's listeners,
     * so no callback runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent(MediaAction.Media_Local_Album.name)
        if (typeSelectDialog.isShowing) {
            typeSelectDialog.dismiss()
        }
        if (productSelectDialog.isShowing) {
            productSelectDialog.dismiss()
        }
        albumAdapter?.setSelectListener(null)
        albumAdapter?.setItemClickListener(null)
        albumAdapter = null
    }

    /**
     * On every resume the text views are refitted and the album source is set back to local.
     */
    override fun onResume() {
        super.onResume()
        fitTextViews(requireContext(), imageManagerBinding.noteText, imageManagerBinding.footerText, imageManagerBinding.subtitleText)
        fragmentViewModel().setAlbumSource(AlbumSource.ALBUM_LOCAL)
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

}
