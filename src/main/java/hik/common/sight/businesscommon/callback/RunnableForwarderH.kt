/*
 * Both invoke and dispatch simply run the wrapped no-argument block.
 */
package hik.common.sight.businesscommon.callback

internal class RunnableForwarderH(
    private val block: () -> Unit,
) : () -> Unit {
    fun dispatch() = block()

    override fun invoke() = dispatch()
}
