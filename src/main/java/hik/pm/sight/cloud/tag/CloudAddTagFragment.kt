/*
 * Lets the user pick up to five tags for the cloud-album item currently selected in a shared view
 * model, then saves the changes to the service through WildCoverManager. onCreateView gets the
 * view models and binds the item, setupViews wires the tag grid and buttons, and onResume marks
 * the item's existing tags as selected again. On save, onSaveClick splits the work into
 * comma-joined id lists to remove and to bind, runs the removal call first and the binding call
 * second, and finishSave updates the item and navigates up. A retryable service error triggers one
 * login-then-retry before the error is shown and the progress dialog is dismissed.
 */
package hik.pm.sight.cloud.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalvotec.commonsdk.data.TagBean
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.businesscommon.utils.showToastDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.R
import hik.pm.sight.binding.TagSelectBaseBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.widget.tagview.TagView
import app.log.Logger

/**
 * 增加图片tag
 */
class CloudAddTagFragment : BaseFragment() {

    /**
     * Built in onCreateView from the application; both view models come from it with the activity
     * as owner, so the album screens share the same instances.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Supplies selectedItem, the item being tagged, while cloudAlbumViewModel supplies the full
     * tag list shown in the grid.
     */
    private lateinit var horizontalViewModel: CloudAlbumHorizontalViewModel
    private lateinit var cloudAlbumViewModel: CloudAlbumViewModel

    private lateinit var cloudAddTagFragmentBinding: TagSelectBaseBinding

    /**
     * Progress dialog shown while a service call runs; finishSave and showErrorAndDismiss dismiss
     * it only when it is visible, so either path may close it.
     */
    private lateinit var statusDialog: TipsDialog

    /**
     * Builds the selected-count label; for example, count 3 gives the SelectedTagCount string
     * followed by "(3/5)". The 5 matches the selection cap in onTagClick.
     */
    private fun formatTagCount(count: Int): String {
        return resources.getString(R.string.SelectedTagCount) + "($count/5)"
    }

    /**
     * 初始化标签选择布局
     */
    private fun setupViews(itemViewModel: CloudAlbumItemViewModel) {
        cloudAddTagFragmentBinding.viewModel = itemViewModel
        // The grid is filled from the tag names, so a grid position is also an index into
        // cloudAlbumViewModel.tagList; onSaveClick and syncSelectedTags rely on that.
        cloudAddTagFragmentBinding.tagContainer.setTags(cloudAlbumViewModel.getTagNames())
        cloudAddTagFragmentBinding.ivClose.setDebouncedClickListener { v -> onCloseClick(v) }
        cloudAddTagFragmentBinding.tvSave.setDebouncedClickListener { v ->
            onSaveClick(itemViewModel, v)
        }
        cloudAddTagFragmentBinding.apply {
            tagContainer.setOnTagClickListener(object : TagView.TagViewListener {
                override fun onTagCrossClick(position: Int) {
                    Logger.log(TAG_NAME_HORIZONTAL, "onTagCrossClick $position")
                }

                override fun onTagClick(position: Int, text: String?) {
                    Logger.log(
                        TAG_NAME_HORIZONTAL, "onTagClick $position $text"
                    )
                    // Positions selected before this tap; the label is computed from this count
                    // plus or minus one before toggling, because the toggle changes the selection
                    // afterwards.
                    val selectedTagIndex = tagContainer.selectedTagViewPositions
                    if (selectedTagIndex.contains(position)) {
                        tagCountText.text = formatTagCount(selectedTagIndex.size - 1)
                        tagContainer.toggleSelectTagView(position)
                    } else {
                        // Caps the selection at five: with five selected, tapping a sixth
                        // unselected tag only shows the limit message, while tapping a selected
                        // one still deselects it.
                        if (selectedTagIndex.size < 5) {
                            tagCountText.text = formatTagCount(selectedTagIndex.size + 1)
                            tagContainer.toggleSelectTagView(position)
                        } else {
                            this@CloudAddTagFragment.showToastDialog(String.format(
                                    resources.getString(R.string.FileTagAmountMaxLimited), 5
                                )
                            )
                        }
                    }
                }

                override fun onTagLongClick(position: Int, text: String?) {
                    Logger.log(TAG_NAME_HORIZONTAL, "onTagLongClick $position $text")
                }

            })
            // Opens the design-tag page; when the user comes back, onResume syncs the selection
            // again.
            btnDesignTag.setDebouncedClickListener { v -> onDesignTagClick(v) }
        }
    }

    /**
     * 关闭当前页面
     */
    private fun onCloseClick(view: View) {
        findNavController().navigateUp()
    }

