/*
 * Throwable carrying a SADP error code and an optional message.
 */
package hik.common.sight.businesscommon.ktx

class SadpException(private val errorCode: Int, message: String? = null) : Throwable(message)
