package app.api

import androidx.appcompat.app.d_2
import app.crypto.TimeUtils
import app.network.api.DeviceApi
import com.jalvotec.commonsdk.data.BaseResponse
import sdk.network.RetrofitProvider
import app.api.network.asResult

internal class SendRequestCallback(
    private val deviceId: String,
    private val productKey: String,
    private val deviceName: String,
    private val deviceSecret: String,
    private val token: String,
    private val region: String,
    private val activity: d_2,
    private val onFailure: (Int, String) -> Unit,
    private val onSuccess: () -> Unit
) : (BaseResponse<Any?>) -> Unit {
    override fun invoke(result: BaseResponse<Any?>) {
        if (result.isSuccess) {
            // The bind request starts only after the first call succeeds; onSuccess fires once
            // bind succeeds too, and both steps report failures through the same onFailure. The
            // timezone offset is sent as a minutes string.
            RetrofitProvider.instance.getApi(null, DeviceApi::class.java)
                .bindDevice(
                    deviceId,
                    productKey,
                    deviceName,
                    deviceSecret,
                    token,
                    TimeUtils.getTimezoneOffsetMinutes().toString(),
                    SfSdk.instance.appType,
                    region
                )
                .asResult(activity, onError = NetworkErrorCallback4(onFailure), onSuccess = UnitResponseCallback1(onSuccess, onFailure))
        } else {
            onFailure(result.errCode, result.msg)
        }
    }
}
