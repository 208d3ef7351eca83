/*
 * Serializable value for one device plan; every field except planType has a default, so callers
 * must supply planType.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class DevicePlanInfo (
    val cloudDays: Int = 0,
    val createTime: String? = "",
    val name: String? = "",
    val partyCount: Int = 0,
    val pic: Int = 0,
    val planDays: Int = 0,
    val planType: Int
) : Serializable
