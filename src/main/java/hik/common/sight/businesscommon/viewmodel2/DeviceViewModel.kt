/*
 * Wraps one SADPDevice for display, turning its type alias and serial number into strings.
 * markActivatedNotLoggedOn changes the status on the shared device object itself. Being a data
 * class, two wrappers are equal when their devices are equal.
 */
package hik.common.sight.businesscommon.viewmodel2

import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.login.SadpDeviceStatus

data class DeviceViewModel(val sadpDevice: SADPDevice) {
    val deviceType
        get() = sadpDevice.deviceTypeAlias.toString()

    val serialNo
        get() = sadpDevice.serialNo.toString()

    fun markActivatedNotLoggedOn() {
        sadpDevice.sadpDeviceStatus = SadpDeviceStatus.ActiveButNotLogOn
    }

}
