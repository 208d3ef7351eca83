package hik.pm.sight.viewmodel

import com.jalvotec.commonsdk.data.TagBean

/**
 * A stateless singleton, so one instance serves every fetchTags call.
 */
object EmptyTagsCallback {
    // The received tags are not used.
    fun onTagsReceived(it: List<TagBean>) {
    }
}
