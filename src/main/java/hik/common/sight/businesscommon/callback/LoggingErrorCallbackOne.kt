package hik.common.sight.businesscommon.callback

import lib.android.app.base.logging.Logger

/**
 * 错误回调
 */
internal class LoggingErrorCallbackOne(private val callback: (code: Int, msg: String)->Unit): (code: Int, msg: String)->Unit{
    override fun invoke(code: Int, msg: String) {
        notifyError(code, msg)
    }

    /**
     * Logs code and message first, then passes both unchanged to the wrapped callback.
     */
    fun notifyError(code: Int, msg: String){
        Logger.log(SightSdkManager.TAG, "code=$code,msg=$msg")
        callback.invoke(code, msg)
    }

}
