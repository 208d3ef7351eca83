/*
 * Exposes the compatibility check to the UI by collecting the repository flow and posting each
 * state, wrapped in an Event, to LiveData.
 */
package hik.common.sight.businesscommon.networkmodule.appupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.retrofit.Result
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppUpdateViewModel(private val repository: AppUpdateRepository
= AppUpdateRepository(ApiClient.getAppUpdateApi())) : ViewModel() {
    private val _isCompatibleResult = MutableLiveData<Event<Result<AppUpdate>>>()

    fun isCompatibleResult(): LiveData<Event<Result<AppUpdate>>> = _isCompatibleResult

    /**
     * Each call launches a new collection in viewModelScope, and earlier calls are not cancelled.
     */
    fun isCompatible(appVersion: String) = viewModelScope.launch {
        repository.isCompatible(appVersion).collectLatest {
            // postValue hands the value to the main thread, and if several are posted before it
            // runs, observers see only the last.
            _isCompatibleResult.postValue(Event(it))
        }
    }
}
