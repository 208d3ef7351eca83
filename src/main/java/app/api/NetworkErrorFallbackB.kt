/*
 * Reports any throwable to onFailure as code -200 with a fixed network-error message.
 */
package app.api

// 网络异常 fallback
internal class NetworkErrorFallbackB(
    private val onFailure: (Int, String?) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onFailure(-200, "Network error")
    }
}
