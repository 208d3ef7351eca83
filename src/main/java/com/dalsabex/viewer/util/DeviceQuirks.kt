/*
 * Works out once, on first access, whether the running device matches one of several fixed
 * manufacturer and model pairs from android.os.Build. Each match is kept in a private flag, and
 * most flags are exposed through a read-only property.
 */
package com.dalsabex.viewer.util

/**
 * 如果需要针对某一台设备进行适配，可编写此类。
 */
object DeviceQuirks {
    private val pixel3XlDevice: Boolean
    private val pixel4aDevice: Boolean
    private val pixel7Device: Boolean
    val isPixel3XL: Boolean
        get() = pixel3XlDevice
    val isPixel4a: Boolean
        get() = pixel4aDevice
    val isPixel7: Boolean
        get() = pixel7Device
    private val huaweiCet00Device: Boolean
    val isHuaweiCet00: Boolean
        get() = huaweiCet00Device
    private val samsungT500Device: Boolean
    val isSamsungT500: Boolean
        get() = samsungT500Device
    private val samsungS9010Device: Boolean
    val isSamsungS9010: Boolean
        get() = samsungS9010Device
    private val samsungX200Device: Boolean

    /**
     * Each comparison is exact and case-sensitive. Samsung is matched as lowercase "samsung" and
     * Huawei as uppercase "HUAWEI", so a different casing reported by Build would not match.
     */
    init {
        pixel3XlDevice = android.os.Build.MANUFACTURER == "Google" && android.os.Build.MODEL == "Pixel 3 XL"
        pixel4aDevice = android.os.Build.MANUFACTURER == "Google" && android.os.Build.MODEL == "Pixel 4a"
        pixel7Device = android.os.Build.MANUFACTURER == "Google" && android.os.Build.MODEL == "Pixel 7"
        huaweiCet00Device = android.os.Build.MANUFACTURER == "HUAWEI" && android.os.Build.MODEL == "CET-AL00"
        samsungS9010Device = (android.os.Build.MANUFACTURER == "samsung") && (android.os.Build.MODEL == "SM-S9010")
        samsungT500Device = (android.os.Build.MANUFACTURER == "samsung") && (android.os.Build.MODEL == "SM-T500")
        samsungX200Device = (android.os.Build.MANUFACTURER == "samsung") && (android.os.Build.MODEL == "SM-X200")
    }
}
