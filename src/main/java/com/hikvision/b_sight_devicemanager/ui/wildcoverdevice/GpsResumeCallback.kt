/*
 * Re-enables frame analysis when the location-setting dialog calls back.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class GpsResumeCallback(private val fragment: QRScanFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.cameraScan.setAnalyzeImage(true)
    }
}
