/*
 * Declares Retrofit endpoints for user sessions and accounts: email login and access-code login,
 * logout, push token update, and transaction queries for plans and balance. Each is a form-encoded
 * POST returning an unexecuted Call over a BaseResponse. The two login calls take no uid or
 * userToken, while all the later calls require both.
 */
package app.network.api

import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    /**
     * loginType is sent as an Int here. The separate token field is distinct from the userToken
     * credential the later calls use.
     */
    @FormUrlEncoded
    @POST("UserConsumer/user/newLogin")
    fun login(
        @Field("userEmail") userEmail: String,
        @Field("userPwd") userPwd: String,
        @Field("loginType") loginType: Int,
        @Field("token") token: String,
        @Field("appVersion") appVersion: String,
        @Field("country") country: String,
        @Field("offset") offset: String,
        @Field("appType") appType: String,
        @Field("userLanguage") userLanguage: String
    ): retrofit2.Call<BaseResponse<LoginInfo>>

    /**
     * Here loginType is a String, and Kotlin callers that leave it out send "1". The parameter
     * country goes out as "countryCode".
     */
    @FormUrlEncoded
    @POST("UserConsumer/user/hkUserLogin")
    fun hkUserLogin(
        @Field("accessCode") accessCode: String,
        @Field("countryCode") country: String,
        @Field("loginType") loginType: String = "1"
    ): retrofit2.Call<BaseResponse<LoginInfo>>

    /**
     * Ends the session named by uid and userToken; the response has no typed payload.
     */
    @FormUrlEncoded
    @POST("UserConsumer/user/logout")
    fun logout(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String
    ): retrofit2.Call<BaseResponse<Any>>


    /**
     * Sends a new token value next to the current userToken credential.
     */
    @FormUrlEncoded
    @POST("UserConsumer/user/updateToken")
    fun updateToken(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("token") token: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * Posts under TransactionConsumer rather than UserConsumer and returns a list of
     * DevicePlanInfo for one device.
     */
    @FormUrlEncoded
    @POST("TransactionConsumer/devicePlan/queryQueuePlanByDid")
    fun queryQueuePlanByDid(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("did") did: String
    ): retrofit2.Call<BaseResponse<List<DevicePlanInfo>>>

    /**
     * Returns one BalanceInfo for the user.
     */
    @FormUrlEncoded
    @POST("TransactionConsumer/userInfo/queryBalance")
    fun queryBalance(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String
    ): retrofit2.Call<BaseResponse<BalanceInfo>>
}
