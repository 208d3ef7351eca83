/*
 * Declares Retrofit endpoints for camera devices: version lookup and OTA upgrade, clock and time
 * zone settings, state and config reads, reset, binding and unbinding, renaming and listing. Every
 * method sends a form-encoded POST with the uid and userToken fields first, then the fields for
 * that operation. Each returns an unexecuted Retrofit Call wrapping a BaseResponse, so the caller
 * must execute or enqueue it and then read the typed payload. The Kotlin parameter name does not
 * always match the wire name: did goes out as "id" in most methods but as "did" in
 * getLatestVersion and setOtaUpgrade.
 */
package app.network.api

import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.CameraConfig
import com.jalvotec.commonsdk.data.CameraInfo
import com.jalvotec.commonsdk.data.CameraLatestVersion
import com.jalvotec.commonsdk.data.CameraStatus

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description: 相关接口
 */
interface DeviceApi {
    /**
     * Identifies the device by the form field "did", unlike most other calls here, which use "id".
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/getLatestDeviceVersionByDid")
    fun getLatestVersion(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("did") did: String
    ): retrofit2.Call<BaseResponse<CameraLatestVersion>>

    /**
     * The date is sent exactly as the caller formats it, because no conversion happens here.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/newSetTime")
    fun setTime(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String,
        @Field("date") date: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * jetLag is a String the caller supplies with the device id; the state comes back as a
     * CameraStatus payload.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/getDeviceStateNew")
    fun getDeviceState(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String,
        @Field("jetLag") jetLag: String
    ): retrofit2.Call<BaseResponse<CameraStatus>>

    /**
     * Kotlin callers that leave out isReset send "1" in the form.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/resetDevice")
    fun resetDevice(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String,
        @Field("isReset") isReset: String = "1"
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * Both type and timezone are passed as caller-built strings alongside the device id.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/setDeviceTimeZone")
    fun setTimeZone(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String,
        @Field("type") type: String,
        @Field("timezone") timezone: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * No device id field is sent; the device is described by info. The payload type is Any?
     * because a successful response may carry no data.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/bindDevice")
    fun bindDevice(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("info") info: String,
        @Field("pointname") pointname: String,
        @Field("location") location: String,
        @Field("jetLag") jetLag: String,
        @Field("appType") appType: String,
        @Field("timezone") timezone: String
    ): retrofit2.Call<BaseResponse<Any?>>

    /**
     * Selects the device by dserial and iccid rather than by id, and also sends userEmail and
     * passWord with the usual credentials.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/newUnBindDevice")
    fun unbindDevice(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("dserial") dserial: String,
        @Field("iccid") iccid: String,
        @Field("userEmail") userEmail: String,
        @Field("passWord") passWord: String,
        @Field("appType") appType: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * The value bound to the parameter named iccid is sent under the form field "pointname", the
     * same field bindDevice uses for its pointname.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/setDeviceInfo")
    fun setDeviceInfo(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("dserial") dserial: String,
        @Field("pointname") iccid: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * The three setting fields are sent under the wire names "settype", "setvaue" and "setTable",
     * all as strings.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/setDeviceConfig")
    fun setDeviceConfig(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String,
        @Field("settype") settype: String,
        @Field("setvaue") setvaue: String,
        @Field("setTable") setTable: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * Takes the same info and appType as bindDevice but none of the naming, location or time
     * fields.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/verifyBinding")
    fun verifyBinding(
        @Field("uid") uid: String,
        @Field("userToken") userToken: String,
        @Field("info") info: String,
        @Field("appType") appType: String
    ): retrofit2.Call<BaseResponse<Any>>

    /**
     * queryType is the only Int field in this interface; the list is fetched for the user, not for
     * a single device.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/WhDeviceListForPC")
    fun listDevices(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("jetLag") jetLag: String,
        @Field("queryType") queryType: Int
    ): retrofit2.Call<BaseResponse<List<CameraInfo>>>

    /**
     * Returns a CameraConfig for one device, keyed by the "id" field.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/getDeviceConfigAndMobile")
    fun getDeviceConfig(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("id") did: String
    ): retrofit2.Call<BaseResponse<CameraConfig>>

    /**
     * Sends the target version as the latestVersion string, with the device under "did".
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/setDeviceOtaUpgrade")
    fun setOtaUpgrade(
        @Field("uid") uid: String,
        @Field("userToken") uToken: String,
        @Field("did") did: String,
        @Field("latestVersion") latestVersion: String
    ): retrofit2.Call<BaseResponse<Any>>
}
