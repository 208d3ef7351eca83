/*
 * Binds one album per row of a recycler list, showing its name with the item count in parentheses
 * and a cover loaded with Glide. The name comes from the adapter's own item, but the count and
 * cover come from AlbumLoader's album at the same position, so the adapter's data must follow that
 * list's order.
 */
package com.dalsabex.viewer.album.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalsabex.library.recyclerview.BaseRecyclerAdapter
import com.dalsabex.library.recyclerview.BaseRecyclerViewHolder
import com.dalsabex.viewer.R
import android.view.View
import com.dalsabex.viewer.album.AlbumLoader
import com.dalsabex.viewer.album.model.AlbumItem

class AlbumAdapter : BaseRecyclerAdapter<AlbumItem>() {

    override fun getLayoutId() = R.layout.viewer_album_item

    override fun onBindItem(position: Int, viewHolder: BaseRecyclerViewHolder) {
        val ivIcon = viewHolder.findBindItemView<View>(R.id.ivIcon) as ImageView
        val tvAlbumName = viewHolder.findBindItemView<View>(R.id.tvName) as TextView
        val albumItem = getItem(position)
        val items = AlbumLoader.getAlbums()[position].imageItems
        // An empty album shows the placeholder drawable and a zero count, for example "Camera(0)".
        if (items.isEmpty()) {
            Glide.with(viewHolder.itemView.context)
                    .load(R.drawable.viewer_placeholder)
                    .into(ivIcon)
            tvAlbumName.text = "${albumItem.name}(0)"
        } else {
            tvAlbumName.text = "${albumItem.name}(${items.size})"
            val item = items[0]
            // The cover is the first item; an empty thumbnail path means none was found, so the
            // content URI is loaded.
            if (item.thumbnailUri.isNotEmpty()) {
                Glide.with(viewHolder.itemView.context)
                        .load(item.thumbnailUri)
                        .into(ivIcon)
            } else {
                Glide.with(viewHolder.itemView.context)
                        .load(item.uri)
                        .into(ivIcon)
            }
        }
    }
}
