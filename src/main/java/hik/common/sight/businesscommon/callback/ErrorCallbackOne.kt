/*
 * Adapts a code-and-message lambda to a function type; invoke goes through notifyError, which
 * forwards both values unchanged.
 */
package hik.common.sight.businesscommon.callback

/**
 * 错误回调
 */
internal class ErrorCallbackOne(private val callback: (code: Int, msg: String)->Unit): (Int, String)->Unit{
    override fun invoke(code: Int, msg: String) {
        notifyError(code, msg)
    }

    fun notifyError(code: Int, msg: String){
        callback.invoke(code, msg)
    }

}
