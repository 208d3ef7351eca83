/*
 * Relays an optional text: postMessage uses postValue, so it can be called from any thread, and
 * getMessage exposes it read-only.
 */
package hik.pm.sight.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MessageViewModel : ViewModel() {

    private val message = MutableLiveData<String?>()

    fun postMessage(msg: String?) {
        message.postValue(msg)
    }

    fun getMessage(): LiveData<String?> {
        return message
    }
}
