/*
 * Shows VideoCaptureViewModel items from an observable list as RecyclerView rows inflated from the
 * SINGLE_IMAGE_ITEM layout with data binding. setAlbums replaces the backing list and its setter
 * moves the change callback, so only the current list triggers redraws. A tap on a row's image is
 * debounced and passed to the listener with that row's position.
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
import hik.pm.sight.binding.SingleImageBinding
import hik.pm.sight.viewmodel.VideoCaptureViewModel

class ThumbnailAdapter (private val dataBindingComponent: DataBindingComponent) : RecyclerView.Adapter<BindingViewHolder<VideoCaptureViewModel>>() {
    companion object ThumbnailAdapterCompanion

    private var notifyEnabled = true
    /**
     * Replacing the list triggers a full redraw and moves the change callback to it.
     */
    private var albumsList: ObservableArrayList<VideoCaptureViewModel> = ObservableArrayList()
        set(value) {
            field.removeOnListChangedCallback(albumsChangedCallback)
            field = value
            value.addOnListChangedCallback(albumsChangedCallback)
            notifyDataSetChanged()
        }
    /**
     * Gets the tapped row's index into albumsList; while null, taps are ignored.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null


    // Every change to the list, whole or in a range, redraws all rows, so each row's tap reports
    // its current position.
    private val albumsChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<VideoCaptureViewModel>>() {
            override fun onChanged(sender: ObservableList<VideoCaptureViewModel>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(sender: ObservableList<VideoCaptureViewModel>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(sender: ObservableList<VideoCaptureViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

        }

    /**
     * The initial list bypasses the custom setter, so it is subscribed here; keep this block after
     * albumsChangedCallback, because Kotlin runs initializers top to bottom.
     */
    init {
        albumsList.addOnListChangedCallback(albumsChangedCallback)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VideoCaptureViewModel>, position: Int) {
        val item = albumsList[position]

        // After the item is handed to the holder, only a SingleImageBinding row gets an image
        // click; rows of other binding types receive no handler.
        holder.bind(item)
        holder.binding.apply {
            when (this) {
                is SingleImageBinding -> {
                    imageView.setDebouncedClickListener {
                        onItemClickListener?.invoke(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VideoCaptureViewModel> {
        // The view type doubles as the layout resource id; attachToParent is false because
        // RecyclerView adds the row itself, and dataBindingComponent provides the layout's binding
        // adapters.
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
     * The adapter holds the caller's list rather than a copy, so the caller's later changes redraw
     * rows, and the old list no longer notifies this adapter.
     */
    fun setAlbums(value: ObservableArrayList<VideoCaptureViewModel>) {
        albumsList = value
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return albumsList.count()
    }

    /**
     * Each position returns the same layout id, giving one shared view type so any holder can be
     * recycled for any item.
     */
    override fun getItemViewType(position: Int): Int {
        return AppLayouts.SINGLE_IMAGE_ITEM
    }
}
