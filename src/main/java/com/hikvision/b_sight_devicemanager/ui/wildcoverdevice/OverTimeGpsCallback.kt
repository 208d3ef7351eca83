/*
 * Moves location requests to the GPS provider when the 30-second overtime check fires.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class OverTimeGpsCallback(private val fragment: QRScanFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requestGpsLocation()
    }
}
