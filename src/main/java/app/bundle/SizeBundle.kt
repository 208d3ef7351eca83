/*
 * Puts Size and SizeF values into a Bundle; bundleOf calls these only when SDK_INT is 21 or
 * higher.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object SizeBundle {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
        bundle.putSizeF(key, sizeF)
    }
}
