/*
 * Process-wide mutable flags, plus a LiveData of one-shot Events that starts as false.
 * postStateTrue uses postValue, so it can be called from any thread.
 */
package hik.common.sight.businesscommon

import androidx.lifecycle.MutableLiveData

object SightState {
    // 是否初次启动
    var isFirstStart: Boolean = false
    var isSettingsLoaded = false
    var isLoading = false
    var lastTimestamp : Long = 0L
    val stateLiveData = MutableLiveData<Event<Boolean>>(Event(false))

    fun postStateTrue() {
        stateLiveData.postValue(Event(true))
    }
}
