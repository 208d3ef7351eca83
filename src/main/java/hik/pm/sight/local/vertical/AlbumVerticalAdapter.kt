/*
 * Feeds a grid RecyclerView from a list of AlbumItemViewModel, where isChecked marks header rows.
 * getItemViewType and the span lookup both read isChecked, so headers get their own layout and the
 * full row width. onBindViewHolder binds every row but gives only file rows a click listener. In
 * select mode that listener toggles expanded and reports the new count to selectListener;
 * otherwise it forwards the click to itemClickListener.
 */
package hik.pm.sight.local.vertical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.sight.AppLayouts
import hik.pm.sight.binding.BindingViewHolder
import hik.pm.sight.viewmodel.AlbumItemViewModel

/** A tap on a file of the local album grid (outside select mode). */
interface AlbumClickListener {
    fun onClick(view: View, itemViewModel: AlbumItemViewModel)
}

/**
 * The local album grid: a date header (isChecked) over the whole row, then that day's files in
 * spanCount square cells. In select mode (enabled) a tap toggles the file's selection (expanded)
 * and reports how many files are selected; otherwise it goes to the click listener.
 */
class AlbumVerticalAdapter(
    private val dataBindingComponent: DataBindingComponent,
    private var selectListener: ((Int) -> Unit)?
) : RecyclerView.Adapter<BindingViewHolder<AlbumItemViewModel>>() {

    var itemWidth = 0
    /**
     * Applied to file cells when they are created, and only when above 0. At 0 the layout's own
     * height is kept.
     */
    var itemHeight = 0
    var spanCount = 3
    /**
     * The grid learns of a new list only through setAlbums and its notifyDataSetChanged; the
     * adapter adds no list callback of its own.
     */
    private var albums: List<AlbumItemViewModel> = ObservableArrayList()
    private var itemClickListener: AlbumClickListener? = null

    fun setAlbums(albums: ObservableArrayList<AlbumItemViewModel>) {
        this.albums = albums
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: AlbumClickListener?) {
        itemClickListener = listener
    }

    fun setSelectListener(listener: ((Int) -> Unit)?) {
        selectListener = listener
    }

    override fun getItemCount() = albums.size

    override fun getItemViewType(position: Int): Int =
        if (albums[position].isChecked) AppLayouts.rv_item_album_date else AppLayouts.rv_item_album

    /**
     * Takes effect only when a GridLayoutManager is already set on the view; any other layout
     * manager is left alone.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (position < albums.size && albums[position].isChecked) spanCount else 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AlbumItemViewModel> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false, dataBindingComponent)
        // Only file cells get the fixed height; headers keep their layout's height.
        if (viewType == AppLayouts.rv_item_album && itemHeight > 0) {
            binding.root.layoutParams.height = itemHeight
        }
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<AlbumItemViewModel>, position: Int) {
        val item = albums[position]
        holder.bind(item)
        // Headers return before a click listener is set, so tapping them does nothing.
        if (item.isChecked) return
        holder.itemView.setOnClickListener { view ->
            if (item.enabled.get()) {
                item.expanded.set(!item.expanded.get())
                // The count covers the whole list, not just this day. For example, two files
                // expanded across two dates report 2.
                selectListener?.invoke(albums.count { !it.isChecked && it.expanded.get() })
            } else {
                itemClickListener?.onClick(view, item)
            }
        }
    }
}
