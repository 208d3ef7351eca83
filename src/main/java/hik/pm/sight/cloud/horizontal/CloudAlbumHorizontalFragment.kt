/*
 * Runs a full-screen cloud album viewer that shows one file per page. onViewCreated takes the
 * media list from the activity-scoped CloudAlbumViewModel and places it in
 * CloudAlbumHorizontalViewModel. It then wires a snapping RecyclerView, and each settled page goes
 * through select, which keeps the position, selected item and title in step. A video with no local
 * file is downloaded through CloudAlbumViewModel and held in downloadingVideo until
 * downloadFinished reports. A delete goes through a confirm dialog, a progress dialog and the view
 * model's delete call; DeleteSuccessAction then trims the list and moves to a neighbour, while
 * resultState reports failure.
 */
package hik.pm.sight.cloud.horizontal

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvotec.commonsdk.data.LoginInfo
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showSuccessDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.pm.sight.R
import hik.pm.sight.binding.CloudHorizontalFragmentBinding
import hik.pm.sight.binding.ImageBindingProvider
import hik.pm.sight.binding.ThermalDisplayBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.widget.CustomLinearLayoutManager
import hik.pm.sight.widget.SkipDownloadTipsDialog
import kotlin.jvm.internal.Ref
import app.log.Logger

/**
 * Full-screen pager of the cloud album's files, opened from the cloud grid with the tapped file's
 * name (argument albumName). The file shown is handed to the tag screens through
 * CloudAlbumHorizontalViewModel.selectedItem; pictures are zoomable and videos play once downloaded.
 */
class CloudAlbumHorizontalFragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var cloudAlbumViewModel: CloudAlbumViewModel
    lateinit var horizontalViewModel: CloudAlbumHorizontalViewModel
    lateinit var cloudAlbumHorizontalFragmentBinding: CloudHorizontalFragmentBinding
    lateinit var linearLayoutManager: CustomLinearLayoutManager
    /**
     * Null until onViewCreated builds the adapter; the delete dialog and DeleteSuccessAction reach
     * it through this field.
     */
    var previewAdapter: CloudAlbumHorizontalAdapter? = null
    /**
     * One progress dialog is reused for every delete; the failure observer and DeleteSuccessAction
     * both dismiss it.
     */
    val statusDialog = TipsDialog()
    /** The video whose file is being downloaded; it plays when the download ends. */
    private var downloadingVideo: ThermalDisplayBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelFactory = AppViewModelFactory.getInstance(requireActivity().application)
        // Both view models are scoped to the activity, so other fragments of the same activity get
        // these same instances and their state.
        cloudAlbumViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CloudAlbumViewModel::class.java)
        horizontalViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CloudAlbumHorizontalViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        cloudAlbumHorizontalFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.cloud_horizontal_fragment, container, false)
        // Tying the binding to the view's lifecycle lets layout expressions follow LiveData only
        // while this view exists.
        cloudAlbumHorizontalFragmentBinding.lifecycleOwner = viewLifecycleOwner
        cloudAlbumHorizontalFragmentBinding.model = horizontalViewModel
        return cloudAlbumHorizontalFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = cloudAlbumHorizontalFragmentBinding
        // The grid's media files without its date rows, starting at the file tapped.
        val albums = cloudAlbumViewModel.getAllMediaItems()
        // A missing or unmatched albumName makes indexOfFirst return -1, which is raised to 0 so
        // the pager opens on the first file.
        val start = albums.indexOfFirst { it.nameField.get() == arguments?.getString("albumName") }.coerceAtLeast(0)
        horizontalViewModel.items.value = Resource.success(albums)
        val adapter = CloudAlbumHorizontalAdapter(requireContext(), Glide.with(this), ImageBindingProvider(this))
        previewAdapter = adapter
        adapter.albumsList = albums
        // A single tap flips the view model's fullScreen flag.
        adapter.onSingleTap = { horizontalViewModel.fullScreen = !horizontalViewModel.fullScreen }
        // When a video's file is not found, its model is marked busy and remembered, and the cloud
        // copy is fetched to path; a binding without a view model is skipped.
        adapter.onFileMissing = { video, path ->
            video.viewModel?.let {
                downloadingVideo = video
                it.busy.set(true)
                cloudAlbumViewModel.downloadCloudVideoToAim(it, path, Glide.with(this))
            }
        }
        cloudAlbumViewModel.downloadFinished.observe(viewLifecycleOwner) { done ->
            val video = downloadingVideo ?: return@observe
            downloadingVideo = null
            video.viewModel?.busy?.set(false)
            // On success the video model's onSelectChange(true) is invoked so that it plays; on
            // failure the busy flag is already off and an error toast is shown.
            if (done) video.viewModel?.onSelectChange?.invoke(true) else showError(getString(R.string.DownloadFailed))
        }
        linearLayoutManager = CustomLinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = linearLayoutManager
        // The snap helper makes each fling settle on exactly one file, so the first visible item
        // is the one on screen.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.scrollToPosition(start)
        // The scroll listener is only added after this jump, so the start page is selected
        // directly.
        select(start)
        // A swipe that settles on another file stops the video of the last one and shows the new one.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only settled scrolls count; drags and flings still in motion are ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val position = linearLayoutManager.findFirstVisibleItemPosition()
                // Settling back on the page that is already selected does nothing, so its video is
                // not reset.
                if (position != RecyclerView.NO_POSITION && position != horizontalViewModel.position) {
                    adapter.resetLastPlayer()
                    select(position)
                }
            }
        })
        binding.backView.setOnClickListener { findNavController().navigateUp() }
        binding.tagButton.setOnClickListener { findNavController().navigate(R.id.actionEditTagFragment) }
        binding.detailButton.setOnClickListener { findNavController().navigate(R.id.action_cloudAlbumHorizontalFragment_to_cloudDetailFragment) }
        binding.deleteButton.setOnClickListener { confirmDelete() }
        binding.downloadButton.setOnClickListener { download() }
        // A failed delete (2) closes the progress dialog and tells so; success is DeleteSuccessAction's.
        horizontalViewModel.resultState.value = -1
        horizontalViewModel.resultState.observe(viewLifecycleOwner) { state ->
            if (state == 2) {
                if (statusDialog.isAdded) statusDialog.dismiss()
                showError(getString(R.string.MediaFileDeleteFailure))
            }
        }
    }

    /**
     * Makes the file at position the shown one. Any pending video download is dropped first: its
     * busy flag is cleared and its result no longer triggers playback. An index outside the list
     * returns without changing the position, selected item or title. For example, select(3) on a
     * five-file list sets position 3 and the title to that file's name.
     */
    private fun select(position: Int) {
        downloadingVideo?.viewModel?.busy?.set(false)
        downloadingVideo = null
        val item = horizontalViewModel.items.value?.data?.getOrNull(position) ?: return
        horizontalViewModel.position = position
        horizontalViewModel.selectedItem = item
        horizontalViewModel.title.set(item.fileName)
    }

    /**
     * Saves the file shown to the phone's album. As the cloud album's download does, the tip that
     * files without their full copy in the cloud are saved as thumbnails comes first, unless the
     * user chose not to see it again.
     */
    private fun download() {
        val item = horizontalViewModel.selectedItem ?: return
        // Items whose progress is 2 skip the tip, as do all items once the user has turned it off.
        if (SettingConfig.getInstance().isSkipCloudResourceDownloadTipDialog || item.progress.get() == 2) {
            cloudAlbumViewModel.downloadCurrentItem(item, Glide.with(this))
            return
        }
        val dialog = SkipDownloadTipsDialog()
        dialog.setTipText(getString(R.string.ThumbnailsDownloadTip))
            .setOnConfirmListener(DialogDismissAction(dialog))
            .setOnCancelListener { d ->
                if (d.isChecked()) SettingConfig.getInstance().isSkipCloudResourceDownloadTipDialog = true
                cloudAlbumViewModel.downloadCurrentItem(item, Glide.with(this))
            }
            .show(childFragmentManager, "CloudHorizontal")
    }

    /**
     * Asks before deleting the file at the first visible position, and the right button runs the
     * delete. The item and a result index are held in Ref boxes: DeleteSuccessAction reads the
     * chosen item and writes back the index it removed, which onDeleted then uses. With no list or
     * no visible file, no dialog is shown.
     */
    private fun confirmDelete() {
        val albums = horizontalViewModel.items.value?.data ?: return
        val item = Ref.ObjectRef<CloudAlbumItemViewModel>()
        item.element = albums.getOrNull(linearLayoutManager.findFirstVisibleItemPosition()) ?: return
        CommonAlertDialog()
            .setTitle(getString(R.string.DeleteConfirmTitle))
            .setContent(getString(R.string.DeleteConfirmContent))
            .setSecondaryText(getString(R.string.DeleteConfirmButton))
            .setLeftClickListener(WithdrawPrivacyAction)
            .setRightClickListener { dialog ->
                dialog.dismiss()
                // The playing video is stopped before the list changes under it.
                previewAdapter?.resetLastPlayer()
                statusDialog.setTips(getString(R.string.MediaFileDeleteLoading))
                // showNow adds the dialog at once, so isAdded is already true if the failure state
                // comes back.
                statusDialog.showNow(childFragmentManager, "CloudAlbumHorizontalFragment")
                val index = Ref.IntRef()
                // The same list is passed twice: as albums for the removal and as items for
                // choosing the next page.
                val deleteSuccess = DeleteSuccessAction(this, item, index, albums, albums)
                // The file that took the deleted one's place is the one the tag screens now get.
                val onDeleted = Runnable { deleteSuccess(); if (albums.isNotEmpty()) select(minOf(index.element, albums.size - 1)) }
                val activity = requireActivity() as AppCompatActivity
                // The item's position field, as text, is the id sent to the delete calls.
                val id = "${item.element.position}"
                if (item.element.mediaType == AlbumType.PICTURE) {
                    // Both delete callbacks are posted to the UI thread, since onDeleted touches
                    // views, lists and dialogs.
                    horizontalViewModel.deletePicture(activity, id) { activity.runOnUiThread(onDeleted) }
                } else {
                    horizontalViewModel.deleteVideo(activity, id) { activity.runOnUiThread(onDeleted) }
                }
            }
            .show(childFragmentManager, tag)
    }

    /**
     * Shared path for error toasts, used by the observers here and by the nested callbacks.
     */
    fun showError(message: String) {
        showErrorDialogToast(message)
    }

    /**
     * Left-button action of the delete dialog: it sends the Setting_WithdrawPrivacy event with
     * isWithdraw set to cancel, then dismisses the dialog.
     */
    object WithdrawPrivacyAction : (CommonAlertDialog) -> Unit {
        override fun invoke(it: CommonAlertDialog) {
            Analytics.trackEventWithParams("Setting_WithdrawPrivacy", hashMapOf("isWithdraw" to "cancel"))
            it.dismiss()
        }
    }

    /**
     * Finishes a delete on the UI thread. It removes the item from the cloud album and drops the
     * page at the first visible position from albums. It then refreshes the adapter, closes the
     * progress dialog and moves the title and scroll to a neighbour. index is written here and
     * read afterwards by the fragment's onDeleted.
     */
    class DeleteSuccessAction(
        val fragment: CloudAlbumHorizontalFragment,
        private val item: Ref.ObjectRef<CloudAlbumItemViewModel>,
        private val index: Ref.IntRef,
        private val albums: ObservableArrayList<CloudAlbumItemViewModel>,
        private val items: ObservableArrayList<CloudAlbumItemViewModel>?
    ) : () -> Unit {
        override fun invoke() {
            if (fragment.requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // A landscape screen is switched back to portrait after every delete.
                fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            fragment.cloudAlbumViewModel.removeItem(item.element)
            val linearLayoutManager =
                fragment.linearLayoutManager
            // 删除后获取展示的位置
            index.element = linearLayoutManager.findFirstVisibleItemPosition()
            // 当前集合移除对应的图片
            albums.removeAt(index.element)
            // 通知预览与图片列表更新
            fragment.previewAdapter?.albumsList = albums
            fragment.statusDialog.run {
                if (isVisible) dismiss()
            }
            fragment.showSuccessDialogToast(R.string.s_delete_succeed)
            val binding = fragment.cloudAlbumHorizontalFragmentBinding
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager is CustomLinearLayoutManager) {
                // Scrolling is turned back on for a CustomLinearLayoutManager; any other layout
                // manager is left as it is.
                layoutManager.scrollEnabled = true
            }
            // After the removal, an empty list leaves the screen, and a single remaining file
            // shows its own name. If index equals the new size, the removed page was the last one,
            // so the page before it is shown; otherwise the file that moved into index is shown.
            // Example: of five files, removing index 2 shows the file now at 2, and removing index
            // 4 shows 3.
            items?.let {
                when {
                    items.isEmpty() -> {
                        Navigation.findNavController(binding.rootLayout).navigateUp()
                    }
                    items.size == 1 -> {
                        fragment.horizontalViewModel.let {
                            it.title.set(items[0].fileName)
                        }
                    }
                    index.element == it.size -> {
                        fragment.horizontalViewModel.let {
                            it.title.set(items[index.element - 1].fileName)
                        }
                        binding.recyclerView.scrollToPosition(index.element - 1)
                    }
                    else -> {
                        fragment.horizontalViewModel.let {
                            it.title.set(items[index.element].fileName)
                        }
                        binding.recyclerView.scrollToPosition(index.element)
                    }
                }
            }
        }
    }

    /**
     * Confirm action of the download tip: it dismisses the dialog it was built with, whichever
     * dialog is passed in.
     */
    class DialogDismissAction(val dialog: SkipDownloadTipsDialog) :
        (SkipDownloadTipsDialog) -> Unit {
        override fun invoke(it: SkipDownloadTipsDialog) {
            dialog.dismiss()
        }
    }

    /**
     * Error callback that shows err as an error toast; code is not used.
     */
    class ErrorCallback(val fragment: CloudAlbumHorizontalFragment) : (Int, String) -> Unit {
        override fun invoke(code: Int, err: String) {
            fragment.showError(err)
        }
    }

    /**
     * Wraps a no-argument lambda as a function object and runs it when invoked.
     */
    class CallbackRunner(val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    /**
     * Logs the text and the code under WildCoverManager's tag, then shows the text as an error
     * toast.
     */
    class ReportErrorCallback(val fragment: CloudAlbumHorizontalFragment) : (Int, String) -> Unit {
        override fun invoke(code: Int, text1: String) {
            Logger.log(WildCoverManager.TAG, "$text1 $code")
            fragment.showError(text1)
        }
    }

    /**
     * Ignores the LoginInfo it receives and uploads the picture at path through WildCoverManager.
     * It passes ErrorCallback and a CallbackRunner around callback as the upload's two callbacks.
     */
    class LoginInfoAction(
        val fragment: CloudAlbumHorizontalFragment,
        private val path: String,
        private val callback: () -> Unit
    ) : (LoginInfo) -> Unit {
        override fun invoke(it: LoginInfo) {
            WildCoverManager.getInstance()
                .uploadPictures(
                    fragment.requireActivity() as AppCompatActivity, path,
                    ErrorCallback(fragment),
                    CallbackRunner(callback)
                )
        }
    }

    /**
     * Behaves like CallbackRunner: invoking it runs callback.
     */
    class CallbackAction(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }
}
