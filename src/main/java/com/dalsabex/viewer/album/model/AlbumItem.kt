/*
 * Holds one album's id, name and mutable list of ImageItem entries.
 */
package com.dalsabex.viewer.album.model

data class AlbumItem(
    var id: Long = 0,

    var name: String = "",

    private val path: String = "",

    private val uri: String = "",

    var imageItems: MutableList<ImageItem> = ArrayList()
)
