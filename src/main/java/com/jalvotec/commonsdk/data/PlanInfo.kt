/*
 * Holds plan quota and expiry figures, mostly nullable counts, plus a non-null expiry timestamp;
 * Serializable.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class PlanInfo(
    var name: String?,
    var expireDays: Int?,
    var usedPic: Int?,
    var pic: Int?,
    var usedParty: Int?,
    var partyCount: Int?,
    var expireTimeStamp:Long,
    var cloudDays:Int?,
) : Serializable
