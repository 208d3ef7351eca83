/*
 * Plain mutable record; every field defaults to an empty string or zero.
 */
package com.hikvision.b_sight_devicemanager.data

data class ListPlanInfo(
    var name: String = "",
    var endTime: String = "",
    var status: Int = 0,
    var cloudDay: Int = 0,
    var picture: Int = 0,
    var usedPic: Int = 0
)
