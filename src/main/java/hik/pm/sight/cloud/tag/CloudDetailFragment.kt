/*
 * Shows the cloud album item that CloudAlbumHorizontalViewModel holds as selected: title,
 * thumbnail path, membership text, coordinates and tags. onCreateView gets both activity-scoped
 * view models, inflates the binding, stores the item as its viewModel and fills the views once.
 * Each onResume then removes tags whose names are gone from CloudAlbumViewModel.tagList, from both
 * the item and the album filter, and redraws the tags, so edits made in the tag editor show on
 * return.
 */
package hik.pm.sight.cloud.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalvotec.commonsdk.data.TagBean
import hik.common.sight.businesscommon.BaseFragment
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.R
import hik.pm.sight.binding.CloudDetailBinding
import hik.pm.sight.factory.AppViewModelFactory
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel

class CloudDetailFragment : BaseFragment() {

    /**
     * Set from AppViewModelFactory in onCreateView and used to build both view models.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var horizontalViewModel: CloudAlbumHorizontalViewModel
    private lateinit var cloudDetailBinding: CloudDetailBinding
    private lateinit var cloudAlbumViewModel: CloudAlbumViewModel

    /**
     * Fills the fixed fields once and wires the close and edit buttons; later, onResume refreshes
     * only the tag area.
     */
    private fun bindCloudInfo(item: CloudAlbumItemViewModel) {
        cloudDetailBinding.apply {
            // title
            tvTitle.text = item.title.orEmpty()
            // subtitle
            tvSubtitle.text = item.getThumbnailPath()
            // info
            tvInfo.text = item.getMembershipText(requireContext())

            item.getCoordinates().let {
                // With coordinates, the location icon and text replace the placeholder; without
                // them, only the placeholder shows.
                if (it != null) {
                    ivPlaceholder.visibility = View.GONE
                    ivLocation.visibility = View.VISIBLE
                    tvLocation.visibility = View.VISIBLE
                    tvLocation.text = it
                } else {
                    ivPlaceholder.visibility = View.VISIBLE
                    ivLocation.visibility = View.GONE
                    tvLocation.visibility = View.GONE
                }
            }
            bindTags(item)

            val selectedIndex: Set<Int> = tagView.selectedTagViewPositions

            ivClose.setDebouncedClickListener { view ->
                findNavController().navigateUp()
            }
            // Opens the tag editor; coming back runs onResume, which prunes and redraws the tags.
            tvEditTag.setDebouncedClickListener { view ->
                findNavController().navigate(R.id.actionEditTagFragment)

            }

        }
    }


    /**
     * Shows the no-tags text for an empty list, otherwise the tag view with these names.
     */
    private fun bindTags(item: CloudAlbumItemViewModel) {
        item.getTagNames().let { tags ->
            if (tags.isEmpty()) {
                cloudDetailBinding.tvNoTags.visibility = View.VISIBLE
                cloudDetailBinding.tagView.visibility = View.GONE
            } else {
                cloudDetailBinding.tvNoTags.visibility = View.GONE
                cloudDetailBinding.tagView.visibility = View.VISIBLE
                cloudDetailBinding.tagView.setTags(tags)
            }
        }
    }

    //移除标签管理中已经删除的标签
    private fun removeDeletedTags(item: CloudAlbumItemViewModel) {
        // Does nothing when the item has no tags. Tags match by tagName: item tags [A, B] with
        // tagList [A, C] leave item.tags as [A] and remove B from the filter. If tagList has no
        // value, no tag is marked for removal.
        item.tags?.let {
            //需要删除的标签
            val deleteTags: MutableList<TagBean> = mutableListOf()
            val tags = cloudAlbumViewModel.tagList.value
            tags?.run {
                for (cloudItemTag in it) {
                    var isExit = false
                    for (index in tags.indices) {
                        if (cloudItemTag.tagName == tags[index].tagName) {
                            isExit = true
                            break
                        }
                    }
                    if (!isExit) {
                        deleteTags.add(cloudItemTag)
                    }
                }
            }
            // 先删除item中的tagBean
            // 云存储里的
            item.tags = it - deleteTags
            // 更新筛选tag数据
            deleteTags.forEach { deleteTag ->
                // 筛选里的
                for (tag in cloudAlbumViewModel.filter.tags.orEmpty()) {
                    // 删除标记
                    if (tag.tagName == deleteTag.tagName) {
                        // Only this one matching filter tag is removed, and the break stops at the
                        // first name match.
                        cloudAlbumViewModel.filter.tags = cloudAlbumViewModel.filter.tags?.minus(tag)
                        break
                    }
                }
            }
            // Runs whenever item.tags is non-null, even if no tag was removed.
            cloudAlbumViewModel.filter.updateTagIds()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        activity?.run {
            viewModelFactory = AppViewModelFactory.getInstance(application)
            // Activity-scoped, so other fragments of the same activity get these same instances.
            horizontalViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                CloudAlbumHorizontalViewModel::class.java
            )
            cloudAlbumViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
                CloudAlbumViewModel::class.java)
        }
        cloudDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.cloud_detail_fragment, container, false)
        // With no selected item, the binding's viewModel stays null, the views stay unfilled and
        // onResume skips its work.
        horizontalViewModel.selectedItem?.let { item ->
            cloudDetailBinding.viewModel = item
            bindCloudInfo(item)
        }
        cloudDetailBinding.lifecycleOwner = this

        return cloudDetailBinding.root
    }

    override fun onResume() {
        super.onResume()
        cloudDetailBinding.viewModel?.run {
            removeDeletedTags(this)
            bindTags(this)
        }
    }
}
