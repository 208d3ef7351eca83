/*
 * Carries a numeric error code plus an optional message, null by default.
 */
package hik.pm.sight.model

data class CloudError(
        val errorCode: Int,
        val errorStr: String? = null
)
