/*
 * Gson-style holder for a device type: numeric id, optional name and an enable flag.
 */
package com.hikvision.microstudy.bean

class DeviceTypeBean {

    var id: Long = 0
    var name: String? = null
    var enable: Boolean = false
}
