/*
 * Handles TagView events from a preview binding. Each click, cross click and long click is logged
 * under the CloudAlbumFragment tag. Only a plain click also selects the tag at that position in
 * binding.tagContainer.
 */
package hik.pm.sight.cloud.vertical

import hik.pm.sight.binding.AbstractPreviewBinding
import hik.pm.sight.widget.tagview.TagView
import app.log.Logger

class TagEventListener internal constructor(private val binding: AbstractPreviewBinding) : TagView.TagViewListener {
    override fun onTagCrossClick(position: Int) {
        Logger.log("CloudAlbumFragment", "onTagCrossClick $position")
    }

    override fun onTagClick(position: Int, text: String?) {
        Logger.log("CloudAlbumFragment", "onTagClick $position $text")
        binding.tagContainer.selectTagView(position)
    }

    override fun onTagLongClick(position: Int, text: String?) {
        Logger.log("CloudAlbumFragment", "onTagLongClick $position $text")
    }

}
