package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.InitData
import com.jalvotec.commonsdk.data.PartServerBean

import y.a0.c_2
import y.a0.e_2
import y.a0.k_2
import y.a0.o_2

/**
 * @Description: 服务器地址接口
 */
interface ServerApi {
    /**
     * Both server lookups carry the Domain-Name value center and send no uid or userToken. Email
     * and phone are both non-null, so each must be given.
     */
    @k_2("Domain-Name: center")
    @e_2
    @o_2("CameraManager/appUser/getServerByUserV2")
    fun getServerByUser(
        @c_2("userEmail") userEmail: String,
        @c_2(  "userPhone") userPhone: String,
        @c_2("appType") appType: String
    ): y.d_2<BaseResponse<PartServerBean>>

    @k_2("Domain-Name: center")
    @e_2
    @o_2("CameraManager/appUser/getServerByCountryCode")
    fun getServerByCountryCode(@c_2("countryCode") countryCode: String): y.d_2<BaseResponse<PartServerBean>>

    /**
     * Callers that omit type send "0".
     */
    @k_2("Domain-Name: sdk")
    @e_2
    @o_2("sdk/sdkVersion/appKeyCheck")
    fun checkAppKey(
        @c_2( "appKey") appKey: String,
        @c_2("appType") appType: String,
        @c_2("type") type: String = "0"
    ): y.d_2<BaseResponse<InitData>>
}
