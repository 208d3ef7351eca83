/*
 * Shows the user's custom cloud album tags in a TagView and lets them add or delete tags, with at
 * most ten allowed. onCreateView gets two activity-scoped view models and inflates the layout.
 * Only when the horizontal view model has a selected item does bindTagData fill the tags and
 * attach every click handler. Add and delete requests go through WildCoverManager; on a retryable
 * error code they call loginEnsuringInit and repeat the request once. A shared TipsDialog shows a
 * wait tip during each request and is closed by the success paths or by showErrorAndDismissStatus.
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
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.businesscommon.media.model.CloudAlbumAction
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.utils.showErrorDialogToast
import hik.common.sight.uicommon.widget.CommonAlertDialog
import hik.common.sight.uicommon.widget.TipsDialog
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.R
import hik.pm.sight.binding.TagViewBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.widget.EditTextDialog
import hik.pm.sight.widget.tagview.TagView
import app.log.Logger

class CloudTagManagerFragment : BaseFragment() {
    /**
     * Assigned in onCreateView only when the fragment has an activity; it is not read anywhere
     * else here.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var horizontalViewModel: CloudAlbumHorizontalViewModel
    private lateinit var cloudAlbumViewModel: CloudAlbumViewModel
    private lateinit var cloudTagManagerFragmentBinding: TagViewBinding
    private lateinit var statusDialog: TipsDialog

    companion object {
        /**
         * The cap both disables the add button and fills the limit label, so changing it changes
         * both.
         */
        private const val MAX_TAG_SIZE: Int = 10
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same event name is sent again through trackEvent in onDestroy, so the two calls
        // bracket the fragment's lifetime.
        Analytics.trackEventWithFlag(CloudAlbumAction.CloudAlbum_CustomTag.name, true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            viewModelFactory = AppViewModelFactory.getInstance(it.application)
            // Both view models are scoped to the activity, not the fragment, so the selected item
            // and the tag list are shared with other screens of the same activity.
            horizontalViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CloudAlbumHorizontalViewModel::class.java)
            cloudAlbumViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CloudAlbumViewModel::class.java)
        }
        statusDialog = TipsDialog()
        cloudTagManagerFragmentBinding = DataBindingUtil.inflate(inflater,R.layout.cloud_tag_manager_fragment,container,false)
        // When selectedItem is null, bindTagData never runs: no tags are shown and the close and
        // add buttons get no listeners.
        horizontalViewModel.selectedItem?.let {
            cloudTagManagerFragmentBinding.viewModel = it
            bindTagData(it)
        }

        // MAX_TAG_SIZE is passed as the format argument, so the label reads with 10 as the limit.
        cloudTagManagerFragmentBinding.labelView.text = String.format(getString(R.string.MaxCustomizeTagsAmount),MAX_TAG_SIZE)
        cloudTagManagerFragmentBinding.btnAddTag.text = "+" + getString(R.string.cloud_add_tag)

        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        cloudTagManagerFragmentBinding.lifecycleOwner = this
        return cloudTagManagerFragmentBinding.root
    }

    private fun bindTagData(itemViewModel: CloudAlbumItemViewModel){
        cloudTagManagerFragmentBinding.viewModel = itemViewModel
        val tagView = cloudTagManagerFragmentBinding.tagContainer
        // The add button is disabled when there are already 10 or more tags. With 9 tags it keeps
        // the layout's state.
        tagView.setTags(cloudAlbumViewModel.getTagNames())

        //judge the tags size
        if (cloudTagManagerFragmentBinding.tagContainer.getTags().size >= MAX_TAG_SIZE) {
            cloudTagManagerFragmentBinding.btnAddTag.isEnabled = false
        }

        cloudTagManagerFragmentBinding.ivClose.setDebouncedClickListener {
            findNavController().navigateUp()
        }

        cloudTagManagerFragmentBinding.tagContainer.setOnTagClickListener(object : TagView.TagViewListener {
            override fun onTagLongClick(position: Int, text: String?) {
                Logger.e("CloudHorizontal", "onTagLongClick $position $text")
            }

            override fun onTagCrossClick(position: Int) {
                Logger.e("CloudHorizontal", "onTagCrossClick $position")
            }

            override fun onTagClick(position: Int, text: String?) {
                Logger.e("CloudHorizontal", "onTagClick $position $text")
                // The tapped text is matched against every tag by exact tagName. Each match opens
                // its own delete confirmation.
                val list = cloudAlbumViewModel.tagList.value

                list?.forEach { tag ->
                    if (tag.tagName == text) {
                        CommonAlertDialog()
                            .setTitle(getString(R.string.common_delete_tag))
                            .setContent(getString(R.string.DeleteTagTint))
                            .setPrimaryText(getString(R.string.cloud_tag_delete))
                            .setLeftClickListener {
                                it.dismiss()
                            }
                            .setRightClickListener {
                                // The wait tip is shown here because deleteTagWithAuth, unlike
                                // addTagWithAuth, does not show it itself.
                                statusDialog?.let {
                                    it.setTips(getString(R.string.MembershipLater))
                                    it.showNow(
                                        childFragmentManager,
                                        "CloudAlbumFragment"
                                    )
                                }
                                deleteTagWithAuth(tag.id.toString()) {
                                    // The local list drops the deleted tag and the TagView is
                                    // rebuilt from getTagNames. A count of 10 becomes 9, so the
                                    // add button is enabled again.
                                    cloudAlbumViewModel.tagList.value = list - tag
                                    cloudTagManagerFragmentBinding.tagContainer.setTags(
                                        cloudAlbumViewModel.getTagNames()
                                    )
                                    //resume            be editable
                                    if (!cloudTagManagerFragmentBinding.btnAddTag.isEnabled) {
                                        cloudTagManagerFragmentBinding.btnAddTag.isEnabled =
                                            true
                                    }
                                    statusDialog?.let {
                                        if (it.isVisible)
                                            it.dismiss()
                                    }
                                    cloudAlbumViewModel.hasLoaded = true
                                }
                                // The confirmation closes as soon as the request starts. The wait
                                // tip stays up until the success or error path dismisses it.
                                it.dismiss()

                            }.show(childFragmentManager, this@CloudTagManagerFragment.tag)
                    }
                }
            }
        })
        cloudTagManagerFragmentBinding.btnAddTag.setDebouncedClickListener {
            showAddTagDialog()
        }
    }

    /**
     * Shows the wait tip and asks the server to create the tag. A first success calls onSuccess
     * directly. A retryable failure calls loginEnsuringInit and then repeats createTag once. Any
     * failure after that goes to showErrorAndDismissStatus, so onSuccess runs at most once.
     */
    private fun addTagWithAuth(tagText: String, onSuccess: () -> Unit) {
        statusDialog.let {
            it.setTips(getString(R.string.MembershipLater))
            it.showNow(
                childFragmentManager,
                "CloudAlbumFragment"
            )
        }
        WildCoverManager.instance.createTag(
            requireActivity() as AppCompatActivity,
            tagText,
            { code, msg ->
                Logger.e("CloudHorizontal", "$msg $code")
                val wcm = WildCoverManager.instance
                val activity: AppCompatActivity = requireActivity() as AppCompatActivity
                Logger.e(WildCoverManager.Companion.TAG, "$msg $code")
                // Only codes that isRetryableError accepts lead to a login and a retry. Other
                // errors show msg and close the wait tip.
                if (wcm.isRetryableError(code)){
                    wcm.loginEnsuringInit(activity, { c, m ->
                        Logger.e(WildCoverManager.Companion.TAG, "$m $c")
                        showErrorAndDismissStatus(m)
                    }, { _ ->
                        WildCoverManager.instance.createTag(requireActivity() as AppCompatActivity, tagText,
                            { _, m -> showErrorAndDismissStatus(m) },
                            {
                                onSuccess()
                            })
                    })
                } else {
                    showErrorAndDismissStatus(msg)
                }
            },
            onSuccess
        )
    }

    /**
     * Mirrors addTagWithAuth with deleteTags, using the same single retry after loginEnsuringInit.
     * The caller passes the tag's id as a string and shows the wait tip itself.
     */
    private fun deleteTagWithAuth(tagName: String, onSuccess: () -> Unit) {
        WildCoverManager.instance.deleteTags(
            requireActivity() as AppCompatActivity,
            tagName,
            { code, msg ->
                Logger.e("CloudHorizontal", "$msg $code")
                val wcm = WildCoverManager.instance
                val activity: AppCompatActivity = requireActivity() as AppCompatActivity
                Logger.e(WildCoverManager.Companion.TAG, "$msg $code")
                if (wcm.isRetryableError(code)) {
                    wcm.loginEnsuringInit(activity, { c, m ->
                        Logger.e(WildCoverManager.Companion.TAG, "$m $c")
                        showErrorAndDismissStatus(m)
                    }, { _ ->
                        WildCoverManager.instance.deleteTags(requireActivity() as AppCompatActivity,
                            tagName,
                            { _, m -> showErrorAndDismissStatus(m) },
                            {
                                onSuccess()
                            })
                    })
                } else {
                    showErrorAndDismissStatus(msg)
                }
            },
            onSuccess
        )
    }

    private fun showAddTagDialog() {
        EditTextDialog().apply {
            setOnConfirmListener { tagText ->
                if (tagText.length > 0) {
                    val list = cloudAlbumViewModel.tagList.value
                    // The duplicate check is an exact, case-sensitive match against the cached
                    // tagList. The wait tip is not shown yet, so only the error toast appears.
                    if (list != null && list.any {it.tagName == tagText }) {
                        showErrorAndDismissStatus(this@CloudTagManagerFragment.getString(R.string.YBErrorCode20041))
                        return@setOnConfirmListener
                    }

                    addTagWithAuth(tagText) {
                        // After the server confirms the new tag, the list is fetched again. The
                        // TagView then gets the single new tag appended instead of being rebuilt
                        // from the fetched names.
                        cloudAlbumViewModel.fetchTags(this@CloudTagManagerFragment.requireActivity() as AppCompatActivity) {
                            // By the time the callback arrives the fragment may be detached, so
                            // the binding is touched only while isAdded. The wait tip is dismissed
                            // either way.
                            if (this@CloudTagManagerFragment.isAdded) {
                                cloudTagManagerFragmentBinding.tagContainer.addTag(tagText)
                                // judge the tags size
                                if (cloudTagManagerFragmentBinding.tagContainer.getTags().size >= MAX_TAG_SIZE
                                ) { // disable tag button
                                    cloudTagManagerFragmentBinding.btnAddTag.isEnabled =
                                        false
                                }
                            }
                            statusDialog?.let {
                                if (it.isVisible)
                                    it.dismiss()
                            }
                        }
                    }
                } else {
                    this@CloudTagManagerFragment.showErrorDialogToast(this@CloudTagManagerFragment.getString(R.string.PleaseInputCustomizeTagName))
                }
            }
        }.showNow(childFragmentManager, "CloudHorizontal")
    }

    /**
     * Shared by every failure path, so that each error both shows a toast and clears the wait tip.
     * Dismissing is skipped when the tip is not visible, as in the duplicate-name case.
     */
    private fun showErrorAndDismissStatus(msg: String) {
        this@CloudTagManagerFragment.showErrorDialogToast(msg)
        statusDialog.let {
            if (it.isVisible) it.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent(CloudAlbumAction.CloudAlbum_CustomTag.name)
    }
}
