/*
 * Serializable record for one listed item: its text fields, media url, checksum, size, view count
 * and duration, plus an optional nested PlayListBean list.
 */
package com.hikvision.microstudy.bean

import java.io.Serializable

class ListBean : Serializable {

    var id: Long = 0
    var title: String? = null
    var remarks: String? = null
    var createTime: String? = null
    var url: String? = null
    var md5: String? = null
    var size: Long = 0
    var viewsAmount: Long = 0
    var duration: Double = 0.0
    var imageUrl: String? = null
    var stageId: Long = 0
    var playList: List<PlayListBean>? = null
}
