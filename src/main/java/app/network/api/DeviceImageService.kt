/*
 * Declares Retrofit endpoints for a device image gallery: paged listing, deletion, tag management,
 * tagging and untagging images, and requests for HD images and video. Every call is a form-encoded
 * POST that carries uid and userToken. Operations on several items take their ids as one String
 * each, so the caller must join the ids before calling. Listing returns a BaseListResponse, while
 * the other calls return a BaseResponse.
 */
package app.network.api

import com.jalvotec.commonsdk.data.BaseListResponse
import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description: 相关接口
 */
interface DeviceImageService {
    /**
     * pageSize is the only numeric field. Times, tagIds and jetLag go out as Strings the caller
     * formats; a null filter (did, imgId, times, tagIds) is left out of the form.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/device/listDeviceImage")
    fun listDeviceImages(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("pageSize") pageSize:Int,
        @Field("did") did:String?,
        @Field("imgId") imgId:String?,
        @Field("startTime") startTime:String?,
        @Field("endTime") endTime:String?,
        @Field("tagIds") tagIds:String?,
        @Field("jetLag") jetLag:String,
        @Field("language") language:String
    ) : retrofit2.Call<BaseListResponse<List<PictureModel>>>

    /**
     * All image ids go in the single ids field, so one call can delete several images.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/image/delImageV2")
    fun deleteImages(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("ids") ids:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * Only the credentials are sent; the user's tags come back as a list of TagBean.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/imgTag/getTagList")
    fun getTagList(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String
    ) : retrofit2.Call<BaseResponse<List<TagBean>>>

    /**
     * Creates one tag per call from tagName.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/imgTag/addTag")
    fun addTag(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("tagName") tagName:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * The parameter ids is sent under the wire name "tagIds".
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/imgTag/delTag")
    fun deleteTags(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("tagIds") ids:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * Sends image ids and tag ids as two strings in one request.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/imgTag/setImgTag")
    fun setImageTags(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("imgIds") imgIds:String,
        @Field("tagIds") tagIds:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * Targets one image by imgId; the tags to remove go out as "tagIds".
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/imgTag/delImgTag")
    fun deleteImageTags(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("imgId") imgId:String,
        @Field("tagIds") ids:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * Sends device ids (dids) together with image ids (ids), both as strings.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/image/setHdImgV2")
    fun setHdImage(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("dids") dids:String,
        @Field("ids") ids:String
    ) : retrofit2.Call<BaseResponse<Any>>

    /**
     * Uses the same field layout as setHdImage but posts to the video path.
     */
    @FormUrlEncoded
    @POST("DeviceConsumer/image/setVideo")
    fun setImageVideo(
        @Field("uid") uid:String,
        @Field("userToken") uToken:String,
        @Field("dids") dids:String,
        @Field("ids") ids:String
    ) : retrofit2.Call<BaseResponse<Any>>

}
