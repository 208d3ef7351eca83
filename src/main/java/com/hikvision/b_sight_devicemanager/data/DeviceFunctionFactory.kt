/*
 * Builds the DeviceFunction for a device list item from its FunctionType. The when expression
 * picks a drawable and a string resource for each type, and the caller's enabled flag is copied to
 * isEnable unchanged. Each call returns a new instance, and the type is stored back in it so
 * callers can tell entries apart after creation.
 */
package com.hikvision.b_sight_devicemanager.data

import com.hikvision.b_sight_devicemanager.R

/**
 * Description: 创建设备功能列表项的工厂类
 */
object DeviceFunctionFactory {
    /**
     * enabled defaults to true. For example, create(FunctionType.PLAN, false) yields planIcon,
     * planDescription and isEnable false. Any type without its own branch falls to else, which
     * uses defaultIcon and defaultDescription.
     */
    fun create(type: FunctionType, enabled: Boolean = true): DeviceFunction =
        when (type) {
            // Branch bodies differ only in their resources. A new FunctionType constant needs a
            // branch here, or it gets the default resources.
            FunctionType.DETAIL -> {
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.detailIcon,
                    functionDescriptionResourceId = R.string.detailDescription,
                    isEnable = enabled
                )
            }

            FunctionType.START_PREVIEW -> {
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.startPreviewIcon,
                    functionDescriptionResourceId = R.string.startPreviewDescription,
                    isEnable = enabled
                )
            }

            FunctionType.DEVICE_UPDATE ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.deviceUpdateIcon,
                    functionDescriptionResourceId = R.string.deviceUpdateDescription,
                    isEnable = enabled
                )
            }

            // This type has its own icon but the same description string as DEVICE_UPDATE, so both
            // entries show identical text and differ only by icon.
            FunctionType.DEVICE_UPDATE_NEW ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.deviceUpdateNewIcon,
                    functionDescriptionResourceId = R.string.deviceUpdateDescription,
                    isEnable = enabled
                )
            }
            FunctionType.HISTORY ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.historyIcon,
                    functionDescriptionResourceId = R.string.historyDescription,
                    isEnable = enabled
                )
            }

            FunctionType.COULD_ALBUM ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.couldAlbumIcon,
                    functionDescriptionResourceId = R.string.couldAlbumDescription,
                    isEnable = enabled
                )
            FunctionType.PLAN ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.planIcon,
                    functionDescriptionResourceId = R.string.planDescription,
                    isEnable = enabled
                )
            // Branches with and without braces behave the same: each returns its DeviceFunction as
            // the value of the when.
            FunctionType.OPEN_SONAR ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.openSonarIcon,
                    functionDescriptionResourceId = R.string.openSonarDescription,
                    isEnable = enabled
                )
            FunctionType.REGISTER ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.registerIcon,
                    functionDescriptionResourceId = R.string.registerDescription,
                    isEnable = enabled
                )
            // Shares couldAlbumIcon with COULD_ALBUM but has its own remoteAlbumDescription, so
            // the two entries look alike and differ only in text.
            FunctionType.REMOTE_ALBUM ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.couldAlbumIcon,
                    functionDescriptionResourceId = R.string.remoteAlbumDescription,
                    isEnable = enabled
                )
            else ->
                DeviceFunction(
                    type = type,
                    iconResourceId = R.drawable.defaultIcon,
                    functionDescriptionResourceId = R.string.defaultDescription,
                    isEnable = enabled
                )
        }
}
