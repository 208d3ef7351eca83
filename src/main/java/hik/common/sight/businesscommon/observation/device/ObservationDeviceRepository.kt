/*
 * Reads and writes observation devices by passing every call to an ObservationDeviceDataSource,
 * which is created by default when none is given. The read methods choose a data-source query from
 * their flags. The write methods do nothing while GlobalState.autoRefresh is false.
 */
package hik.common.sight.businesscommon.observation.device

import hik.common.sight.businesscommon.GlobalState

class ObservationDeviceRepository(
        private val dataSource: ObservationDeviceDataSource = ObservationDeviceDataSource()
) {

    fun observeDevices(
            notDeleted: Boolean = false,
            sortedByLoginTime: Boolean = false
    ) = if (sortedByLoginTime) {
        dataSource.queryDevicesSortedByLoginTime()
    } else if (notDeleted) {
        dataSource.queryNotDeletedDevices()
    } else {
        dataSource.getAllObservationDevice()
    }

    fun observeDevice(serialNum: String, bySerialNum: Boolean = false) = if (bySerialNum) {
        dataSource.observeDeviceBySerialNum(serialNum)
    } else {
        dataSource.getObservationDevice(serialNum)
    }


    fun addDevice(
            newDevice: ObservationDevice,
            updateCallback: (ObservationDevice) -> Unit
    ) {
        // While autoRefresh is off, the data source is never touched and updateCallback is never
        // called.
        if (!GlobalState.autoRefresh)
            return
        dataSource.updateDeviceEqualSerialNum(newDevice) {
            updateCallback(it)
        }
    }

    fun deleteDeviceBySerial(serialNum: String) = dataSource.deleteObservation(serialNum)

    fun updateDevice(
            newDevice: ObservationDevice,
            updateCallback: (ObservationDevice) -> Unit
    ) {
        if (!GlobalState.autoRefresh)
            return
        // Unlike addDevice, which matches the stored record by serial number, this call matches it
        // by firmcode.
        dataSource.updateDeviceEqualFirmcode(newDevice) {
            updateCallback(it)
        }
    }
}
