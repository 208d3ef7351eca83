/*
 * Acts on the reply to an earlier device request. Only when that reply succeeds does it send the
 * bind-device call with the held device credentials, token and region, then route that call's
 * outcome to onSuccess or onFailure.
 */
package app.api

import androidx.appcompat.app.AppCompatActivity
import app.crypto.TimeUtils
import app.network.api.DeviceApi
import com.jalvotec.commonsdk.data.BaseResponse
import sdk.network.RetrofitProvider
import sdk.network.asResultWithLifecycle

internal class SendRequestCallback(
    private val deviceId: String,
    private val productKey: String,
    private val deviceName: String,
    private val deviceSecret: String,
    private val token: String,
    private val region: String,
    private val activity: AppCompatActivity,
    private val onFailure: (Int, String) -> Unit,
    private val onSuccess: () -> Unit
) : (BaseResponse<Any?>) -> Unit {
    override fun invoke(result: BaseResponse<Any?>) {
        if (result.isSuccess) {
            // The timezone offset is read when the bind is sent and passed as minutes in string
            // form. A network failure reaches onFailure as -200, and a server reply goes to
            // UnitResponseCallback1.
            RetrofitProvider.getApi(null, DeviceApi::class.java)
                .bindDevice(
                    deviceId,
                    productKey,
                    deviceName,
                    deviceSecret,
                    token,
                    TimeUtils.getTimezoneOffsetMinutes().toString(),
                    SfSdk.appType,
                    region
                )
                .asResultWithLifecycle(activity, onError = NetworkErrorCallback4(onFailure), onSuccess = UnitResponseCallback1(onSuccess, onFailure))
        } else {
            // The bind is never attempted when the first request fails.
            onFailure(result.errCode, result.msg)
        }
    }
}
