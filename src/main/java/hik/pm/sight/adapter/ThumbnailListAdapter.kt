/*
 * Shows AlbumItemViewModel items from an observable list as RecyclerView rows inflated from the
 * IMAGE_PREVIEW_ITEM layout with data binding. setAlbums swaps the backing list and moves the
 * change callback to it; addItems prepends to the current list. Every list change redraws all
 * rows, and a debounced tap on a row's image reports that row's position to the listener.
 */
package hik.pm.sight.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import hik.common.sight.uicommon.widget.setDebouncedClickListener
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.binding.ImagePreviewBinding
import hik.pm.sight.viewmodel.AlbumItemViewModel

class ThumbnailListAdapter(private val dataBindingComponent: DataBindingComponent) : RecyclerView.Adapter<BindingViewHolder<AlbumItemViewModel>>() {
    companion object ThumbnailListAdapterCompanion

    private var notifyEnabled = true
    /**
     * Assigning a new list forces a full redraw and moves the change callback to it.
     */
    private var albumsList: ObservableArrayList<AlbumItemViewModel> = ObservableArrayList()
        set(value) {
            field.removeOnListChangedCallback(albumsChangedCallback)
            field = value
            value.addOnListChangedCallback(albumsChangedCallback)
            notifyDataSetChanged()
        }
    /**
     * Receives the tapped row's index into albumsList; while null, taps do nothing.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null


    // Every change to the list, whole or in a range, redraws all rows, so each row's tap reports
    // its current position.
    private val albumsChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<AlbumItemViewModel>>() {
            override fun onChanged(sender: ObservableList<AlbumItemViewModel>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(sender: ObservableList<AlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(sender: ObservableList<AlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(sender: ObservableList<AlbumItemViewModel>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(sender: ObservableList<AlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }
        }

    /**
     * The starting list never passes through the custom setter, so it is subscribed here; this
     * block has to stay below albumsChangedCallback, since Kotlin runs initializers in textual
     * order.
     */
    init {
        albumsList.addOnListChangedCallback(albumsChangedCallback)
    }

    /**
     * Adds to whatever list setAlbums last installed, which may be a list the caller also holds
     * and sees grow.
     */
    fun addItems(items: List<AlbumItemViewModel>) {
        // Inserts at the front: with 3 items and 2 added, the old first item moves to index 2.
        // This raises a range insert, which the callback above redraws.
        albumsList.addAll(0, items)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<AlbumItemViewModel>, position: Int) {
        val item = albumsList[position]

        // The item is handed to the holder first; only an ImagePreviewBinding row then gets an
        // image click, and other binding types get none.
        holder.bind(item)
        holder.binding.apply {
            when (this) {
                is ImagePreviewBinding -> {
                    imageView.setDebouncedClickListener {
                        onItemClickListener?.invoke(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AlbumItemViewModel> {
        // viewType is the layout resource id from getItemViewType; attachToParent is false because
        // RecyclerView attaches rows itself, and dataBindingComponent supplies the layout's
        // binding adapters.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false,
                dataBindingComponent
        )

        return BindingViewHolder(binding)
    }

    /**
     * The caller's list is kept by reference, so the caller's later edits redraw rows, and the
     * replaced list stops notifying this adapter.
     */
    fun setAlbums(value: ObservableArrayList<AlbumItemViewModel>) {
        albumsList = value
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return albumsList.count()
    }

    /**
     * All positions share this one layout id, so there is one view type and any holder can show
     * any item.
     */
    override fun getItemViewType(position: Int): Int {
        return AppLayouts.IMAGE_PREVIEW_ITEM
    }
}
