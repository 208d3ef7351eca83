/*
 * Serializable system notice record whose httpUrl getter adds an https scheme when url lacks one.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class SystemNoticeBean(
    val createTime: String,
    val createTimeStamp: Long,
    val delStatus: Int,
    val detail: String,
    val expireTime: String,
    val expireTimeStamp: Long,
    val id: Int,
    val type: Int,
    val summary: String,
    val uid: Int,
    var isRead: Int,
    val url:String
) : Serializable{
    val httpUrl :String
    get() {
        return if (!url.startsWith("http")){
         "https://$url"
        }else{
            url
        }
    }
}
