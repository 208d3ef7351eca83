/*
 * Generic envelope holding a status code, a message and a nullable typed payload.
 */
package hik.common.sight.businesscommon.retrofit

data class Response<T>(
    var code: Int = 0,
    val data: T?,
    var message: String = ""
)
