package hik.common.sight.businesscommon.retrofit

/**
 * A failed server call: the server's error code and message. Repositories also read it straight
 * from an error body with Gson ({"code":…, "message":…}), so both are plain fields.
 */
class ApiException(val code: Int, override val message: String? = "") : Exception(message)
