/*
 * Shows a mixed list of pictures, videos and date folders in a RecyclerView, picking a layout per
 * item's media type and handling each layout's binding separately in onBindViewHolder. Binding
 * sizes the thumbnail to itemWidth and itemHeight, loads imageData through Glide or clears the
 * view, and routes clicks: enabled items confirm themselves, others go to clickHandler. Picture
 * and video items get a completion callback that updates their date folder's selected flag and
 * reports the number of selected non-folder items through itemCountListener. In a grid, folder
 * rows take the full row width.
 */
package hik.pm.sight.remote.vertical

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
import hik.pm.sight.binding.AbstractRemoteBinding
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.LabelBinding
import hik.pm.sight.binding.RemoteControlBinding
import hik.pm.sight.viewmodel.VideoCaptureViewModel

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers

/**
 * 分组集合适配器
 */
internal class AlbumAdapter(
    private val requestManager: RequestManager,
    private val dataBindingComponent: DataBindingComponent,
    val itemCountListener: ((Int) -> Unit)?
) : RecyclerView.Adapter<BindingViewHolder<VideoCaptureViewModel>>() {

    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Only assigning a new list triggers notifyDataSetChanged here, so every row is rebound.
     */
    var albumsList: ObservableArrayList<VideoCaptureViewModel> = ObservableArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Put on each picture and video binding, and it receives clicks on items whose enabled flag is
     * false.
     */
    var clickHandler: ItemClickHandler? = null
    /**
     * Applied to the thumbnail on every bind, so it must be set before rows are bound; 0 gives
     * zero-sized images.
     */
    var itemWidth: Int = 0
    var itemHeight: Int = 0

    /**
     * If the item is enabled it handles its own confirm click; otherwise the click goes to the
     * handler. A missing model or handler ends the call quietly.
     */
    private fun onPictureClick(binding: ViewDataBinding, view: View) {
        binding as RemoteControlBinding
        val pictureModel = binding.model ?: return
        if(pictureModel.enabled.get()) {
            pictureModel.onConfirmClick(view)
        } else {
            val viewModel = binding.viewModel ?: return
            viewModel.dispatchClick(pictureModel , view)
        }
    }

    private fun onVideoClick(binding: ViewDataBinding, view: View) {
        // In this binding the item sits in viewModel and the click handler in verticalViewModel,
        // unlike the picture binding.
        binding as AbstractRemoteBinding
        val videoModel = binding.viewModel ?: return
        if(videoModel.enabled.get()) {
            videoModel.onConfirmClick(view)
        } else {
            val viewModel = binding.verticalViewModel ?: return
            viewModel.dispatchClick(videoModel , view)
        }
    }

    /**
     * The binding's type follows the layout chosen in getItemViewType, so exactly one of the three
     * branches below runs.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<VideoCaptureViewModel>, position: Int) {
        holder.bind(albumsList[position])
        val binding = holder.binding
        if (binding is RemoteControlBinding) {
            val imageLayoutParams = binding.imageOne.layoutParams
            imageLayoutParams.height = itemHeight
            imageLayoutParams.width = itemWidth
            // Assigning the edited params back makes the view request a new layout.
            binding.imageOne.layoutParams = imageLayoutParams
            binding.viewModel = clickHandler
            // 根据数据加载图片
            binding.model?.let {
                val d = it.imageData
                d?.apply {
                    requestManager.load(this)
                        .into(binding.imageOne)
                } ?: run {
                    // A recycled row has no stale thumbnail from its previous item, because the
                    // pending Glide request and the drawable are cleared.
                    requestManager.clear(binding.imageOne)
                    binding.imageOne.setImageDrawable(null)
                }
            }
            binding.rootFrame.setDebouncedClickListener {
                onPictureClick(binding, it)
            }
            // Every folder with this date is updated. It becomes isSelected only when all its
            // children match it: with 3 children and the third just selected, 3 of 3 match, so it
            // is set true. Null groupItems gives null == null, so the folder takes isSelected.
            binding.model?.onCompleteListener = { isSelected, date ->
                this.albumsList.forEach { album ->
                    if (album.mediaType == AlbumType.FOLDER && album.text == date) {
                        if (album.groupItems?.filter { it.selected.get() == isSelected }?.size == album.groupItems?.size) {
                            album.selected.set(isSelected)
                        } else {
                            album.selected.set(false)
                        }

                    }
                }
                val selectPictureCount =
                    this.albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }
                        .size
                itemCountListener?.invoke(selectPictureCount)
            }
        }
        if (binding is AbstractRemoteBinding) {
            val imageLayoutParams = binding.firstImage.layoutParams
            imageLayoutParams.height = itemHeight
            imageLayoutParams.width = itemWidth
            binding.firstImage.layoutParams = imageLayoutParams
            val nameLayoutParams = binding.textView.layoutParams
            nameLayoutParams.width = itemWidth
            binding.textView.layoutParams = nameLayoutParams
            binding.verticalViewModel = clickHandler
            binding.viewModel?.imageData?.let {
                requestManager.load(it)
                        .into(binding.firstImage)
                // The second image shows only when there is no image data.
                binding.secondImage.visibility = View.GONE
            } ?: run {
                requestManager.clear(binding.firstImage)
                binding.firstImage.setImageDrawable(null)
                binding.secondImage.visibility = View.VISIBLE
            }
            binding.frame.setDebouncedClickListener {
                onVideoClick(binding, it)
            }
            binding.textView.text = binding.viewModel?.fileNameWithSuffix ?: ""
            // Unlike the picture branch, only the first folder matching the date is updated.
            binding.viewModel?.onCompleteListener = { isSelected, date ->
                // Only the first folder of this date is updated
                this.albumsList.firstOrNull { album ->
                    album.mediaType == AlbumType.FOLDER && album.text == date
                }?.let { album ->
                    if (album.groupItems?.filter { it.selected.get() == isSelected }?.size == album.groupItems?.size) {
                        album.selected.set(isSelected)
                    } else {
                        album.selected.set(false)
                    }
                }
                val selectVideoCount =
                    this.albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }
                        .size
                itemCountListener?.invoke(selectVideoCount)
            }
        }
        // The folder's selected flag is recomputed from its children on each bind; an empty or
        // null groupItems compares equal and marks it selected.
        if (binding is LabelBinding) {
            val groupSize = binding.viewModel?.groupItems?.size
            binding.viewModel?.let { viewModel ->
                viewModel.onGroupToggled = {
                    val selectCount =
                        this.albumsList.filter { it.mediaType != AlbumType.FOLDER && it.selected.get() }
                            .size
                    itemCountListener?.invoke(selectCount)
                }
                // The selected-item count reported below covers the whole list, not just this
                // folder.
                val selectSize = viewModel.groupItems?.filter { it.selected.get() }?.size
                viewModel.selected.set(viewModel.groupItems?.size == selectSize)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VideoCaptureViewModel> {
        // viewType is the layout resource id itself, so it can be inflated directly.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false, dataBindingComponent)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int =  albumsList.size

    /**
     * The returned layout id serves as the view type and picks the binding class.
     */
    override fun getItemViewType(position: Int): Int = when(albumsList[position].mediaType) {
            AlbumType.PICTURE ->
                AppLayouts.rv_item_picture
            AlbumType.VIDEO -> AppLayouts.rv_item_video
            AlbumType.FOLDER -> AppLayouts.rv_item_remote_album_date
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is GridLayoutManager) {
            val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
            // Only the default lookup is replaced, so a lookup the caller set is kept. With
            // spanCount 4, a folder takes all 4 spans and each picture or video takes 1.
            if (gridLayoutManager.spanSizeLookup is GridLayoutManager.DefaultSpanSizeLookup) {
                gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (albumsList[position].mediaType == AlbumType.FOLDER) gridLayoutManager.spanCount else 1
                })
            }
        }
    }
}
