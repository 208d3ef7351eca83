package app.network.api

import com.jalvotec.commonsdk.data.BalanceInfo
import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.DevicePlanInfo
import com.jalvotec.commonsdk.data.LoginInfo

import y.a0.c_2
import y.a0.e_2
import y.a0.o_2

interface UserApi {
    /**
     * loginType is an Int here but a String in hkUserLogin. token is a separate field from the
     * userToken that later calls send.
     */
    @e_2
    @o_2("UserConsumer/user/newLogin")
    fun login(
        @c_2("userEmail") userEmail: String,
        @c_2("userPwd") userPwd: String,
        @c_2("loginType") loginType: Int,
        @c_2("token") token: String,
        @c_2("appVersion") appVersion: String,
        @c_2("country") country: String,
        @c_2("offset") offset: String,
        @c_2("appType") appType: String,
        @c_2("userLanguage") userLanguage: String
    ): y.d_2<BaseResponse<LoginInfo>>

    /**
     * The country argument goes out as countryCode; callers that omit loginType send "1".
     */
    @e_2
    @o_2("UserConsumer/user/hkUserLogin")
    fun hkUserLogin(
        @c_2("accessCode") accessCode: String,
        @c_2("countryCode") country: String,
        @c_2("loginType") loginType: String = "1"
    ): y.d_2<BaseResponse<LoginInfo>>

    @e_2
    @o_2("UserConsumer/user/logout")
    fun logout(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String
    ): y.d_2<BaseResponse<Any>>


    @e_2
    @o_2("UserConsumer/user/updateToken")
    fun updateToken(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("token") token: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * Both TransactionConsumer calls need the same uid and userToken pair as the other calls.
     */
    @e_2
    @o_2("TransactionConsumer/devicePlan/queryQueuePlanByDid")
    fun queryQueuePlanByDid(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("did") did: String
    ): y.d_2<BaseResponse<List<DevicePlanInfo>>>

    @e_2
    @o_2("TransactionConsumer/userInfo/queryBalance")
    fun queryBalance(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String
    ): y.d_2<BaseResponse<BalanceInfo>>
}
