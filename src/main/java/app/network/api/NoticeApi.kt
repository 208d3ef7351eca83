/*
 * Declares a single Retrofit form POST that fetches a UserNotice for one device, filtered by type
 * and sent with the caller's jetLag string.
 */
package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.UserNotice

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description: 消息相关接口
 */
interface NoticeApi {
    /**
     * All five fields are Strings, type included, and none of them is optional.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/notice/queryNotification")
    fun queryNotification(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("did") did: String,
        @Field("jetLag") jetLag: String,
        @Field("type") type: String
    ): retrofit2.Call<BaseResponse<UserNotice>>
}
