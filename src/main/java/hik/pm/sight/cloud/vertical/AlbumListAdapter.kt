/*
 * Shows cloud album entries (pictures, videos and folders) in a RecyclerView, inflating a
 * data-binding layout per media type and loading thumbnails with Glide. On each bind the item is
 * sized to itemWidth and itemHeight, taps are routed either to the model's preview or to the
 * shared ItemClickListener, and selection callbacks are installed. Those callbacks recompute a
 * folder's selected state from its sub-items and report how many non-folder items are selected
 * through countListener. albumsList is the shared state read by binding, view-type lookup and span
 * lookup.
 */
package hik.pm.sight.cloud.vertical

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.FolderBinding
import hik.pm.sight.binding.ImageGridBinding
import hik.pm.sight.binding.RvItemCloudPictureBinding
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AlbumListAdapter(private val context: Context, private val requestManager: RequestManager, private val dataBindingComponent: DataBindingComponent, val countListener: ((count: Int) -> Unit)?) : RecyclerView.Adapter<BindingViewHolder<CloudAlbumItemViewModel>>() {

    private val coroutineScope = CoroutineScope(Dispatchers.Main)



    /**
     * Assigning a new list refreshes everything; changes made inside the current list do not pass
     * through this setter.
     */
    var albumsList:ObservableArrayList<CloudAlbumItemViewModel> = ObservableArrayList<CloudAlbumItemViewModel>()
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Handed to every binding; while null, taps on unchecked items do nothing because of the safe
     * calls below.
     */
    var itemClickListener: ItemClickListener? = null

    /**
     * Written into image layout params on every bind, so with the default 0 the images get zero
     * width and height.
     */
    var itemWidth:Int = 0
    var itemHeight:Int = 0

    /**
     * 媒体文件点击
     */
    private fun onMediaItemClick(binding: ViewDataBinding, view: View) {
        (binding as RvItemCloudPictureBinding).model?.let { viewModel ->
            if(viewModel.checked.get()) {
                // A checked model handles the tap as a preview; otherwise the shared
                // ItemClickListener receives it.
                viewModel.onPreviewClick(view)
            } else {
                (binding as RvItemCloudPictureBinding).viewModel?.onItemClick(viewModel, view)
            }
        }
    }

    private fun onFolderItemClick(binding: ViewDataBinding, view: View) {
        (binding as ImageGridBinding).model?.let { viewModel ->
            if(viewModel.checked.get()) {
                viewModel.onPreviewClick(view)
            } else {
                (binding as ImageGridBinding).viewModel?.onItemClick(viewModel, view)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CloudAlbumItemViewModel>, position: Int) {
        holder.bind(albumsList[position])
        val binding = holder.binding

        if(binding is RvItemCloudPictureBinding) {
            // Sizes are reapplied on each bind because a recycled view may carry another item's
            // params.
            val imgParams = binding.image.layoutParams
            imgParams.height = itemHeight
            imgParams.width = itemWidth
            binding.image.layoutParams = imgParams
            binding.viewModel = itemClickListener
            binding.model?.defaultUrl?.apply {
                requestManager.load(this).into(binding.image)
            } ?: run {
                // Clearing cancels any pending Glide request on the recycled view, so a previous
                // item's picture cannot land here.
                requestManager.clear(binding.image)
                binding.image.setImageDrawable(null)
            }
            binding.albumContainer.setDebouncedClickListener(){
                onMediaItemClick(binding, it)
            }

            // Given the new selection value and a folder path, every folder with that path becomes
            // selected only if all its sub-items equal the value. For example, with 3 of 3
            // matching it takes newSelect, and with 2 of 3 it becomes false. Null subItems make
            // both sizes null, so they compare equal.
            binding.model?.onItemClick = {
                newSelect, date ->
                albumsList.forEach{
                    if (it.mediaType == AlbumType.FOLDER && it.filePath == date ) {
                        val selectCount = it.subItems?.filter { it.selected.get() == newSelect  }?.size
                        val allCount = it.subItems?.size
                        it.selected.set(if (selectCount == allCount) newSelect else false)
                    }
                }
                // 统计选中文件数
                val selectCount = albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }.size
                countListener?.invoke(selectCount)

            }
        }
        // Unlike the picture branch, this branch shows secondImage whenever there is no URL or no
        // model.
        if(binding is ImageGridBinding) {
            val imgParams = binding.firstImage.layoutParams
            imgParams.height = itemHeight
            imgParams.width = itemWidth
            binding.firstImage.layoutParams = imgParams

            val textParams = binding.titleText.layoutParams
            textParams.width = itemWidth

            binding.titleText.layoutParams = textParams
            binding.viewModel = itemClickListener
            binding.model?.let { itemViewModel ->
                val url = itemViewModel.defaultUrl
                if(url != null) {
                    requestManager.load(url).into(binding.firstImage)
                    binding.secondImage.visibility = View.GONE
                } else {
                    requestManager.clear(binding.firstImage)
                    binding.firstImage.setImageDrawable(null)
                    binding.secondImage.visibility = View.VISIBLE
                }
            }?:run {
                binding.secondImage.visibility = View.VISIBLE
            }

            binding.rootFrame.setDebouncedClickListener {
                onFolderItemClick(binding, it)
            }
            // An item without a model gets an empty title, so a recycled view never keeps the old
            // text.
            binding.titleText.text = binding.model?.fileName ?: ""

            // Same rule as the picture callback, but only the first folder with a matching path is
            // updated.
            binding.model?.onItemClick = {
                newSelect, date ->
                albumsList.firstOrNull { it.mediaType == AlbumType.FOLDER && it.filePath == date  }?.let {
                        val selectCount = it.subItems?.filter { it.selected.get() == newSelect  }?.size
                        val allCount = it.subItems?.size
                        it.selected.set(if (selectCount == allCount) newSelect else false)
                }
                // 统计选中文件数
                val selectCount = albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }.size
                countListener?.invoke(selectCount)

            }
        }
        // Uses the same counting rule as the callbacks above, so countListener sees one consistent
        // total.
        if(binding is FolderBinding) {
            binding.model?.let {
                val count = it.subItems?.size
                it.onClick = {
                    // 统计选中文件数
                    val selectCount = albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }.size
                    countListener?.invoke(selectCount)
                }

                // The folder counts as selected when every sub-item is selected. An empty list (0
                // == 0) or null subItems (null == null) also yields true.
                val selectCount = it.subItems?.filter { it.selected.get()  }?.size
                it.selected.set(it.subItems?.size == selectCount)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CloudAlbumItemViewModel> {
        // viewType is the layout resource returned by getItemViewType, inflated with the adapter's
        // DataBindingComponent.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false, dataBindingComponent)
        return BindingViewHolder<CloudAlbumItemViewModel>(binding)
    }

    override fun getItemCount(): Int {
        return albumsList.size
    }

    override fun getItemViewType(position: Int): Int {

        // The when has no else branch, so each AlbumType value must map to a layout here.
        return when(albumsList[position].mediaType){
            AlbumType.PICTURE -> AppLayouts.CLOUD_PICTURE_ITEM
            AlbumType.VIDEO -> AppLayouts.CLOUD_VIDEO_ITEM
            AlbumType.FOLDER -> AppLayouts.CLOUD_FOLDER_ITEM
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // Only the default lookup is replaced, so a lookup already set by the caller is kept.
            // With spanCount 4, a folder fills all 4 columns and media items take 1 each.
            if(layoutManager.spanSizeLookup is GridLayoutManager.DefaultSpanSizeLookup){
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if(albumsList[position].mediaType == AlbumType.FOLDER)
                            layoutManager.spanCount
                        else
                            1
                    }
                }
            }
        }
    }
}
