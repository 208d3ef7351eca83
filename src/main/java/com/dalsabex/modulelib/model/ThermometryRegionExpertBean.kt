package com.dalsabex.modulelib.model

import android.graphics.Point

import java.io.Serializable

/**
 * Numeric settings are held as two-decimal strings; Serializable so a whole region can be passed
 * between components.
 */
data class ThermometryRegionExpertBean(
    var enable: Boolean = false,
    var name: String = "",
    var emissivity: String = "0.00",
    var distance: String = "0.00",
    var reflectiveTemp: String = "0.00",
    var reflectiveEnable: Boolean = false,
    var rule: Int = 0,
    var type: Int = 0,
    var alert: String = "0.00",
    var alarm: String = "0.00",
    var alarmEnable: Boolean = false,
    var pointNum: Int = 0,
    var pointList: MutableList<Point> = mutableListOf()
) : Serializable
