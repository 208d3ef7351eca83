/*
 * Holds SDK-wide settings and sets up networking: init registers a Retrofit factory, maps the
 * "sdk" domain to a test or production host, then asks the server to check the app key and type.
 * Only a successful check with flag 0 marks the SDK initialized and stores the key and type; every
 * other outcome goes to onFailure.
 */
package app.api

import android.app.Application
import app.log.Logger
import sdk.network.RetrofitFactory
import sdk.network.RetrofitProvider
import sdk.network.asResultOnMain
import app.network.api.ServerApi
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

object SfSdk {
    val encodedPrimary = "sfhead,aHR0cHM6Ly9hLWNlbi53dXl1YW50ZWNoLmNvbS8="
    val encodedSecondary = "hfeasdd,aHR0cHM6Ly9hY2VudGVyLnd1eXVhbnRlY2guY29tLw=="
    var appKey: String = ""
    var appType: String = ""
    // 语言标识
    var language: String = "EN"
    /**
     * Read only inside init, so it must be set before calling init to pick the test host.
     */
    var isTestMode: Boolean = false
    var isInitialized: Boolean = false
        private set

    /**
     * 初始化 SDK
     */
    fun init(context: Application, appKey: String, appType: String, onFailure: ((Int, String?) -> Unit)?, onSuccess: (() -> Unit)?) {
        RetrofitProvider.setFactory {
            RetrofitFactory.create(context) {
            }
        }
        RetrofitUrlManager.getInstance().putDomain("sdk", if (isTestMode) "https://sdk-test.vendor.example/" else "https://sdk.vendor.example/")
        RetrofitProvider.getApi(null, ServerApi::class.java).checkAppKey(appKey, appType).asResultOnMain({
            response ->
            Logger.debug("SFSDK current version:1.2.0,the last new version:${response.content.newVersion}")
            if(response.isSuccess){
                // A successful response with a nonzero flag still fails, reported as -99999.
                if(response.content.flag == 0) {
                    isInitialized = true
                    SfSdk.appKey = appKey
                    SfSdk.appType = appType
                    Logger.debug("---------SFSDK init success---------")
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke(-99999, "SFSDK init fail, Please check appKey and appType")
                }
            } else {
                onFailure?.invoke(response.errCode, "SFSDK init fail,code:" + response.errCode+",message:"+response.msg)
                Logger.debug("SFSDK init fail,code:" + response.errCode+",message:"+response.msg)
            }
        }, {
            // Any transport error is reported as -200, matching the fallback classes.
            onFailure?.invoke(-200, "Network error,SFSDK init fail, Please check network")
        })
    }

    /**
     * 设置是否开启调试
     */
    fun setDebug(debug: Boolean) {
        Logger.setEnabled(debug)
    }
}
