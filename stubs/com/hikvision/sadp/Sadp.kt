// Stand-in for LAN discovery (com.hikvision.sadp: Sadp, SADP_DEVICE_INFO): a search finds the one simulated camera (com.hikvision.netsdk.SimulatedCamera) and activation sets its password.
package com.hikvision.sadp

import com.hikvision.netsdk.SimulatedCamera
import java.nio.charset.StandardCharsets
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/** One device report. byActivated is 0 for an activated device; iResult is 1 new, 2 changed, 3 gone. */
class SADP_DEVICE_INFO {
    @JvmField var szSerialNO = ByteArray(48)
    @JvmField var szIPv4Address = ByteArray(16)
    @JvmField var szIPv4Gateway = ByteArray(16)
    @JvmField var szIPv4SubnetMask = ByteArray(16)
    @JvmField var szMAC = ByteArray(20)
    @JvmField var szDevDesc = ByteArray(24)
    @JvmField var szDeviceSoftwareVersion = ByteArray(48)
    @JvmField var szIPv6Address = ByteArray(46)
    @JvmField var szIPv6Gateway = ByteArray(46)
    @JvmField var byActivated: Byte = 0
    @JvmField var byIPv6MaskLen = 0
    @JvmField var byDhcpEnabled = 0
    @JvmField var wHttpPort = 0
    @JvmField var dwPort = 0
    @JvmField var dwDeviceType = 0
    @JvmField var iResult = 0
}

fun interface DeviceFindCallBack {
    fun fDeviceFindCallBack(deviceInfo: SADP_DEVICE_INFO?)
}

class Sadp private constructor() {
    private val camera = SimulatedCamera
    private var callback: DeviceFindCallBack? = null
    private var timer: Timer? = null

    /** Whether the last report said the camera was there, so the next one says changed or gone. */
    private var reported = false

    private fun put(text: String, into: ByteArray) {
        val bytes = text.toByteArray(StandardCharsets.UTF_8)
        into.fill(0)
        System.arraycopy(bytes, 0, into, 0, minOf(bytes.size, into.size - 1))
    }

    /** Reports the camera to the callback on the calling thread: new, changed, or gone once it went offline. */
    @Synchronized
    private fun report() {
        val cb = callback ?: return
        if (!camera.online && !reported) return
        val info = SADP_DEVICE_INFO().apply {
            put(camera.serial, szSerialNO)
            put(camera.ip, szIPv4Address)
            // Fixed gateway and mask here, where a real device reports its own network settings.
            put("0.0.0.0", szIPv4Gateway)
            put("255.255.255.0", szIPv4SubnetMask)
            put(camera.mac, szMAC)
            put(camera.model, szDevDesc)
            // Fixed firmware text here, which does not follow softwareVersion after an upgrade; a
            // real camera reports the firmware it runs.
            put("V1.0.0build 240101", szDeviceSoftwareVersion)
            put("::", szIPv6Address)
            put("::", szIPv6Gateway)
            byActivated = if (camera.activated) 0 else 1
            wHttpPort = camera.httpPort
            dwPort = camera.port
            dwDeviceType = camera.deviceType
            iResult = if (!camera.online) 3 else if (reported) 2 else 1
        }
        reported = camera.online
        cb.fDeviceFindCallBack(info)
    }

    /** Starts listening; the camera answers the first inquiry before this returns. */
    fun SADP_Start_V30(callback: DeviceFindCallBack): Boolean {
        synchronized(this) {
            this.callback = callback
            reported = false
        }
        camera.sadpLastError = 0
        report()
        return true
    }

    @Synchronized
    fun SADP_Stop(): Boolean {
        callback = null
        timer?.cancel()
        timer = null
        camera.sadpLastError = 0
        return true
    }

    fun SADP_SendInquiry(): Boolean {
        if (callback == null) {
            camera.sadpLastError = SimulatedCamera.SADP_ERROR_NOT_STARTED
            return false
        }
        // Answered at once on the calling thread; the real SDK sends a multicast inquiry, and
        // replies reach the callback on its own thread.
        report()
        return true
    }

    /** Asks again every [interval] seconds until SADP_Stop. */
    @Synchronized
    fun SADP_SetAutoRequestInterval(interval: Int): Boolean {
        if (callback == null || interval <= 0) {
            camera.sadpLastError = SimulatedCamera.SADP_ERROR_NOT_STARTED
            return false
        }
        timer?.cancel()
        timer = fixedRateTimer("sadp-inquiry", true, interval * 1000L, interval * 1000L) { report() }
        return true
    }

    /** Forgets what was reported, so the next report is a new device again. */
    @Synchronized
    fun SADP_Clearup(): Boolean {
        reported = false
        return true
    }

    fun SADP_GetLastError(): Int = camera.sadpLastError

    /** 1 when the camera with [serial] took [password] as its first password, else 0 (see SADP_GetLastError). */
    fun SADP_ActivateDevice(serial: String, password: String): Int {
        val error = if (serial != camera.serial) SimulatedCamera.SADP_ERROR_NOT_FOUND else camera.activate(password)
        camera.sadpLastError = error
        if (error != 0) return 0
        if (callback != null) report()
        return 1
    }

    companion object {
        private val instance = Sadp()

        @JvmStatic
        fun getInstance(): Sadp = instance
    }
}
