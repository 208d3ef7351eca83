/*
 * When called with tags, rebuilds the view model's display list; the tags are ignored.
 */
package hik.pm.sight.viewmodel

import com.jalvotec.commonsdk.data.TagBean

class TagsRefreshCallback(private val viewModel: CloudAlbumViewModel) {
    fun onTagsRefresh(it: List<TagBean>) {
        viewModel.refreshDisplayList()
    }
}
