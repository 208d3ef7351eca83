/*
 * Sealed request outcome: success with data, failure with a message, or still loading.
 */
package hik.common.sight.businesscommon.retrofit

sealed class Result<out T> {
    data class Success<out T>(val code: Int, val data: T?) : Result<T>()
    data class Failure(val code: Int, val message: String?) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
