/*
 * Receives device search events and runs DeviceTypeSetupJob for each new result on a background
 * coroutine.
 */
package com.hikvision.hikmicrosight

import androidx.lifecycle.Observer
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.login.SADPDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeviceListObserver(private val activity: MainActivity) : Observer<Event<Pair<SADPDevice, Int>>> {
    override fun onChanged(deviceResult: Event<Pair<SADPDevice, Int>>) {
        handleDeviceResult(deviceResult)
    }
    
    private fun handleDeviceResult(deviceResult: Event<Pair<SADPDevice, Int>>) {
        // Setup runs only when getContentIfNotHandled returns content; a null return skips the
        // event.
        deviceResult.getContentIfNotHandled()?.let {
            // A fresh scope is made for each event and is not tied to the activity, so this
            // coroutine is not cancelled with the activity's lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                DeviceTypeSetupJob(it, activity).invoke()
            }
        }
    }
}
