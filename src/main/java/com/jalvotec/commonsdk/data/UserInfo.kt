/*
 * User profile record; fields after nickName default to empty strings or zero.
 */
package com.jalvotec.commonsdk.data

data class UserInfo(
    val id: Int,
    val areaId: Int,
    val nickName: String,
    val userEmail: String = "",
    val userLanguage: String = "",
    val offset: Long = 0,
    val imgUrl: String = ""
)
