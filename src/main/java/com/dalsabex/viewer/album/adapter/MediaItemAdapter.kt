/*
 * Binds each media item to a cell, showing its display name and loading its picture with Glide.
 */
package com.dalsabex.viewer.album.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalsabex.library.recyclerview.BaseRecyclerAdapter
import com.dalsabex.library.recyclerview.BaseRecyclerViewHolder
import com.dalsabex.viewer.R
import android.view.View
import com.dalsabex.viewer.album.model.ImageItem

class MediaItemAdapter : BaseRecyclerAdapter<ImageItem>() {

    override fun getLayoutId() = R.layout.viewer_media_item

    override fun onBindItem(position: Int, viewHolder: BaseRecyclerViewHolder) {
        val ivIcon = viewHolder.findBindItemView<View>(R.id.ivIcon) as ImageView
        val tvIcon = viewHolder.findBindItemView<View>(R.id.tvName) as TextView
        val mediaItem = getItem(position)
        val mimeType = mediaItem.mimeType
        if (mimeType.contains("image")) {

        } else if (mediaItem.mimeType.contains("video")) {
        }
        // An empty thumbnailUri means the loader found no thumbnail row for this item, so Glide
        // loads the full content URI instead, which works for both image and MP4 entries.
        if (mediaItem.thumbnailUri.isNotEmpty()) {
            Glide.with(viewHolder.itemView.context)
                    .load(mediaItem.thumbnailUri)
                    .into(ivIcon)
        } else {
            Glide.with(viewHolder.itemView.context)
                    .load(mediaItem.uri)
                    .into(ivIcon)
        }
        tvIcon.text = mediaItem.name
    }
}
