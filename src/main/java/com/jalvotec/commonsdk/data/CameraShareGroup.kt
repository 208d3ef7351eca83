/*
 * Fully mutable Serializable record pairing a user, area and device with a share switch and
 * ShareGroup list.
 */
package com.jalvotec.commonsdk.data

import java.io.Serializable

data class CameraShareGroup(
        var uid: Int,
        var areaId: Int,
        var shareSwitch: Int,
        var did: Int,
        var deviceGroupVOS: List<ShareGroup>
) : Serializable