    /**
     * 保存标签
     */
    private fun onSaveClick(itemViewModel: CloudAlbumItemViewModel, view: View) {
        // Worked example: with tagList ids 7, 9 and 11 and positions 0 and 2 selected, tagAdd
        // becomes "7,11"; if the item had tags 9 and 7, only 9 is missing from addedTags, so
        // tagRemove becomes "9".
        val tagAdd = StringBuilder()
        val tagRemove = StringBuilder()
        val indices = cloudAddTagFragmentBinding.tagContainer.selectedTagViewPositions

        var needAddTags = false
        var needRemoveTags = false
        val addedTags = ArrayList<TagBean>()
        // 添加新添加的tag
        cloudAlbumViewModel.tagList.value?.apply {
            // Every selected position goes into the add list, including tags the item already had,
            // so needAddTags is true whenever anything is selected.
            for (tagIndex in indices) {
                tagAdd.append(get(tagIndex).id).append(",")
                addedTags.add(get(tagIndex))
                needAddTags = true
            }
            // Trims the trailing comma left by the loop; an empty builder is left as it is.
            if (tagAdd.endsWith(",")) {
                tagAdd.setLength(tagAdd.length - 1)
            }
        }
        // 添加取消选中的tag
        itemViewModel.tags?.apply {
            for (tag in this) {
                // Whether a tag is kept is decided with List.contains, that is TagBean equality,
                // against the tags just collected from the grid.
                if (!addedTags.contains(tag)) {
                    tagRemove.append(tag.id).append(",")
                    needRemoveTags = true
                }
            }
            if (tagRemove.endsWith(",")) {
                tagRemove.setLength(tagRemove.length - 1)
            }
        }

        // Second step of a save: binds the selected tags if there are any, otherwise finishes
        // directly. It runs after a successful removal call.
        fun addTagsToPhotos() {
            if (needAddTags) {
                showAddTagsConfirm(itemViewModel.position.toString(), tagAdd.toString()) {
                    finishSave(itemViewModel, addedTags)
                }
            } else {
                finishSave(itemViewModel, addedTags)
            }
        }

        // Removal runs before binding, and the analytics event is recorded only on this path. With
        // nothing to remove and nothing selected, no service call is made: only the success toast
        // appears, and the page stays open.
        if (needRemoveTags) {
            statusDialog.setTips(resources.getString(R.string.MembershipLater))
            statusDialog.showNow(childFragmentManager, "CloudAlbumFragment")
            Analytics.trackEventEnd(CloudAlbumAction.CloudAlbum_DeleteTagClick.name)
            // The picture identifier sent to the service is the item's position as a string, both
            // here and for binding.
            showRemoveTagsConfirm(
                itemViewModel.position.toString(), tagRemove.toString()
            ) {
                addTagsToPhotos()
            }
        } else if (needAddTags) {
            statusDialog.setTips(resources.getString(R.string.MembershipLater))
            statusDialog.showNow(childFragmentManager, "CloudAlbumFragment")
            showAddTagsConfirm(
                itemViewModel.position.toString(), tagAdd.toString()
            ) {
                finishSave(itemViewModel, addedTags)
            }
        } else {
            this@CloudAddTagFragment.showToastDialog(R.string.SaveSuccess
            )
        }
    }

    private fun onDesignTagClick(view: View) {
        findNavController().navigate(R.id.action_design_tag)
    }

