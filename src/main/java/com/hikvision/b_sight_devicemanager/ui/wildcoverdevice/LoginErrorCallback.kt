/*
 * Shows the error dialog for a failed login, using the given code.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class LoginErrorCallback(private val fragment: QRScanFragment) : Function1<Int, Unit> {
    override fun invoke(errorCode: Int) {
        fragment.showErrorDialog(errorCode)
    }
}
