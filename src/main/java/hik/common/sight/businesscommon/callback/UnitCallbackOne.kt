/*
 * Wraps a no-argument lambda as a function object; invoke just calls it.
 */
package hik.common.sight.businesscommon.callback

/**
 * Unit类型回调
 */
internal class UnitCallbackOne(private val callback: ()->Unit): ()->Unit{
    override fun invoke() {
        callback.invoke()
    }

}
