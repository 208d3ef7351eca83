/*
 * Handles the reply to a server lookup. On success it sets RetrofitUrlManager's global domain to
 * the returned host and then logs in with the held account and password; otherwise it forwards the
 * lookup's error.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.LoginInfo
import com.jalvotec.commonsdk.data.PartServerBean
import app.network.api.UserApi
import sdk.network.RetrofitProvider
import sdk.network.asResultWithLifecycle
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

internal class DomainSwitchCallback(
    private val account: String,
    private val password: String,
    private val activity: AppCompatActivity,
    private val onFailure: (Int, String) -> Unit,
    private val onSuccess: (LoginInfo) -> Unit
) : (BaseResponse<PartServerBean>) -> Unit {
    override fun invoke(result: BaseResponse<PartServerBean>) {
        if (result.isSuccess) {
            // This must run before the login call is built so that the request goes to the new
            // host. The trailing slash keeps Retrofit's relative paths under the domain.
            RetrofitUrlManager.getInstance().setGlobalDomain("https://" + result.content.domainName + "/")
            // If the login fails at the network level, the failure reaches onFailure as -200. A
            // server reply goes to LoginInfoCallback.
            RetrofitProvider.getApi(null, UserApi::class.java)
                .hkUserLogin(account, password)
                .asResultWithLifecycle(activity, onError = NetworkErrorCallback8(onFailure), onSuccess = LoginInfoCallback(onSuccess, onFailure))
        } else {
            // The login is skipped, and the server's lookup error is passed on.
            onFailure(result.errCode, result.msg)
        }
    }
}
