/*
 * Lists the device kinds; each constant needs its own branch in DeviceInfoProvider.getDeviceInfo,
 * whose when is exhaustive.
 */
package com.hikvision.b_sight_home.device

/**
 * 设备类型
 */
enum class DeviceType2 {
    TRAIL_CAMERA,
    GRYPHON_LRF,
    GRYPHON,
    LYNX,
    FALCON,
    TS16,
    TS36,
    PANTHER,
    SCOPE_THUNDER,
    STELLAR,
    ALPEX,
    CLIP_ON_THUNDER,
    RAPTOR,
    CLIP_ON_CHEETAH,
    SCOPE_CHEETAH,
    SMART_PHONE_MODULE,
    HEIMDAL,

}
