package com.dalsabex.viewer.album

import android.view.View
import com.dalsabex.viewer.album.model.ImageItem

// Clicks on a page are ignored
internal object EmptyImageItemListener : Function3<View, Int, ImageItem, Unit> {
    /**
     * Stateless, so one shared instance serves every ImagePageAdapter.
     */
    override fun invoke(view: View, position: Int, imageItem: ImageItem) {
    }
}
