/*
 * A LiveData that delivers each set value at most once. setValue raises pending, and a wrapped
 * observer passes the value on only if it can clear that flag.
 */
package com.dalsabex.viewercommon

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T: Any?> : MutableLiveData<T>() {

    companion object{

    }

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {

        }

        super.observe(owner) {

            // With several observers, the first one to clear the flag takes the value and the rest
            // skip it.
            if (pending.compareAndSet(true, false)) {

                observer.onChanged(it)
            }
        }
    }

    override fun setValue(t: T) {
        // The flag must be set before super.setValue, since LiveData dispatches to active
        // observers inside that call.
        pending.set(true)

        super.setValue(t)
    }

}
