/*
 * Holds one picture or video record read from JSON, with @SerializedName mapping keys such as
 * ctime, url, hdUrl and isvideo to clearer property names; being Serializable, the whole record
 * can be passed as one object.
 */
package com.jalvotec.commonsdk.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PictureModel(
    val id: Int = 0,
    val booked_flag: Int = 0,
    val booked_time: String = "",
    val buy_high_time: String = "",
    val buy_hightpic: Int = 0,
    @SerializedName("ctime")
    val date: String = "",
    val ctimeStamp: Long = 0,
    val did: Int = 0,
    val filename: String = "",
    val dserial:String="",
    @SerializedName("url")
    val imageUrl: String = "",
    @SerializedName("hdUrl")
    val videoUrl: String = "",
    @SerializedName("isvideo")
    val isVideo: Int = 0,
    val imgTags: List<TagBean>?,
    val fileType: Int,
    var deviceName: String?,
    @SerializedName("high_flag")
    var highFlag: Int?,
    @SerializedName("hdImgFlag")
    var hdImgFlag: Int?,
    val expireDays: Int=0,
            var xvalue:Double=0.0,
            val yvalue:Double=0.0,
    val videoFlag:Int,
) : Serializable {
    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode, copy and
     * toString, and two records differing only here still compare equal.
     */
    var isSelected: Boolean = false
}
