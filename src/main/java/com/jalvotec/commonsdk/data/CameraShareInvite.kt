/*
 * Holds one camera share invite with the same fields as CameraShareGroupMember, but every field
 * here, permiss included, is read-only, non-null and required at construction.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraShareInvite(
    val appType: Int,
    val createTime: String,
    val delStatus: Int,
    val did: Int,
    val groupNum: String,
    val guestArea: Int,
    val guestEmail: String,
    val id: Int,
    val masterArea: Int,
    val masterEmail: String,
    val message: String,
    val permiss: String,
    val pointName: String,
    val status: Int,
    val type: Int,
    val updateTime: String,
    val updateTimeStamp: Long
):Serializable
