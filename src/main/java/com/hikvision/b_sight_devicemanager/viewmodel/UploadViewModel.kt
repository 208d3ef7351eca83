/*
 * Keeps an uploading flag and the latest UploadResult list, and notifies LiveData observers with a
 * new Event each time results are replaced or reposted. Clearing the ViewModel resets the flag.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.networkmodule.appeal.data.UploadResult

class UploadViewModel : ViewModel() {
    private var uploading = false
    private val resultData = MutableLiveData<Event<Unit>>()
    val results = mutableListOf<UploadResult>()

    val resultLiveData: LiveData<Event<Unit>>
        get() = resultData

    fun updateResults(list: List<UploadResult>) {
        // Clearing first means results holds only the latest batch.
        results.clear()
        results.addAll(list)
        postResults()
    }

    fun isUploading() = uploading

    fun stopUploading() {
        uploading = false
    }

    fun startUploading() {
        uploading = true
    }

    fun postResults() {
        // Assigning value must happen on the main thread, or LiveData throws.
        resultData.value = Event(Unit)
    }

    override fun onCleared() {
        super.onCleared()
        stopUploading()
    }
}
