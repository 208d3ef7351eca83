/*
 * Processes one found device when the value from isAgmOrAsp for its type alias equals
 * GlobalState.refreshPending2. It clears the global SADP list, records the search result, builds a
 * device carrying product type, series and picture, and saves its network info. It then replaces
 * the pending delayed SSID save and asks the device manager to refresh. The previous search job is
 * cancelled before the new one is launched and stored, so a new detection supersedes a save still
 * waiting.
 */
package com.hikvision.hikmicrosight

import androidx.lifecycle.lifecycleScope
import com.hikvision.b_sight_setting.utils.fromSadpDevice
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.login.SADPDevice
import hik.common.sight.businesscommon.utils.ProductPictureTool
import hik.common.sight.businesscommon.utils.bitmapToString
import hik.common.sight.businesscommon.utils.convertDrawableToBitmap
import kotlinx.coroutines.launch
import app.log.Logger

internal class DeviceTypeSetupJob(
    private val deviceInfo: Pair<SADPDevice, Int>,
    private val activity: MainActivity
) {
    operator fun invoke() {
        // The when compares the result of isAgmOrAsp with GlobalState.refreshPending2; only an
        // equal value runs the setup, and any other value falls to the empty else.
        when (activity.isAgmOrAsp(deviceInfo.first.deviceTypeAlias)) {
            GlobalState.refreshPending2 -> {
                // The global SADP list is emptied before handleSearchResultStatic records this
                // device.
                GlobalState.sadpDevices.clear()
                handleSearchResultStatic(activity, deviceInfo)
                
                val productPicture = ProductPictureTool.getProductPictureByModel(deviceInfo.first.deviceTypeAlias)
                val device = fromSadpDevice(deviceInfo.first).apply {
                    this.productType = productPicture.type
                    this.productSeries = productPicture.series
                    Logger.logError("MainActivity", "startSearchDevices: $this")
                    
                    val pictureId = ProductPictureTool.getPictureId(productPicture.type, productPicture.series)
                    val pictureMessage = "startSearchDevices: $pictureId"
                    
                    // An id of 0 is skipped, leaving productName as fromSadpDevice set it; any
                    // other id has its drawable turned into a bitmap and stored in productName as
                    // a string.
                    if (pictureId != 0) {
                        this.productName = bitmapToString(convertDrawableToBitmap(activity, pictureId))
                    }
                }
                
                getLocalObservationViewModel(activity).updateDeviceNetworkInfo(device)
                getSearchJob(activity)?.cancel()
                
                // Launched in the activity's lifecycle scope, so the delayed save is cancelled if
                // the activity is destroyed.
                val job = activity.lifecycleScope.launch {
                    DelayedDeviceSaveJob(deviceInfo, activity).invoke()
                }
                
                setSearchJob(activity, job)
                getDeviceManagerViewModel(activity).triggerRefresh()
            }

            else -> {
            }
        }
    }
}
