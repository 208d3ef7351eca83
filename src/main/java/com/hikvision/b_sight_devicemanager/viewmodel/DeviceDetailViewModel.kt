/*
 * Keeps the selection index, guide data, its text items and a title for a detail screen across
 * configuration changes, with no logic of its own.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_devicemanager.data.DeviceTypeGuide
import com.hikvision.b_sight_devicemanager.data.GuideText2

class DeviceDetailViewModel : ViewModel() {

    var selectedIndex = 0

    var deviceDetail = DeviceTypeGuide()

    var items = emptyList<GuideText2>()

    var title = ""
}
