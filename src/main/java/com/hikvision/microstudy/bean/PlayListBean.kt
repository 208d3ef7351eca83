/*
 * Holds one video quality's fields as nullable mutable properties, and is Serializable so it can
 * be written with Java serialization. size stays 0 until set.
 */
package com.hikvision.microstudy.bean

import java.io.Serializable

/** One quality of a video: its label ("1080p", "720p", "480p"), address, size in bytes and MD5. */
class PlayListBean : Serializable {

    var type: String? = null
    var url: String? = null
    var size: Long = 0
    var md5: String? = null
}
