package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description: 绑定相机接口, sent after verifyBinding has accepted the code
 */
interface CameraInfraredApi {
    /**
     * The camera code goes out as info and its name as pointname, the keys verifyBinding and
     * bindDevice use.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/bindDevice")
    fun sendDevice(
        @Field("info") code: String,
        @Field("pointname") alias: String,
        @Field("uid") account: String,
        @Field("userToken") token: String,
        @Field("location") lang: String,
        @Field("timezone") utc: String
    ): retrofit2.Call<BaseResponse<Any>>
}
