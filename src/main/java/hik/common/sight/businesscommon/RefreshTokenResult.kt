/*
 * Pairs a function tag with a result state and optional error details.
 */
package hik.common.sight.businesscommon

data class RefreshTokenResult(
    val functionTag: String,
    val state: ResultState,
    val errorCode: Int? = null,
    val errorMessage: String? = ""
)
