/*
 * Reports whether a device type is exactly the trail camera type.
 */
package com.hikvision.b_sight_home.devicecheck

import com.hikvision.b_sight_home.device.DeviceType2

object TrailCameraChecker {
    fun isTrailCamera(deviceType: DeviceType2): Boolean {
        return deviceType == DeviceType2.TRAIL_CAMERA
    }
}
