/*
 * A mutable filter: tags holds the chosen tag objects and tagIds holds them as the string the
 * request sends. tagIds is only rebuilt when updateTagIds is called.
 */
package hik.pm.sight.search

import com.jalvotec.commonsdk.data.TagBean

/**
 * The cloud album's filter: date range ("yyyy-MM-dd"), tags and device. tagIds and deviceIds are the
 * comma separated ids the cloud list request takes; null means no filter.
 */
data class SearchOption(
    var startDate: String? = null,
    var endDate: String? = null,
    var tagIds: String? = null,
    var deviceIds: String? = null,
    var tags: List<TagBean>? = null
) {
    /** Rebuilds tagIds from the chosen tags; no tags clears the tag filter. */
    fun updateTagIds() {
        // For example, ids 3 and 7 give "3,7". Tags with a null id are skipped, and an empty or
        // null list gives null.
        tagIds = tags?.mapNotNull { it.id }?.takeIf { it.isNotEmpty() }?.joinToString(",")
    }
}
