/*
 * One cloud album file as shown in a list, carrying image URLs, tags, booking, expiry and location
 * data. The timestamp comparison orders items, and the type checks test a passed file type code
 * against the set 0, 1, 8 and 9.
 */
package hik.common.sight.businesscommon.album.model

import com.jalvotec.commonsdk.data.TagBean

/**
 * 云相册数据实体类
 */
data class CloudAlbumItem (
    val bookedFlag: Int,//是否预约
    val bookedTime: String?,//预约时间
    private val buyHighPic: Int,//是否订购原图
    val timeStamp: Long,//时间戳
    val date: String,//日期
    private var deviceName: String?,//来源设备
    val deviceId: Int,//设备id
    val deviceSerial: String,//设备序列号
    val fileType: Int,//文件类型（0、1、8、9类型已支持）
    val filename: String,//文件名
    val sourceId: Int,//资源id
    val imageUrl: String,//低清图url
    val imgTags: List<TagBean>?,//云相册图片标签
    private var isSelected: Boolean,//是否被选中，编辑模式
    private var isEditMode: Boolean,//该页面相册列表是否全体是编辑模式
    val HDUrl: String?,//高清图url
    val expireDays: Int,//图片过期天数
    val latitude: Double,//纬度
    val longitude: Double//经度
) {

    /**
     * Same three-way result as AlbumItem's comparison: the earlier timestamp gives -1.
     */
    fun compareByTimeStamp(other: CloudAlbumItem) = when {
        timeStamp < other.timeStamp -> -1
        timeStamp > other.timeStamp -> 1
        else -> 0
    }

    /**
     * Checks the argument, not this item's own fileType; e.g. 8 gives true and 2 gives false.
     */
    fun isSupportedType(type: Int): Boolean {
        return type == 0 || type == 1 || type == 8 || type == 9
    }

    fun isUnsupportedType(type: Int): Boolean {
        return !isSupportedType(type)
    }

    /**
     * 获取是否被选中，编辑模式
     */
    fun isSelected(): Boolean {
        // Read-only access to the private flag; nothing in this class changes it after
        // construction.
        return isSelected
    }

    /**
     * The private device name is only readable through this getter and may be null.
     */
    fun getDeviceName(): String? {
        return deviceName
    }
}
