/*
 * Serializable notice record; no field has a default, so every field must be passed when one is
 * built.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class NoticeBean(
    val id: Int,
    val uid: Int,
    val did: Int,
    val time: String,
    val type: Int,
    val info: String,
    val info2: String,
    val pointName: String,
    val isRead: Int,
    val deviceModelId: Int,
    val notifyType: Int
) : Serializable {
}
