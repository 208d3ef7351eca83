/*
 * Attaches a DeviceListObserver to the device-search LiveData inside an OperationResult, bound to
 * the activity's lifecycle.
 */
package com.hikvision.hikmicrosight

import androidx.lifecycle.LiveData
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.OperationResult
import hik.common.sight.businesscommon.login.SADPDevice

internal class DeviceListObserveJob(
    private val activity: MainActivity,
    private val result: OperationResult<LiveData<Event<Pair<SADPDevice, Int>>>>
) {
    operator fun invoke() {
        // Nothing is observed when the result failed or its value is not a LiveData, because the
        // safe cast turns a mismatch into null.
        result.isSuccess.takeIf { it }
            ?.let { result.value as? LiveData<Event<Pair<SADPDevice, Int>>> }
            ?.observe(activity, DeviceListObserver(activity))
    }
}
