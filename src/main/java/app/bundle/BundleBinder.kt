/*
 * Puts an IBinder into a Bundle; bundleOf calls it only on API 18 and up.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

internal object BundleBinder {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}
