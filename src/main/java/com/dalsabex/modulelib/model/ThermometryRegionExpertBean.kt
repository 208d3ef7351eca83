package com.dalsabex.modulelib.model

import android.graphics.Point

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Numeric settings are held as two-decimal strings; Serializable so a whole region can be passed
 * between components. Point is not Serializable: the points are written as their x and y.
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
    @Transient var pointList: MutableList<Point> = mutableListOf()
) : Serializable {

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeInt(pointList.size)
        pointList.forEach { out.writeInt(it.x); out.writeInt(it.y) }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        pointList = MutableList(input.readInt()) { Point(input.readInt(), input.readInt()) }
    }
}
