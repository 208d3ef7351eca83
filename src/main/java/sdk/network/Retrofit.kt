/*
 * Coroutine wrappers that turn a Retrofit Call into callbacks. asResponse launches the call in a
 * scope and hands over the raw Response, asResult builds on it to pass only a successful non-null
 * body, and asResultWithLifecycle binds asResult to an activity. asResultOnMain instead uses
 * Retrofit's await in GlobalScope on the main thread. Every failure is passed to error with a tag
 * before the failure callback runs.
 */
package sdk.network

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import app.log.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.await
import retrofit2.awaitResponse

fun <T> Call<T>.asResponse(
    scope: CoroutineScope,
    showProgress: Boolean,
    title: String?,
    onFailure: (Throwable) -> Unit,
    onResponse: (Response<T>) -> Unit,
) {
    scope.launch {
        // Exceptions from onResponse, and cancellation of the scope, are also routed to onFailure.
        runCatching {
            // Suspends without blocking the scope's thread; the callback then runs on the scope's
            // dispatcher.
            val response = awaitResponse()
            onResponse(response)
        }.onFailure {
            it.error("Retrofit-asResponse")
            onFailure(it)
        }
    }
}

/**
 * Runs in the activity's lifecycle scope, so the call is cancelled when the activity is destroyed.
 */
fun <T> Call<T>.asResultWithLifecycle(
    activity: AppCompatActivity,
    showProgress: Boolean = false,
    title: String? = null,
    onError: (Throwable) -> Unit = DefaultErrorHandler(),
    onSuccess: (T) -> Unit,
) {
    // The lifecycle coroutine scope dispatches to the main thread, so both callbacks run there.
    asResult(
        activity.lifecycle.coroutineScope,
        showProgress,
        title,
        onError,
        onSuccess,
    )
}

fun <T : Any> Call<T>.asResultOnMain(
    onResult: ((T) -> Unit),
    onFailure: ((Throwable) -> Unit),
) {
    // GlobalScope is tied to no lifecycle, so callbacks still run on the main thread after the
    // caller is gone.
    GlobalScope.launch(Dispatchers.Main) {
        runCatching {
            val result = this@asResultOnMain.await()
            onResult(result)
        }.onFailure {
            it.error("Retrofit-asResult")
            onFailure(it)
        }
    }
}


fun <T> Call<T>.asResult(
    scope: CoroutineScope,
    showProgress: Boolean,
    title: String?,
    onFailure: ((Throwable) -> Unit),
    onResult: ((T) -> Unit),
) {
    // A non-2xx status gives HttpException. A 2xx response with a null body, such as 204, gives
    // KotlinNullPointerException.
    asResponse(scope, showProgress, title, onFailure) { response ->
        if (response.isSuccessful) {
            val result = response.body()
            if (result != null) {
                onResult(result)
            } else {
                // Because this runs inside asResponse's onResponse, an exception thrown by
                // onResult or onFailure here is caught there and given to onFailure.
                onFailure(
                    KotlinNullPointerException("response body was null but its type was declared as non-null"),
                )
            }
        } else {
            onFailure(HttpException(response))
        }
    }
}
