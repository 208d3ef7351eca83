/*
 * A Runnable that hands the activity the current global camera info list together with the device
 * manager view model's function groups, through setCameraInfoListStatic.
 */
package com.hikvision.hikmicrosight

import hik.common.sight.businesscommon.GlobalState

internal class CameraListRefresher(private val activity: MainActivity) : Runnable {
    override fun run() {
        // Both values are read when run() executes, not when the object is built, so each run
        // passes the latest state.
        val cameraInfoList = GlobalState.cameraInfoList
        val functionGroups = getDeviceManagerViewModel(activity).functionGroups
        
        setCameraInfoListStatic(activity, cameraInfoList, functionGroups)
    }
}
