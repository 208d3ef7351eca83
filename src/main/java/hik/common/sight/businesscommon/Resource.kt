/*
 * Carries a result state with optional data and an optional throwable. The companion factories
 * build each state, and only error sets the exception.
 */
package hik.common.sight.businesscommon

data class Resource<out T>(
    val status: ResultState,
    val data: T?,
    val exception: Throwable? = null
) {
    companion object {
        fun <T> loading(data: T?) = Resource<T>(ResultState.LOADING, data)

        fun <T> success(t: T?) = Resource<T>(ResultState.SUCCESS, t)

        fun <T> error(exception: Throwable?, data: T? = null) =
            Resource<T>(ResultState.ERROR, data, exception)
    }
}
