/*
 * Binds each album item to a page holding a single image, which Glide loads into the page's ivIcon
 * view.
 */
package com.dalsabex.viewer.album.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalsabex.library.recyclerview.BaseRecyclerAdapter
import com.dalsabex.library.recyclerview.BaseRecyclerViewHolder
import com.dalsabex.viewer.R
import com.dalsabex.viewer.album.model.ImageItem

/**
 * One full-screen page per media item of an album, for the ViewPager2 in ViewFragment.
 */
class ImagePageAdapter : BaseRecyclerAdapter<ImageItem>() {

    override fun getLayoutId() = R.layout.viewer_image_page

    override fun onBindItem(position: Int, holder: BaseRecyclerViewHolder) {
        val ivIcon = holder.findBindItemView<View>(R.id.ivIcon) as ImageView
        val item = getItem(position)
        // A non-empty uri wins, and path is loaded only when uri is empty; each bind replaces any
        // earlier load into the reused ImageView.
        Glide.with(holder.itemView.context)
                .load(if (item.uri.isNotEmpty()) item.uri else item.path)
                .into(ivIcon)
    }
}
