/*
 * Keeps the currently selected device type, a filter list that starts empty, and three fixed,
 * ordered lists of device types. The lists nest: primaryTypes holds the first five entries of
 * visibleTypes, and visibleTypes is allTypes with TRAIL_CAMERA removed. A type added to one list
 * usually needs adding to the others at the same position.
 */
package com.hikvision.b_sight_home.viewmodel

import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_home.device.DeviceInfo2
import com.hikvision.b_sight_home.device.DeviceType2
import hik.common.sight.businesscommon.utils.isWildCoverVersion

/**
 * Holds state only; no method here reads or changes the lists.
 */
class DeviceTypeViewModel : ViewModel() {

    // 设备列表
    private var devices: List<DeviceInfo2> = mutableListOf()

    // 选中的设备类型
    var selectedType: DeviceType2 = DeviceType2.SMART_PHONE_MODULE

    /**
     * Starts empty, and nothing in this class fills it, so callers assign it.
     */
    var filterTypes: List<DeviceType2> = emptyList()

    init {
        // 两种版本默认选中的设备类型相同
        selectedType = if (isWildCoverVersion()) {
            DeviceType2.SMART_PHONE_MODULE
        } else {
            DeviceType2.SMART_PHONE_MODULE
        }
    }

    // 定义常量
    val primaryTypes = listOf(
            DeviceType2.SMART_PHONE_MODULE,
            DeviceType2.GRYPHON_LRF,
            DeviceType2.GRYPHON,
            DeviceType2.LYNX,
            DeviceType2.FALCON
    )

    /**
     * Seventeen types, the only list here that includes TRAIL_CAMERA.
     */
    val allTypes = listOf(
            DeviceType2.SMART_PHONE_MODULE,
            DeviceType2.TRAIL_CAMERA,
            DeviceType2.GRYPHON_LRF,
            DeviceType2.GRYPHON,
            DeviceType2.LYNX,
            DeviceType2.FALCON,
            DeviceType2.TS16,
            DeviceType2.TS36,
            DeviceType2.PANTHER,
            DeviceType2.SCOPE_THUNDER,
            DeviceType2.STELLAR,
            DeviceType2.ALPEX,
            DeviceType2.CLIP_ON_THUNDER,
            DeviceType2.RAPTOR,
            DeviceType2.CLIP_ON_CHEETAH,
            DeviceType2.SCOPE_CHEETAH,
            DeviceType2.HEIMDAL
    )

    /**
     * Sixteen types: allTypes in the same order, minus TRAIL_CAMERA.
     */
    val visibleTypes = listOf(
            DeviceType2.SMART_PHONE_MODULE,
            DeviceType2.GRYPHON_LRF,
            DeviceType2.GRYPHON,
            DeviceType2.LYNX,
            DeviceType2.FALCON,
            DeviceType2.TS16,
            DeviceType2.TS36,
            DeviceType2.PANTHER,
            DeviceType2.SCOPE_THUNDER,
            DeviceType2.STELLAR,
            DeviceType2.ALPEX,

            DeviceType2.CLIP_ON_THUNDER,
            DeviceType2.RAPTOR,
            DeviceType2.CLIP_ON_CHEETAH,
            DeviceType2.SCOPE_CHEETAH,
            DeviceType2.HEIMDAL
    )
}
