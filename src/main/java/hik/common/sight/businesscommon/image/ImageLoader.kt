/*
 * Loads a path into an ImageView. Remote http paths, and in the placeholder variant any non-blank
 * path, go through Glide, while other non-blank strings in loadImage are converted by
 * stringToBitmap. The object exposes both functions as static methods for Java callers.
 */
package hik.common.sight.businesscommon.image

import hik.common.sight.businesscommon.R

import android.widget.ImageView
import com.bumptech.glide.Glide
import hik.common.sight.businesscommon.utils.stringToBitmap

fun loadImage(view: ImageView, path: String?) {
    // A null path or the text null in any case returns without touching the view, so any image
    // already shown stays.
    if (path == null || path.equals("null", true)) {
        return
    }
    // The http prefix also covers https, and one drawable serves as both placeholder and error
    // image.
    if (path.startsWith("http")) {
        Glide.with(view.context)
            .load(path)
            .placeholder(R.drawable.DEFAULT_IMAGE)
            .error(R.drawable.DEFAULT_IMAGE)
            .into(view)
    } else if (path.isBlank()) {
        // do nothing
    } else {
        // Any other non-blank string is handed to stringToBitmap, and the view is updated only
        // when a bitmap comes back.
        val bitmap = path.stringToBitmap()
        bitmap?.let {
            view.setImageBitmap(bitmap)
        }
    }
}

fun loadImageWithPlaceholder(view: ImageView, path: String?) {
    // A null or blank path shows the placeholder drawable itself rather than leaving the view as
    // it was.
    if (path.isNullOrBlank()) {
        Glide.with(view.context)
            .load(R.drawable.PLACEHOLDER_IMAGE)
            .into(view)
    } else {
        Glide.with(view.context)
            .load(path)
            .placeholder(R.drawable.PLACEHOLDER_IMAGE)
            .error(R.drawable.ERROR_IMAGE)
            .into(view)
    }
}

/** The same loaders, called as ImageLoader.loadImage(…). */
object ImageLoader {
    /**
     * JvmStatic makes this a static method for Java; the fully qualified call is needed because an
     * unqualified loadImage here resolves to this member and would recurse.
     */
    @JvmStatic
    fun loadImage(view: ImageView, path: String?) = hik.common.sight.businesscommon.image.loadImage(view, path)

    @JvmStatic
    fun loadImageWithPlaceholder(view: ImageView, path: String?) =
        hik.common.sight.businesscommon.image.loadImageWithPlaceholder(view, path)
}
