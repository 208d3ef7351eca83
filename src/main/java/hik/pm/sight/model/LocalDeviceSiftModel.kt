/*
 * Holds one device filter entry; the defaults make an unselected entry with isAll true and an
 * empty name and serial.
 */
package hik.pm.sight.model

data class LocalDeviceSiftModel (
        val isAll: Boolean = true,
        var deviceName: String = "",
        var deviceSerial: String = "",
        val subName: String? = null,
        val deviceType: Int = 0,
        var isSelected: Boolean = false
)
