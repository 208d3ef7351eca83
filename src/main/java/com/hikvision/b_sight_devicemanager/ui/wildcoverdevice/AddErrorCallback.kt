/*
 * Shows the error dialog for a failed add, passing the code unchanged.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class AddErrorCallback(private val fragment: QRScanFragment) : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) {
        fragment.showErrorDialog(errorCode)
    }
}
