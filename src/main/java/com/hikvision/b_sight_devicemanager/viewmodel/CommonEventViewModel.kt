/*
 * Keeps plain UI flags and a pending access point for a screen, and signals back and retry
 * requests through LiveData events.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.wifi.AccessPoint

class CommonEventViewModel(application: Application) : AndroidViewModel(application) {
    val backEvent = MutableLiveData<Event<Unit>>()
    val retryEvent = MutableLiveData<Event<Unit>>()

    var enabled = true
    var busy = false
    var dismissed = false
    var message = ""
    var pendingAction: AccessPoint? = null

    fun triggerRetry() {
        // postValue works from any thread, and observers get the value later on the main thread.
        retryEvent.postValue(Event(Unit))
    }

    fun triggerBack() {
        backEvent.postValue(Event(Unit))
    }
}
