// Stand-in for the Wi-Fi camera SDK (com.hikvision.netsdk.HCNetSDK and the structures the app passes it): every call is answered by the one simulated camera, SimulatedCamera.
package com.hikvision.netsdk

import java.nio.charset.StandardCharsets

class NET_DVR_ACTIVATECFG {
    @JvmField
    var sPassword = ByteArray(16)
}

class NET_DVR_DEVICECFG_V40 {
    @JvmField
    var sSerialNumber = ByteArray(48)

    @JvmField
    var byDevTypeName = ByteArray(24)

    @JvmField
    var dwSoftwareVersion = 0

    @JvmField
    var dwSoftwareBuildDate = 0
}

class NET_DVR_DEVICEINFO_V30 {
    @JvmField
    var sSerialNumber = ByteArray(48)
}

class INT_PTR {
    @JvmField
    var iValue = 0
}

/** Copies [text] into [into] as a zero-padded C string, cut to fit. */
internal fun putCString(text: String, into: ByteArray) {
    val bytes = text.toByteArray(StandardCharsets.UTF_8)
    into.fill(0)
    System.arraycopy(bytes, 0, into, 0, minOf(bytes.size, into.size - 1))
}

/** The text of a zero-terminated byte buffer. */
internal fun cString(bytes: ByteArray, charset: String = "UTF-8"): String {
    val end = bytes.indexOf(0.toByte()).let { if (it < 0) bytes.size else it }
    return String(bytes, 0, end, charset(charset))
}

class HCNetSDK private constructor() {
    private val camera = SimulatedCamera

    fun NET_DVR_Init(): Boolean = camera.ok()

    fun NET_DVR_GetLastError(): Int = camera.lastError

    fun NET_DVR_Login_V30(sDVRIP: String, wDVRPort: Int, sUserName: String, sPassword: String, lpDeviceInfo: NET_DVR_DEVICEINFO_V30): Int {
        val handle = camera.login(sDVRIP, wDVRPort, sUserName, sPassword)
        // Only the serial number is filled in; the real SDK also fills in the channel counts and
        // other device details.
        if (handle >= 0) putCString(camera.serial, lpDeviceInfo.sSerialNumber)
        return handle
    }

    fun NET_DVR_Logout_V30(lUserID: Int): Boolean = camera.logout(lUserID)

    /** Sets the first password over IP; fails with ERROR_OPERATE_FAILED on an activated camera. */
    fun NET_DVR_ActivateDevice(sDVRIP: String, wDVRPort: Int, lpActivateCfg: NET_DVR_ACTIVATECFG): Boolean {
        if (!camera.online || sDVRIP != camera.ip || wDVRPort != camera.port) return camera.fail(SimulatedCamera.ERROR_NETWORK_CONNECT)
        return when (camera.activate(cString(lpActivateCfg.sPassword))) {
            0 -> camera.ok()
            SimulatedCamera.SADP_ERROR_WEAK_PASSWORD -> camera.fail(SimulatedCamera.ERROR_PARAMETER)
            else -> camera.fail(SimulatedCamera.ERROR_OPERATE_FAILED)
        }
    }

    /** Command 1100 (device configuration) only. */
    fun NET_DVR_GetDVRConfig(lUserID: Int, dwCommand: Int, lChannel: Int, lpOutBuffer: NET_DVR_DEVICECFG_V40): Boolean {
        if (!camera.session(lUserID)) return false
        if (dwCommand != 1100) return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        // Only these four fields are set here, where the real SDK fills in the whole device
        // configuration.
        putCString(camera.serial, lpOutBuffer.sSerialNumber)
        putCString(camera.model, lpOutBuffer.byDevTypeName)
        lpOutBuffer.dwSoftwareVersion = camera.softwareVersion
        lpOutBuffer.dwSoftwareBuildDate = camera.softwareBuildDate
        return camera.ok()
    }

    /** Writes the ability XML of [dwAbilityType] (SimulatedCamera.abilities) into [pOutBuf], zero-terminated. */
    fun NET_DVR_GetDeviceAbility(lUserID: Int, dwAbilityType: Int, pInBuf: ByteArray?, dwInLength: Int, pOutBuf: ByteArray, dwOutLength: Int): Boolean {
        if (!camera.session(lUserID)) return false
        val xml = camera.abilities[dwAbilityType] ?: return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        val bytes = xml.toByteArray(StandardCharsets.UTF_8)
        if (bytes.size + 1 > minOf(dwOutLength, pOutBuf.size)) return camera.fail(SimulatedCamera.ERROR_BUFFER_TOO_SMALL)
        System.arraycopy(bytes, 0, pOutBuf, 0, bytes.size)
        pOutBuf[bytes.size] = 0
        return camera.ok()
    }

    /** Starts a firmware upgrade from [sFileName]; it runs for SimulatedCamera.upgradeMillis. */
    fun NET_DVR_Upgrade(lUserID: Int, sFileName: String): Int = camera.startUpgrade(lUserID, sFileName)

    /** 2 while upgrading, 1 once done, -1 for an unknown handle. */
    fun NET_DVR_GetUpgradeState(lUpgradeHandle: Int): Int = camera.upgradeProgress(lUpgradeHandle).let {
        // Only 2 and 1 can come from the progress here; the real SDK also reports failed and
        // disconnected states.
        when {
            it < 0 -> -1
            it < 100 -> 2
            else -> 1
        }
    }

    fun NET_DVR_GetUpgradeProgress(lUpgradeHandle: Int): Int = camera.upgradeProgress(lUpgradeHandle)

    /** Step 1 (sending) for the first half, step 2 (writing) after; [pSubProgress] gets the progress. */
    fun NET_DVR_GetUpgradeStep(lUpgradeHandle: Int, pSubProgress: INT_PTR): Int {
        val progress = camera.upgradeProgress(lUpgradeHandle)
        if (progress < 0) return -1
        pSubProgress.iValue = progress
        return if (progress < 50) 1 else 2
    }

    fun NET_DVR_CloseUpgradeHandle(lUpgradeHandle: Int): Boolean = camera.closeUpgrade(lUpgradeHandle)

    /** Every session ends, as on a real restart. */
    fun NET_DVR_RebootDVR(lUserID: Int): Boolean {
        if (!camera.session(lUserID)) return false
        // Takes effect at once, and the camera stays reachable, unlike a real restart, which takes
        // it off the network for a while.
        camera.reboot()
        return true
    }

    companion object {
        private val instance = HCNetSDK()

        @JvmStatic
        fun getInstance(): HCNetSDK = instance
    }
}
