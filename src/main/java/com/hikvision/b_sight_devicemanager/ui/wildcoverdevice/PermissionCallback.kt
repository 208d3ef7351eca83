/*
 * Runs onGranted when the permission result is true. Otherwise it only resumes frame analysis, so
 * scanning continues without location.
 */
package com.hikvision.b_sight_devicemanager.ui.wildcoverdevice

class PermissionCallback(
    private val onGranted: () -> Unit,
    private val fragment: QRScanFragment
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            onGranted.invoke()
        } else {
            fragment.cameraScan.setAnalyzeImage(true)
        }
    }
}
