/*
 * Adapts a code-and-message lambda to a function type; invoke goes through notifyMessage, which
 * forwards both values unchanged.
 */
package hik.common.sight.businesscommon.callback

/**
 * 返回信息回调
 */
internal class MessageCallback(private val callback: (code: Int,message:String)->Unit): (Int, String)->Unit{
    override fun invoke(code: Int, message: String) {
        notifyMessage(code, message)
    }

    fun notifyMessage(code: Int, message: String){
        callback.invoke(code, message)
    }

}
