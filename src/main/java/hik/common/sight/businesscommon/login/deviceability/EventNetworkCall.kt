package hik.common.sight.businesscommon.login.deviceability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hik.common.sight.businesscommon.DataError
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.ErrorType
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.ResultState
import java.util.concurrent.Executor

/**
 * Posts LOADING, runs [call] on [executor] and posts its outcome once: SUCCESS with the value, or
 * ERROR with the DataError it returned (an exception it throws becomes an OTHER error).
 */
fun <T> invokeEventNetworkCall(
    executor: Executor,
    call: () -> OperationResult<T>
): LiveData<Event<DataResource<T>>> {
    val liveData = MutableLiveData<Event<DataResource<T>>>()
    liveData.postValue(Event(DataResource.start()))
    executor.execute {
        val result = try {
            call()
        } catch (e: Exception) {
            OperationResult<T>(DataError(ErrorType.OTHER, -1, e))
        }
        @Suppress("UNCHECKED_CAST")
        val resource = if (result.isSuccess) {
            DataResource(ResultState.SUCCESS, result.value as T?)
        } else {
            DataResource<T>(ResultState.ERROR, error = result.value as DataError)
        }
        liveData.postValue(Event(resource))
    }
    return liveData
}

fun <T> Executor.invokeEventNetworkCall(call: () -> OperationResult<T>): LiveData<Event<DataResource<T>>> =
    invokeEventNetworkCall(this, call)
