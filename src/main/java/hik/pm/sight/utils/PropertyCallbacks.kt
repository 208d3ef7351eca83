/*
 * Maps each observable to the callback it currently holds, keyed by the observable's own equality.
 * An entry stays in the map until a later call replaces it.
 */
package hik.pm.sight.utils

import androidx.databinding.Observable

/**
 * Keeps one property-changed callback per observable: a callback added through [replace] removes
 * the one added before it, so rebinding a page does not pile callbacks up.
 */
internal class PropertyCallbacks {
    private val callbacks = mutableMapOf<Observable, Observable.OnPropertyChangedCallback>()

    fun replace(observable: Observable?, callback: Observable.OnPropertyChangedCallback) {
        // A null observable is skipped, and any entry it had stays as it is.
        if (observable == null) return
        callbacks.remove(observable)?.let { observable.removeOnPropertyChangedCallback(it) }
        observable.addOnPropertyChangedCallback(callback)
        callbacks[observable] = callback
    }
}
