/*
 * Holds one named, typed configuration value tied to a table, plus a selection flag that can be
 * changed later.
 */
package com.hikvision.b_sight_devicemanager.data

data class DeviceConfig(
    val name: String,
    val type: String,
    val value: String,
    val table: String,
    var selected: Boolean = false
) {
    override fun toString(): String {
        return "Config(name=$name, type=$type, value=$value, table=$table, selected=$selected)"
    }
}
