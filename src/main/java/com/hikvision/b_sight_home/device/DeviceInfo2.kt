/*
 * Holds one device's display data: an image drawable id, a name-prefix string resource, a literal
 * name suffix, and ordered guide drawable ids.
 */
package com.hikvision.b_sight_home.device

import androidx.annotation.StringRes

data class DeviceInfo2(
    val imagePath: Int,
    @StringRes val nameStartId: Int,
    val nameEndString: String,
    val guideAnimationList: MutableList<Int> =mutableListOf()
) {
    override fun toString(): String {
        return "Device(imagePath=$imagePath, nameStartId=$nameStartId, nameEndString=$nameEndString, guideAnimationList=$guideAnimationList)"
    }
}
