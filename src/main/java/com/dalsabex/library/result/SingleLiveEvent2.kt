/*
 * LiveData that delivers each set value once, because setValue raises a pending flag and the
 * wrapped observer forwards only when it clears it.
 */
package com.dalsabex.library.result

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Advanced LiveData for handling one-time events.
 */
class SingleLiveEvent2<T> : MutableLiveData<T>() {

	private val pending = AtomicBoolean(false)

	@MainThread
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

		hasActiveObservers()

		// Observe the internal MutableLiveData
		super.observe(owner, Observer { t ->
			if (pending.compareAndSet(true, false)) {
				// With several observers, only the first one to clear the flag receives the value.
				observer.onChanged(t)
			}
		})
	}

	override fun setValue(t: T?) {
		// Set before super.setValue so that observers notified during that call see the flag.
		pending.set(true)
		super.setValue(t)
	}
}
