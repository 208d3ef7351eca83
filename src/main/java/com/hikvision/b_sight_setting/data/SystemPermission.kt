/*
 * Pairs a permission string and title with a mutable grant flag. All three default to empty or
 * false.
 */
package com.hikvision.b_sight_setting.data

data class SystemPermission(
    val permission: String = "",
    val title: String = "",
    var isGrant: Boolean = false
)
