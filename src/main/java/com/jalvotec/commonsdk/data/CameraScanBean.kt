/*
 * Serializable record linking device did to master and guest accounts by email and area, with
 * status, a permission string and timestamps; only message can be reassigned.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraScanBean constructor(
    val appType: Int,
    val createTime: String,
    val delStatus: Int,
    val did: Int,
    val groupNum: String,
    val guestArea: Int,
    val guestEmail: String,
    val id: String,
    val masterArea: Int,
    val masterEmail: String,
    var message: String,
    val permiss: String,
    val pointName: String,
    val status: Int,
    val type: Int,
    val updateTime: String,
    val updateTimeStamp: String
):Serializable
