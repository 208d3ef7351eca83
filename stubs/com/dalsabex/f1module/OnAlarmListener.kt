// Stand-in for the vendor USB camera SDK (F1 modules): the module's event listener.
package com.dalsabex.f1module

interface OnAlarmListener {
    fun onTmpAlarm()
    fun onVideoStart()
    fun onDeviceInfoReady()
    fun onVideoFreeze(isFreeze: Boolean)
    fun onVideoLost()
    fun onVideoReEnable()
}
