/*
 * Thin layer over WildCoverLocalDataSource in which each method delegates one call. By default it
 * uses a data source created together with the repository, and it returns that source's
 * Flow<LoadStatus> or camera-list Flow where the source provides one.
 */
package hik.common.sight.businesscommon.wildcover.repository

import hik.common.sight.businesscommon.wildcover.WildCoverLocalDataSource
import hik.common.sight.businesscommon.wildcover.model.LoadStatus
import hik.common.sight.businesscommon.wildcover.model.WildCoverCamera
import kotlinx.coroutines.flow.Flow

class WildCoverCameraRepository(private val wildCoverLocalDataSource: WildCoverLocalDataSource = WildCoverLocalDataSource()) {

    /**
     * 根据设备Uid删除设备
     */
    fun deleteCamera(deleteUid: Int) {
        // An unmanaged placeholder carrying only the uid and deleted=true. The callback also sets
        // deleted=true on whatever camera it receives.
        val deleteCamera = WildCoverCamera()
        deleteCamera.uid = deleteUid
        deleteCamera.deleted = true

        wildCoverLocalDataSource.updateDevicesEqualUid(deleteCamera) {
            it.deleted = true
        }
    }

    /**
     * Returns the status Flow of the data source's deleteWildCover for this serial.
     */
    fun observeStatusBySerial(serialNum: String): Flow<LoadStatus> {
        return wildCoverLocalDataSource.deleteWildCover(serialNum)
    }

    fun observeCameras(async: Boolean): Flow<List<WildCoverCamera>> {
        // true selects findAllWildCoverDeviceAsync, false selects findAllWildCoverDevice.
        return if (async) {
            wildCoverLocalDataSource.findAllWildCoverDeviceAsync()
        } else {
            wildCoverLocalDataSource.findAllWildCoverDevice()
        }
    }

    fun updateCamera(newDevice: WildCoverCamera, updateCallback: (WildCoverCamera) -> Unit) {
        wildCoverLocalDataSource.updateDeviceEqualSerialNum(newDevice, updateCallback)
    }

    fun addCamera(newDevice: WildCoverCamera): Flow<LoadStatus> {
        return wildCoverLocalDataSource.updateWildCoverCamera(newDevice)
    }
}
