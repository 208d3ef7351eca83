/*
 * Reports any throwable to a nullable-message failure callback as code -200 with a fixed "Network
 * error" text.
 */
package app.api

// -------------------- 网络异常 fallback --------------------
internal class NetworkErrorFallbackC(
    private val onFailure: (Int, String?) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onFailure(-200, "Network error")
    }
}
