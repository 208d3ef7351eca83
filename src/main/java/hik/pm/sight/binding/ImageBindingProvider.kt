/*
 * Supplies data binding with one ImageLoader tied to the given fragment, built once and reused for
 * every binding.
 */
package hik.pm.sight.binding

import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment

class ImageBindingProvider(fragment: Fragment) : DataBindingComponent {
    private val imageLoader = ImageLoader(fragment)

    override fun getImageLoader(): ImageLoader {
        return imageLoader
    }
}
