/*
 * Serves permission records and counts to UI observers, with each read and write running in a
 * coroutine in viewModelScope. Each read collects a repository flow, wraps every emission in Event
 * and posts it to a private MutableLiveData, which a getter exposes read-only. Writes only launch
 * the matching repository call.
 */
package hik.common.sight.businesscommon.permission

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.db.PermissionRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PermissionViewModel : ViewModel() {

    /**
     * The repository is built on its first use through the delegate below, not when the ViewModel
     * is built.
     */
    private val repositoryLazy: Lazy<PermissionRepository> = lazy { PermissionRepository() }

    private val repository by repositoryLazy

    private val recordsLiveData = MutableLiveData<Event<List<PermissionRecord>>>()

    private val itemLiveData = MutableLiveData<Event<PermissionNum>>()

    private val countsLiveData = MutableLiveData<Event<List<PermissionNum>>>()

    fun addRecord(record: PermissionRecord): Job {
        return viewModelScope.launch {
            repository.addRecord(record)
        }
    }

    fun getCounts(list: List<String>): Job {
        // Each call starts a separate collection, and the returned Job lets the caller cancel it.
        return viewModelScope.launch {
            repository.getCounts(list).collectLatest {
                // postValue works from any thread, but emissions posted before the main thread
                // runs collapse to the last one.
                countsLiveData.postValue(Event(it))
            }
        }
    }

    fun getCountsLiveData(): LiveData<Event<List<PermissionNum>>> {
        return countsLiveData
    }

    fun getRecordsLiveData(): LiveData<Event<List<PermissionRecord>>> {
        return recordsLiveData
    }

    fun getLatestRecords(permissionName: String): Job {
        return viewModelScope.launch {
            repository.getThirtyDayRecords(permissionName)
                .collectLatest {
                    recordsLiveData.postValue(Event(it))
                }
        }
    }

    fun updateRecord(record: PermissionRecord): Job {
        return viewModelScope.launch {
            repository.updateRecord(record)
        }
    }
}
