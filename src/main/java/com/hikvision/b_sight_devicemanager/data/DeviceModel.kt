/*
 * A plain enum of device model names with no values attached. Declaration order sets each ordinal,
 * so inserting a constant shifts every later one.
 */
package com.hikvision.b_sight_devicemanager.data

enum class DeviceModel{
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
    SONAR,
    HEIMDAL,
    OWL,
    OTHER
}
