package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.UserNotice

import y.a0.c_2
import y.a0.e_2
import y.a0.o_2

/**
 * @Description: 消息相关接口
 */
interface NoticeApi {
    /**
     * Replies with a single UserNotice, not a list; type and jetLag are sent as Strings.
     */
    @e_2
    @o_2("DeviceConsumer/notice/queryNotification")
    fun queryNotification(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("did") did: String,
        @c_2("jetLag") jetLag: String,
        @c_2("type") type: String
    ): y.d_2<BaseResponse<UserNotice>>
}
