/*
 * An immutable entry for one device function: its type, its drawable and string resource IDs, and
 * whether it is enabled.
 */
package com.hikvision.b_sight_devicemanager.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DeviceFunction(
    val type: FunctionType,
    @DrawableRes
    val iconResourceId: Int,
    @StringRes
    val functionDescriptionResourceId: Int,
    val isEnable: Boolean
)
