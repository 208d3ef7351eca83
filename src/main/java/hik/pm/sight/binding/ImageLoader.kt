/*
 * Loads images into an ImageView through Glide, from either a URL string or raw bytes, with
 * requests tied to the fragment's lifecycle.
 */
package hik.pm.sight.binding

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

class ImageLoader constructor(private val fragment: Fragment) {

    fun loadUrl(imageView: ImageView, imageLink: String?, placeholder: Boolean) {
        Glide.with(fragment).load(imageLink).into(imageView)
    }

    fun loadBytes(imageView: ImageView, imageBytes: ByteArray?, placeholder: Boolean) {
        Glide.with(fragment).load(imageBytes).into(imageView)
    }
}
