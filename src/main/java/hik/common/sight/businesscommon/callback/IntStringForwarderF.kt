/*
 * Both invoke and dispatch hand the Int code and String message unchanged to block.
 */
package hik.common.sight.businesscommon.callback

internal class IntStringForwarderF(
    private val block: (Int, String) -> Unit,
) : (Int, String) -> Unit {
    fun dispatch(code: Int, msg: String) = block(code, msg)

    override fun invoke(code: Int, msg: String) = dispatch(code, msg)
}
