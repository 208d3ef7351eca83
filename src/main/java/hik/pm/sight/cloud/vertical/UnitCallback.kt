/*
 * Wraps a no-argument function and calls it on each invocation.
 */
package hik.pm.sight.cloud.vertical

internal class UnitCallback(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() {
        callback()
    }
}
