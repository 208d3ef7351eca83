/*
 * Turns any throwable into onFailure(-200, "Network error"), ignoring its contents.
 */
package app.api

internal class NetworkErrorCallback12(private val onFailure: (Int, String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onFailure(-200, "Network error")
    }
}
