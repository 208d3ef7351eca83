package app.network.api

import com.jalvotec.commonsdk.data.BaseListResponse
import com.jalvotec.commonsdk.data.BaseResponse
import com.jalvotec.commonsdk.data.PictureModel
import com.jalvotec.commonsdk.data.TagBean

import y.a0.c_2
import y.a0.e_2
import y.a0.o_2

/**
 * @Description: 相关接口
 */
interface DeviceImageService {
    /**
     * pageSize is the only numeric field. Times, tagIds and jetLag go out as Strings the caller
     * formats, and all ten fields are non-null.
     */
    @e_2
    @o_2("DeviceConsumer/device/listDeviceImage")
    fun listDeviceImages(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("pageSize") pageSize:Int,
        @c_2("did") did:String,
        @c_2("imgId") imgId:String,
        @c_2("startTime") startTime:String,
        @c_2("endTime") endTime:String,
        @c_2("tagIds") tagIds:String,
        @c_2("jetLag") jetLag:String,
        @c_2("language") language:String
    ) : y.d_2<BaseListResponse<List<PictureModel>>>

    /**
     * ids is a single String even when several images are removed; callers decide how the ids are
     * joined.
     */
    @e_2
    @o_2("DeviceConsumer/image/delImageV2")
    fun deleteImages(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("ids") ids:String
    ) : y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/imgTag/getTagList")
    fun getTagList(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String
    ) : y.d_2<BaseResponse<List<TagBean>>>

    @e_2
    @o_2("DeviceConsumer/imgTag/addTag")
    fun addTag(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("tagName") tagName:String
    ) : y.d_2<BaseResponse<Any>>

    /**
     * The Kotlin name ids is sent under the key tagIds.
     */
    @e_2
    @o_2("DeviceConsumer/imgTag/delTag")
    fun deleteTags(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("tagIds") ids:String
    ) : y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/imgTag/setImgTag")
    fun setImageTags(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("imgIds") imgIds:String,
        @c_2("tagIds") tagIds:String
    ) : y.d_2<BaseResponse<Any>>

    /**
     * Removes tags from one image named by imgId, while setImageTags takes several images through
     * imgIds.
     */
    @e_2
    @o_2("DeviceConsumer/imgTag/delImgTag")
    fun deleteImageTags(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("imgId") imgId:String,
        @c_2("tagIds") ids:String
    ) : y.d_2<BaseResponse<Any>>

    /**
     * setHdImage and setImageVideo send the same four fields; only the path differs.
     */
    @e_2
    @o_2("DeviceConsumer/image/setHdImgV2")
    fun setHdImage(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("dids") dids:String,
        @c_2("ids") ids:String
    ) : y.d_2<BaseResponse<Any>>

    @e_2
    @o_2("DeviceConsumer/image/setVideo")
    fun setImageVideo(
        @c_2("uid") uid:String,
        @c_2("userToken") uToken:String,
        @c_2("dids") dids:String,
        @c_2("ids") ids:String
    ) : y.d_2<BaseResponse<Any>>

}
