/*
 * Adapts a code-and-message lambda to a function type; invoke goes through notifyError, which logs
 * both values first and then forwards them unchanged.
 */
package hik.common.sight.businesscommon.callback

import app.log.Logger

/**
 * 错误回调
 */
internal class LoggingErrorCallbackTwo(private val callback: (code: Int, msg: String)->Unit): (Int, String)->Unit{
    override fun invoke(code: Int, msg: String) {
        notifyError(code, msg)
    }

    fun notifyError(code: Int, msg: String){
        Logger.log(WildCoverManager.TAG, "code=$code,msg=$msg")
        callback.invoke(code, msg)
    }

}
