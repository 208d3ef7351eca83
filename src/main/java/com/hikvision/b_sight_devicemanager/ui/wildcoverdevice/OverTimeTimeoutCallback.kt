/*
 * Abandons an add that is still pending after the overtime delays: it clears the scan, stops
 * analysis and GPS updates, then shows error code -200.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

import app.log.Logger

class OverTimeTimeoutCallback(private val fragment: QRScanFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.scannedText = ""
        fragment.cameraScan.setAnalyzeImage(false)
        fragment.locationManager?.removeUpdates(fragment.gpsListener)
        Logger.log("QRScanFragment", "over time job dialog show")
        fragment.dismissAddDialog()
        fragment.showErrorDialog(-200)
    }
}
