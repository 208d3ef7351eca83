/*
 * Turns any Throwable into onFailure(-200, "Network error"), discarding its details.
 */
package app.api

class NetworkErrorCallbackCopy(
    private val onFailure: (Int, String) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        onFailure(-200, "Network error")
    }
}
