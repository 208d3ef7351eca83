/*
 * Describes one device model for display and setup guidance: its picture, series and type labels,
 * step resources and record fields. Each name getter uses its string resource id when that id is
 * non-zero, and otherwise falls back to the stored text.
 */
package com.hikvision.b_sight_devicemanager.data

import android.content.Context

/**
 * 设备说明书
 */
data class DeviceTypeGuide(
    val pictureId: Int = 0,
    val seriesId: Int = 0, // 系列
    var series: String = "",
    var devicePicture: String = "",
    var type: String = "",
    val guideAnimaList: List<Int> = emptyList(),
    val guideTextIdList: List<Int> = emptyList(),
    val guidePictureList: List<String> = emptyList(),
    val guideTextList: List<String> = emptyList(),
    val typeId: Int = 0, // 型号的资源id，为0时直接用type
    var id: Long = -1,
    var lowestAppVersion: String = ""
) {

    /**
     * Returns the series label, not the model name; getTypeName2 gives the model name.
     */
    fun getTypeName(context: Context): String {
        return if (seriesId != 0) context.getString(seriesId) else series
    }

    fun getTypeName2(context: Context): String {
        return if (typeId != 0) context.getString(typeId) else type
    }
}
