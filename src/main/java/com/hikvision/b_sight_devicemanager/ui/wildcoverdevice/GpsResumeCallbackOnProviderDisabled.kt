/*
 * Re-enables camera frame analysis; it is the second callback of the location-setting dialog.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class GpsResumeCallbackOnProviderDisabled(private val fragment: QRScanFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.cameraScan.setAnalyzeImage(true)
    }
}
