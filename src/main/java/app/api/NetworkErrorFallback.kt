/*
 * Turns any throwable into a -200 "Network error" failure callback.
 */
package app.api

internal class NetworkErrorFallback(
    private val onFailure: (Int, String) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onFailure(-200, "Network error")
    }
}
