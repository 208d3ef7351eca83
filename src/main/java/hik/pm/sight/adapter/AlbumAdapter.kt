/*
 * Shows CloudAlbumItemViewModel items from an observable list as RecyclerView rows inflated from
 * the ICON_ITEM layout with data binding. setAlbums swaps the backing list, and the setter moves
 * the change callback so only the current list drives redraws. A tap on a row's picture is
 * debounced and passed to the listener with the row's position.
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
import hik.pm.sight.binding.AbstractIconBinding
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.viewmodel.CloudAlbumItemViewModel

class AlbumAdapter(private val dataBindingComponent: DataBindingComponent) : RecyclerView.Adapter<BindingViewHolder<CloudAlbumItemViewModel>>() {
    companion object AlbumAdapterCompanion

    private var notifyEnabled = true
    /**
     * Assigning a new list redraws every row at once and moves the change callback to it.
     */
    private var albumsList: ObservableArrayList<CloudAlbumItemViewModel> = ObservableArrayList()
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
    private val albumsChangedCallback = object : ObservableList.OnListChangedCallback<ObservableList<CloudAlbumItemViewModel>>() {
            override fun onChanged(sender: ObservableList<CloudAlbumItemViewModel>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(sender: ObservableList<CloudAlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(sender: ObservableList<CloudAlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeMoved(sender: ObservableList<CloudAlbumItemViewModel>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(sender: ObservableList<CloudAlbumItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyDataSetChanged()
            }

        }

    /**
     * Property initializers skip the custom setter, so the starting list is subscribed here; this
     * block must stay below albumsChangedCallback because Kotlin runs initializers in order.
     */
    init {
        albumsList.addOnListChangedCallback(albumsChangedCallback)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CloudAlbumItemViewModel>, position: Int) {
        val item = albumsList[position]

        // The item goes to the holder first; only an AbstractIconBinding row then gets a picture
        // click, and rows of any other binding type get none.
        holder.bind(item)
        holder.binding.apply {
            when (this) {
                is AbstractIconBinding -> {
                    pictureIV.setDebouncedClickListener {
                        onItemClickListener?.invoke(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CloudAlbumItemViewModel> {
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
     * The caller's list itself is kept, so the caller's later edits to it redraw the rows, while
     * the previous list stops notifying this adapter.
     */
    fun setAlbums(value: ObservableArrayList<CloudAlbumItemViewModel>) {
        albumsList = value
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return albumsList.count()
    }

    /**
     * Every position gives the same layout id, so all rows share one view type and any holder can
     * be reused for any item.
     */
    override fun getItemViewType(position: Int): Int {
        return AppLayouts.ICON_ITEM
    }
}