    /**
     * Shared end of every successful save: stores the selected tags on the item, sets hasLoaded on
     * the album view model, shows success and leaves the page. It is not reached when a service
     * call fails.
     */
    private fun finishSave(itemViewModel: CloudAlbumItemViewModel, tags: List<TagBean>) {
        if (statusDialog.isVisible) {
            statusDialog.dismiss()
        }
        // 更新单品的标签
        itemViewModel.tags = tags
        // 更新刷新状态
        cloudAlbumViewModel.hasLoaded = true
        // 提示用户
        this.showToastDialog(R.string.SaveSuccess)
        Logger.log(TAG_NAME_HORIZONTAL, "标签设置成功！")
        // 返回上级页面
        findNavController().navigateUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        activity?.apply {
            viewModelFactory = AppViewModelFactory.getInstance(application)
            horizontalViewModel = ViewModelProvider(
                requireActivity(), viewModelFactory
            ).get(CloudAlbumHorizontalViewModel::class.java)
            cloudAlbumViewModel = ViewModelProvider(
                requireActivity(), viewModelFactory
            ).get(CloudAlbumViewModel::class.java)
        }
        statusDialog = TipsDialog()
        cloudAddTagFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.cloud_add_tag_fragment,
            container, false
        )
        // The binding and listeners are set up only when an item is selected; with none, the
        // binding's viewModel stays null and onResume skips syncing.
        horizontalViewModel.selectedItem?.apply {
            cloudAddTagFragmentBinding.viewModel = this
            setupViews(this)
        }
        cloudAddTagFragmentBinding.lifecycleOwner = this
        return cloudAddTagFragmentBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the design-tag page, to restore the
        // item's saved tags on the grid.
        cloudAddTagFragmentBinding.viewModel?.apply {
            syncSelectedTags(this)
        }
    }

    /**
     * 同步已经选中的标签
     */
    private fun syncSelectedTags(itemViewModel: CloudAlbumItemViewModel) {
        // Skips the work when the fragment is not attached, since the sync reads view models and
        // formatTagCount reads resources.
        if (isAdded) {
            itemViewModel.tags?.apply selected@{
                cloudAlbumViewModel.tagList.value?.apply {
                    // Tags are matched by tagName, not id. Only the first matching position is
                    // marked as selected for each tag.
                    for (selectedTag in this@selected) {
                        for (tagIndex in indices) {
                            if (selectedTag.tagName == get(tagIndex).tagName) {
                                // The selection only grows here, so tags the user picked that the
                                // item lacks stay selected.
                                if (!cloudAddTagFragmentBinding.tagContainer.selectedTagViewPositions.contains(tagIndex)) {
                                    cloudAddTagFragmentBinding.tagContainer.toggleSelectTagView(tagIndex)
                                }
                                break
                            }
                        }
                    }
                }
                // The label counts the item's stored tags, not the grid selection, so it can
                // differ when a tag name has no match or the user picked extra tags before the
                // page resumed.
                cloudAddTagFragmentBinding.tagCountText.text =
                    formatTagCount(itemViewModel.tags?.size ?: 0)
            }
        }
    }

    /**
     * Error exit for both service calls: shows the message and closes the progress dialog so the
     * page can be used again.
     */
    private fun showErrorAndDismiss(message: String) {
        this.showErrorDialogToast(message)
        if (statusDialog.isVisible) {
            statusDialog.dismiss()
        }
    }

    private fun showRemoveTagsConfirm(
        picIndexCodes: String,
        tagIndexCodes: String,
        onSuccess: () -> Unit
    ) {
        // Sends the ids to deselect through addPictureTags; on success onSuccess continues the
        // save, and on failure the callback below decides whether to retry.
        WildCoverManager.getInstance().addPictureTags(
            requireActivity() as AppCompatActivity,
            picIndexCodes,
            tagIndexCodes,
            { errorCode, errorMsg ->
                Logger.log(TAG_NAME_HORIZONTAL, "$errorMsg $errorCode")
                val wildcoverManager = WildCoverManager.getInstance()
                val activity = requireActivity() as AppCompatActivity
                Logger.log(
                    WildCoverManager.getTagName(),
                    "$errorMsg $errorCode"
                )
                // For a retryable code, logs in through loginEnsuringInit and repeats the same
                // call once; a failure of the login or of the repeated call is shown and not
                // retried again.
                if (wildcoverManager.isRetryableError(errorCode)) {
                    // 先登录初始化再重试
                    wildcoverManager.loginEnsuringInit(
                        activity, { errorCode, errorMsg ->
                            Logger.log(
                                WildCoverManager.getTagName(),
                                "$errorMsg $errorCode"
                            )
                            showErrorAndDismiss(errorMsg)
                        }, {
                            WildCoverManager.getInstance().addPictureTags(
                                requireActivity() as AppCompatActivity,
                                picIndexCodes,
                                tagIndexCodes,
                                { _, removeErrMsg ->
                                    showErrorAndDismiss(removeErrMsg)
                                },
                                onSuccess
                            )
                        }
                    )
                } else {
                    // 其他错误弹框提示
                    showErrorAndDismiss(errorMsg)

                }
            },
            onSuccess
        )
    }

    private fun showAddTagsConfirm(
        picIndexCodes: String,
        tagIndexCodes: String,
        onSuccess: () -> Unit
    ) {
        // Same flow as showRemoveTagsConfirm but with bindTags: the first failure may trigger one
        // login and retry, and onSuccess runs after whichever call succeeds.
        WildCoverManager.getInstance().bindTags(
            requireActivity() as AppCompatActivity,
            picIndexCodes,
            tagIndexCodes,
            { errorCode, errorMsg ->
                Logger.log(TAG_NAME_HORIZONTAL, "$errorMsg $errorCode")
                val wildcoverManager = WildCoverManager.getInstance()
                val activity = requireActivity() as AppCompatActivity
                Logger.log(
                    WildCoverManager.getTagName(),
                    "$errorMsg $errorCode"
                )
                if (wildcoverManager.isRetryableError(errorCode)) {
                    // 先登录初始化再重试
                    wildcoverManager.loginEnsuringInit(
                        activity,
                        { errorCode, errorMsg ->
                            Logger.log(
                                WildCoverManager.getTagName(),
                                "$errorMsg $errorCode"
                            )
                            showErrorAndDismiss(errorMsg)
                        },
                        {
                            WildCoverManager.getInstance().bindTags(
                                requireActivity() as AppCompatActivity,
                                picIndexCodes, tagIndexCodes,
                                { _, bindErrMsg ->
                                    showErrorAndDismiss(bindErrMsg)
                                }, onSuccess
                            )
                        }
                    )
                } else {
                    // 其他错误弹框提示
                    showErrorAndDismiss(
                        errorMsg
                    )
                }
            }, onSuccess
        )
    }

    /**
     * Log tag used by this fragment's Logger calls.
     */
    companion object {
        const val TAG_NAME_HORIZONTAL = "CloudHorizontal"
    }
}
