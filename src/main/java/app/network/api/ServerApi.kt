/*
 * Declares Retrofit endpoints that resolve a server for a user or a country code, and check an app
 * key. Each carries a Domain-Name header, center or sdk, which marks the host group the request is
 * meant for. None of these calls sends uid or userToken.
 */
package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.InitData
import com.jalvotec.commonsdk.data.PartServerBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @Description: 服务器地址接口
 */
interface ServerApi {
    /**
     * Looks up the server by the user's email and phone; both fields are always sent as non-null
     * Strings.
     */
    @Headers("Domain-Name: center")
    @FormUrlEncoded
    @POST("CameraManager/appUser/getServerByUserV2")
    fun getServerByUser(
        @Field("userEmail") userEmail: String,
        @Field(  "userPhone") userPhone: String,
        @Field("appType") appType: String
    ): retrofit2.Call<BaseResponse<PartServerBean>>

    /**
     * Uses the same center header and PartServerBean payload as getServerByUser, but keyed only by
     * countryCode.
     */
    @Headers("Domain-Name: center")
    @FormUrlEncoded
    @POST("CameraManager/appUser/getServerByCountryCode")
    fun getServerByCountryCode(@Field("countryCode") countryCode: String): retrofit2.Call<BaseResponse<PartServerBean>>

    /**
     * Kotlin callers that leave out type send "0". The response payload is InitData.
     */
    @Headers("Domain-Name: sdk")
    @FormUrlEncoded
    @POST("sdk/sdkVersion/appKeyCheck")
    fun checkAppKey(
        @Field( "appKey") appKey: String,
        @Field("appType") appType: String,
        @Field("type") type: String = "0"
    ): retrofit2.Call<BaseResponse<InitData>>
}
