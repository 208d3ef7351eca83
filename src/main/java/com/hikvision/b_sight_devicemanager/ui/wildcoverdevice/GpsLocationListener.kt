/*
 * Receives location fixes for the scan fragment and handles a provider being switched off. A fix
 * that arrives while the fragment is attached is stored in viewModel.location. reportLocation then
 * sends it with the scanned text, and the listener unregisters itself so that only the first fix
 * is used. Exceptions in either path are logged and not rethrown.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import android.location.Location
import android.location.LocationListener
import com.hikvision.b_sight_devicemanager.dialog.showLocationSettingDialog
import hik.common.sight.businesscommon.Analytics
import app.log.Logger

class GpsLocationListener(private val fragment: QRScanFragment) : LocationListener {

    override fun onLocationChanged(location: Location) {
        try {
            if (fragment.isAdded) {
                Logger.log("QRScanFragment", location.toString())
                Analytics.trackEventEnd("Home_WildScan_Location")
                fragment.viewModel.location = location
                fragment.reportLocation()
                // Removing the listener here makes one scan give one report, even though updates
                // are requested every second.
                fragment.locationManager?.removeUpdates(this)
            }
        } catch (e: Exception) {
            Logger.log("QRScanFragment", e.toString())
        }
    }

    // 当provider被关闭的时候，这个函数会被调用
    override fun onProviderDisabled(provider: String) {
        try {
            if (fragment.isAdded) {
                // This also cancels the overtime timers through dismissAddDialog before the user
                // is asked to turn location on.
                fragment.dismissAddDialog()
                fragment.showLocationSettingDialog(
                    GpsResumeCallback(fragment),
                    GpsResumeCallbackOnProviderDisabled(fragment)
                )
            }
        } catch (e: Exception) {
            Logger.log("QRScanFragment", e.toString())
        }
    }

    override fun onProviderEnabled(provider: String) {
        // 空实现
    }

    override fun onFlushComplete(requestCode: Int) {
        super.onFlushComplete(requestCode)
    }
}
