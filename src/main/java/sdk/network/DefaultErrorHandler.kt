/*
 * Adapts a (Throwable) -> Unit callback to an onError hook that does nothing unless overridden.
 */
package sdk.network

open class DefaultErrorHandler() : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        this.onError(throwable)
    }

    open fun onError(throwable: Throwable) {}
}
