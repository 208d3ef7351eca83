/*
 * An outcome: success carrying code and data, failure carrying code and message, or loading.
 */
package hik.common.sight.businesscommon.entry

sealed class Result<out T> {

    data class Success<T>(val code: Int, val data: T) : Result<T>()

    data class Failure(val code: Int, val message: String) : Result<Nothing>()

    object Loading : Result<Nothing>()
}
