/*
 * Holds one camera share group entry as a Serializable data class with value equality and copy;
 * only permiss can change, may be null and defaults to empty.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraShareGroupMember(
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
    var permiss: String? = "",
    val pointName: String,
    val status: Int,
    val type: Int,
    val updateTime: String,
    val updateTimeStamp: Long
) : Serializable
