/*
 * Lists the function entry types of a device list item. DeviceFunctionFactory maps each one to its
 * resources.
 */
package com.hikvision.b_sight_devicemanager.data

/**
 * Description: 设备列表项功能列表的类型
 */
enum class FunctionType {
    COULD_ALBUM,
    PLAN,
    REGISTER,
    DETAIL,
    START_PREVIEW,
    DEVICE_UPDATE,
    DEVICE_UPDATE_NEW,
    OPEN_SONAR,
    HISTORY,
    REMOTE_ALBUM
}
