package com.hikvision.b_sight_devicemanager.data

import com.hikvision.b_sight_devicemanager.DeviceDrawables
import com.hikvision.b_sight_devicemanager.DeviceStrings

/**
 * Description: 创建设备功能列表项的工厂类
 */
object DeviceFunctionFactory {
    /**
     * enabled defaults to true and is copied unchanged into isEnable for every type. Every
     * FunctionType entry currently has its own branch. Because of the else branch, a new
     * FunctionType without a branch still compiles and gets the default icon and description.
     */
    fun create(type: FunctionType, enabled: Boolean = true): DeviceFunction =
        when (type) {
            FunctionType.DETAIL -> {
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.detailIcon,
                    functionDescriptionResourceId = DeviceStrings.detailDescription,
                    isEnable = enabled
                )
            }

            FunctionType.START_PREVIEW -> {
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.startPreviewIcon,
                    functionDescriptionResourceId = DeviceStrings.startPreviewDescription,
                    isEnable = enabled
                )
            }

            FunctionType.DEVICE_UPDATE ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.deviceUpdateIcon,
                    functionDescriptionResourceId = DeviceStrings.deviceUpdateDescription,
                    isEnable = enabled
                )
            }

            // Shares the description with DEVICE_UPDATE and differs only in its icon, so the two
            // entries look alike apart from the icon.
            FunctionType.DEVICE_UPDATE_NEW ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.deviceUpdateNewIcon,
                    functionDescriptionResourceId = DeviceStrings.deviceUpdateDescription,
                    isEnable = enabled
                )
            }
            FunctionType.HISTORY ->{
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.historyIcon,
                    functionDescriptionResourceId = DeviceStrings.historyDescription,
                    isEnable = enabled
                )
            }

            FunctionType.COULD_ALBUM ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.couldAlbumIcon,
                    functionDescriptionResourceId = DeviceStrings.couldAlbumDescription,
                    isEnable = enabled
                )
            FunctionType.PLAN ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.planIcon,
                    functionDescriptionResourceId = DeviceStrings.planDescription,
                    isEnable = enabled
                )
            FunctionType.OPEN_SONAR ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.openSonarIcon,
                    functionDescriptionResourceId = DeviceStrings.openSonarDescription,
                    isEnable = enabled
                )
            FunctionType.REGISTER ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.registerIcon,
                    functionDescriptionResourceId = DeviceStrings.registerDescription,
                    isEnable = enabled
                )
            // Reuses couldAlbumIcon from COULD_ALBUM but has its own description string, so only
            // the text tells the two entries apart.
            FunctionType.REMOTE_ALBUM ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.couldAlbumIcon,
                    functionDescriptionResourceId = DeviceStrings.remoteAlbumDescription,
                    isEnable = enabled
                )
            else ->
                DeviceFunction(
                    type = type,
                    iconResourceId = DeviceDrawables.defaultIcon,
                    functionDescriptionResourceId = DeviceStrings.defaultDescription,
                    isEnable = enabled
                )
        }
}
