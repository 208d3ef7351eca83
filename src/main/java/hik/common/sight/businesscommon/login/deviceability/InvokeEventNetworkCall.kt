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
 * Runs a blocking device or network call on the executor. The LiveData holds LOADING at once,
 * then SUCCESS with the call's value or ERROR with its DataError (a thrown exception becomes an
 * OTHER error with code -1).
 */
@Suppress("UNCHECKED_CAST")
fun <T> invokeEventNetworkCall(executor: Executor, call: () -> OperationResult<T>): LiveData<Event<DataResource<T>>> {
    val liveData = MutableLiveData<Event<DataResource<T>>>(Event(DataResource.start()))
    executor.execute {
        val result = try {
            call().value
        } catch (e: Exception) {
            DataError(ErrorType.OTHER, -1, e)
        }
        val resource = if (result is DataError) {
            DataResource<T>(ResultState.ERROR, error = result)
        } else {
            DataResource(ResultState.SUCCESS, result as T?)
        }
        liveData.postValue(Event(resource))
    }
    return liveData
}

@JvmName("invokeEventNetworkCallOn")
fun <T> Executor.invokeEventNetworkCall(call: () -> OperationResult<T>) = invokeEventNetworkCall(this, call)
