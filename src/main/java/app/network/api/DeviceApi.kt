package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraLatestVersion
import com.jalvotec.commonsdk.data.CameraStatus

import y.a0.c_2
import y.a0.e_2
import y.a0.o_2

/**
 * @Description: 相关接口
 */
interface DeviceApi {
    @e_2
    @o_2("DeviceConsumer/device/getLatestDeviceVersionByDid")
    fun getLatestVersion(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("did") did: String
    ): y.d_2<BaseResponse<CameraLatestVersion>>

    /**
     * This call and most device calls send the device id under the key id; getLatestVersion and
     * setOtaUpgrade send it as did.
     */
    @e_2
    @o_2("DeviceConsumer/device/newSetTime")
    fun setTime(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String,
        @c_2("date") date: String
    ): y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/device/getDeviceStateNew")
    fun getDeviceState(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String,
        @c_2("jetLag") jetLag: String
    ): y.d_2<BaseResponse<CameraStatus>>

    /**
     * Callers that omit isReset send "1".
     */
    @e_2
    @o_2("DeviceConsumer/device/resetDevice")
    fun resetDevice(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String,
        @c_2("isReset") isReset: String = "1"
    ): y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/device/setDeviceTimeZone")
    fun setTimeZone(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String,
        @c_2("type") type: String,
        @c_2("timezone") timezone: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * info and appType are the same fields verifyBinding sends.
     */
    @e_2
    @o_2("DeviceConsumer/device/bindDevice")
    fun bindDevice(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("info") info: String,
        @c_2("pointname") pointname: String,
        @c_2("location") location: String,
        @c_2("jetLag") jetLag: String,
        @c_2("appType") appType: String,
        @c_2("timezone") timezone: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * Sends the account email and password together with the token; all seven fields must be
     * non-null Strings.
     */
    @e_2
    @o_2("DeviceConsumer/device/newUnBindDevice")
    fun unbindDevice(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("dserial") dserial: String,
        @c_2("iccid") iccid: String,
        @c_2("userEmail") userEmail: String,
        @c_2("passWord") passWord: String,
        @c_2("appType") appType: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * The parameter named iccid goes out under the key pointname, the key bindDevice uses for the
     * point name.
     */
    @e_2
    @o_2("DeviceConsumer/device/setDeviceInfo")
    fun setDeviceInfo(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("dserial") dserial: String,
        @c_2("pointname") iccid: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * Keys such as setvaue are sent exactly as written; renaming the Kotlin parameters does not
     * change what the server receives.
     */
    @e_2
    @o_2("DeviceConsumer/device/setDeviceConfig")
    fun setDeviceConfig(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String,
        @c_2("settype") settype: String,
        @c_2("setvaue") setvaue: String,
        @c_2("setTable") setTable: String
    ): y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/device/verifyBinding")
    fun verifyBinding(
        @c_2("uid") uid: String,
        @c_2("userToken") userToken: String,
        @c_2("info") info: String,
        @c_2("appType") appType: String
    ): y.d_2<BaseResponse<Any>>

    /**
     * queryType is an Int, while the type fields on other calls are Strings.
     */
    @e_2
    @o_2("DeviceConsumer/device/WhDeviceListForPC")
    fun listDevices(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("jetLag") jetLag: String,
        @c_2("queryType") queryType: Int
    ): y.d_2<BaseResponse<List<CameraInfo>>>

    @e_2
    @o_2("DeviceConsumer/device/getDeviceConfigAndMobile")
    fun getDeviceConfig(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("id") did: String
    ): y.d_2<BaseResponse<CameraConfig>>

    /**
     * Uses the key did, like getLatestVersion, not the id key of the other device calls.
     */
    @e_2
    @o_2("DeviceConsumer/device/setDeviceOtaUpgrade")
    fun setOtaUpgrade(
        @c_2("uid") uid: String,
        @c_2("userToken") uToken: String,
        @c_2("did") did: String,
        @c_2("latestVersion") latestVersion: String
    ): y.d_2<BaseResponse<Any>>
}
