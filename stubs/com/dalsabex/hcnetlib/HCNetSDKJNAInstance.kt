// Stand-in for the Wi-Fi camera SDK's JNA library instance (com.dalsabex.hcnetlib): the calls read and write the callers' JNA memory and are answered by the one simulated camera, SimulatedCamera.
package com.dalsabex.hcnetlib

import com.hikvision.netsdk.SimulatedCamera
import com.hikvision.netsdk.SimulatedCamera.CardFile
import com.sun.jna.Pointer
import com.sun.jna.Structure
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.TimeZone

/**
 * Every call is answered at once from SimulatedCamera state, so no network session, event callback
 * or background transfer ever takes place here, unlike in the real SDK.
 */
object HCNetSDKJNAInstance {
    @JvmStatic
    fun getInstance(): HCNetSDKByJNA = SimulatedSdk
}

private object SimulatedSdk : HCNetSDKByJNA {
    private const val GET_CAMERAPARAMCFG_EX = 3368
    private const val SET_CAMERAPARAMCFG_EX = 3369
    private const val MANUAL_FFC = 3411
    private const val PLAY_START = 1
    private const val FIND_SUCCESS = 1000
    private const val FIND_NO_MORE = 1003
    private const val FIND_EXCEPTION = 1004

    /** The size of the 40-byte private header the camera puts before a downloaded video. */
    private const val VIDEO_HEADER = 40

    private val camera = SimulatedCamera
    private var nextHandle = 1
    private val alarms = HashSet<Int>()
    private val finds = HashMap<Int, Iterator<CardFile>>()
    private val downloads = HashMap<Int, Pair<CardFile, String>>()
    private val downloadPos = HashMap<Int, Int>()

    private fun <T : Structure> T.readFrom(p: Pointer): T {
        pointer.write(0, p.getByteArray(0, size()), 0, size())
        read()
        return this
    }

    private fun Structure.writeTo(p: Pointer) {
        write()
        p.write(0, pointer.getByteArray(0, size()), 0, size())
    }

    private fun text(bytes: ByteArray, charset: String = "UTF-8"): String {
        val end = bytes.indexOf(0.toByte()).let { if (it < 0) bytes.size else it }
        return String(bytes, 0, end, charset(charset))
    }

    private fun putText(text: String, into: ByteArray, charset: String = "UTF-8") {
        val bytes = text.toByteArray(charset(charset))
        into.fill(0)
        System.arraycopy(bytes, 0, into, 0, minOf(bytes.size, into.size - 1))
    }

    /** NET_DVR_TIME is read and written in UTC, as the app's millisTimeToNetSDKTime fills it. */
    private fun millis(t: HCNetSDKByJNA.NET_DVR_TIME): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond)
        timeInMillis
    }

    private fun setTime(t: HCNetSDKByJNA.NET_DVR_TIME, millis: Long) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        timeInMillis = millis
        t.dwYear = get(Calendar.YEAR)
        t.dwMonth = get(Calendar.MONTH) + 1
        t.dwDay = get(Calendar.DAY_OF_MONTH)
        t.dwHour = get(Calendar.HOUR_OF_DAY)
        t.dwMinute = get(Calendar.MINUTE)
        t.dwSecond = get(Calendar.SECOND)
    }

    override fun NET_DVR_GetLastError(): Int = camera.lastError

    override fun NET_DVR_Login_V40(pLoginInfo: Pointer, lpDeviceInfo: Pointer): Int {
        val info = HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO().readFrom(pLoginInfo)
        val handle = camera.login(text(info.sDeviceAddress), info.wPort.toInt() and 0xFFFF, text(info.sUserName), text(info.sPassword))
        if (handle >= 0) {
            HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40().apply {
                putText(camera.serial, struDeviceV30.sSerialNumber)
                struDeviceV30.byStartChan = camera.startChannel.toByte()
                struDeviceV30.byChanNum = camera.channelCount.toByte()
                byCharEncodeType = 0
                byRetryLoginTime = camera.retryLoginTime
            }.writeTo(lpDeviceInfo)
        }
        return handle
    }

    override fun NET_DVR_GetDVRConfig(lUserID: Int, dwCommand: Int, lChannel: Int, lpOutBuffer: Pointer, dwOutBufferSize: Int, lpBytesReturned: IntByReference?): Boolean {
        if (!camera.session(lUserID)) return false
        // Only GET_CAMERAPARAMCFG_EX is served and lChannel is ignored; the real SDK answers many
        // configuration commands, but here every other command fails with ERROR_NOT_SUPPORT.
        if (dwCommand != GET_CAMERAPARAMCFG_EX) return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        val cfg = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
        if (dwOutBufferSize < cfg.size()) return camera.fail(SimulatedCamera.ERROR_BUFFER_TOO_SMALL)
        cfg.dwSize = cfg.size()
        cfg.struVideoEffect.byBrightnessLevel = camera.brightness.toByte()
        cfg.struVideoEffect.byContrastLevel = camera.contrast.toByte()
        cfg.byDigitalZoom = camera.digitalZoom.toByte()
        cfg.byPaletteMode = camera.paletteMode.toByte()
        cfg.byFusionMode = camera.fusionMode.toByte()
        cfg.struLaserParam.byEnabled = camera.laserEnabled.toByte()
        cfg.struLaserParam.byControlMode = camera.laserControlMode.toByte()
        cfg.writeTo(lpOutBuffer)
        lpBytesReturned?.value = cfg.size()
        return camera.ok()
    }

    override fun NET_DVR_SetDVRConfig(lUserID: Int, dwCommand: Int, lChannel: Int, lpInBuffer: Pointer, dwInBufferSize: Int): Boolean {
        if (!camera.session(lUserID)) return false
        if (dwCommand != SET_CAMERAPARAMCFG_EX) return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        val cfg = HCNetSDKByJNA.NET_DVR_CAMERAPARAMCFG_EX()
        if (dwInBufferSize < cfg.size()) return camera.fail(SimulatedCamera.ERROR_PARAMETER)
        cfg.readFrom(lpInBuffer)
        camera.brightness = cfg.struVideoEffect.byBrightnessLevel.toInt() and 0xFF
        camera.contrast = cfg.struVideoEffect.byContrastLevel.toInt() and 0xFF
        camera.digitalZoom = cfg.byDigitalZoom.toInt()
        camera.paletteMode = cfg.byPaletteMode.toInt()
        camera.fusionMode = cfg.byFusionMode.toInt()
        camera.laserEnabled = cfg.struLaserParam.byEnabled.toInt()
        camera.laserControlMode = cfg.struLaserParam.byControlMode.toInt()
        return camera.ok()
    }

    /** ISAPI passthrough: the request line from lpRequestUrl, the body from lpInBuffer, the reply into lpOutBuffer (or lpStatusBuffer on failure). */
    override fun NET_DVR_STDXMLConfig(lUserID: Int, lpInputParam: HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT, lpOutputParam: HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT): Boolean {
        val url = lpInputParam.lpRequestUrl?.let { text(it.getByteArray(0, lpInputParam.dwRequestUrlLen)) }
                ?: return camera.fail(SimulatedCamera.ERROR_PARAMETER)
        val body = lpInputParam.lpInBuffer?.takeIf { lpInputParam.dwInBufferSize > 0 }
                ?.let { String(it.getByteArray(0, lpInputParam.dwInBufferSize), StandardCharsets.UTF_8).trimEnd('\u0000') }
        val (success, reply) = camera.isapi(lUserID, url, body)
        val error = camera.lastError
        val bytes = reply.toByteArray(StandardCharsets.UTF_8)
        val (buffer, size) = if (success) lpOutputParam.lpOutBuffer to lpOutputParam.dwOutBufferSize
        else lpOutputParam.lpStatusBuffer to lpOutputParam.dwStatusSize
        if (buffer != null && bytes.size < size) {
            buffer.write(0, bytes, 0, bytes.size)
            buffer.setByte(bytes.size.toLong(), 0)
            if (success) lpOutputParam.dwReturnedXMLSize = bytes.size
        } else if (success) {
            return camera.fail(SimulatedCamera.ERROR_BUFFER_TOO_SMALL)
        }
        camera.lastError = error
        return success
    }

    @Synchronized
    override fun NET_DVR_SetupAlarmChan_V41(lUserID: Int, lpSetupParam: Pointer?): Int {
        if (!camera.session(lUserID)) return -1
        // The handle is only recorded, so no alarm is ever delivered on it, whereas the real SDK
        // pushes alarms to the registered message callback.
        return nextHandle++.also { alarms.add(it) }
    }

    @Synchronized
    override fun NET_DVR_CloseAlarmChan_V30(lAlarmHandle: Int): Boolean =
            if (alarms.remove(lAlarmHandle)) camera.ok() else camera.fail(SimulatedCamera.ERROR_PARAMETER)

    override fun NET_DVR_RemoteControl(lUserID: Int, dwCommand: Int, lpInBuffer: Pointer?, dwInBufferSize: Int): Boolean {
        if (!camera.session(lUserID)) return false
        if (dwCommand != MANUAL_FFC) return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        camera.ffcCount++
        return camera.ok()
    }

    /** A picture by name, or its thumbnail for "name.THM" (the picture itself when it has none). */
    override fun NET_DVR_GetPicture_V30(lUserID: Int, sDVRFileName: Pointer, sSavedFileBuf: Pointer, dwBufLen: Int, lpdwRetLen: Pointer): Boolean {
        // lUserID is never checked here, so an unknown or logged-out user still gets the file; the
        // real SDK rejects an invalid user ID.
        val name = sDVRFileName.getString(0, "GBK")
        val thumbnail = name.endsWith(".THM")
        val file = camera.cardFile(name.removeSuffix(".THM")) ?: return camera.fail(SimulatedCamera.ERROR_OPERATE_FAILED)
        val data = if (thumbnail) file.thumbnail ?: file.data else file.data
        if (data.size > dwBufLen) return camera.fail(SimulatedCamera.ERROR_BUFFER_TOO_SMALL)
        sSavedFileBuf.write(0, data, 0, data.size)
        lpdwRetLen.setInt(0, data.size)
        return camera.ok()
    }

    @Synchronized
    private fun startFind(lUserID: Int, video: Boolean, from: HCNetSDKByJNA.NET_DVR_TIME, to: HCNetSDKByJNA.NET_DVR_TIME): Int {
        if (!camera.session(lUserID)) return -1
        val range = millis(from)..millis(to)
        val found = synchronized(camera) { camera.cardFiles.filter { it.video == video && it.timeMillis in range } }
        return nextHandle++.also { finds[it] = found.iterator() }
    }

    @Synchronized
    private fun nextFound(lFindHandle: Int): CardFile? {
        val it = finds[lFindHandle] ?: return null
        return if (it.hasNext()) it.next() else null
    }

    override fun NET_DVR_FindPicture(lUserID: Int, pFindParam: Pointer): Int {
        val param = HCNetSDKByJNA.NET_DVR_FIND_PICTURE_PARAM().readFrom(pFindParam)
        return startFind(lUserID, false, param.struStartTime, param.struStopTime)
    }

    override fun NET_DVR_FindNextPicture_V40(lFindHandle: Int, lpFindData: Pointer): Int {
        if (lFindHandle !in finds) return FIND_EXCEPTION.also { camera.fail(SimulatedCamera.ERROR_PARAMETER) }
        // Results are ready at once, so the real SDK's still-searching status is never returned.
        val file = nextFound(lFindHandle) ?: return FIND_NO_MORE
        HCNetSDKByJNA.NET_DVR_FIND_PICTURE_V40().apply {
            putText(file.name, sFileName, "GBK")
            setTime(struTime, file.timeMillis)
            dwFileSize = file.data.size
        }.writeTo(lpFindData)
        return FIND_SUCCESS
    }

    @Synchronized
    override fun NET_DVR_CloseFindPicture(lFindHandle: Int): Boolean =
            if (finds.remove(lFindHandle) != null) camera.ok() else camera.fail(SimulatedCamera.ERROR_PARAMETER)

    override fun NET_DVR_FindFile_V40(lUserID: Int, pFindCond: Pointer): Int {
        val cond = HCNetSDKByJNA.NET_DVR_FILECOND_V40().readFrom(pFindCond)
        return startFind(lUserID, true, cond.struStartTime, cond.struStopTime)
    }

    override fun NET_DVR_FindNextFile_V40(lFindHandle: Int, lpFindData: Pointer): Int {
        if (lFindHandle !in finds) return FIND_EXCEPTION.also { camera.fail(SimulatedCamera.ERROR_PARAMETER) }
        val file = nextFound(lFindHandle) ?: return FIND_NO_MORE
        HCNetSDKByJNA.NET_DVR_FINDDATA_V40().apply {
            putText(file.name, sFileName, "GBK")
            setTime(struStartTime, file.timeMillis)
            setTime(struStopTime, file.timeMillis)
            dwFileSize = file.data.size
        }.writeTo(lpFindData)
        return FIND_SUCCESS
    }

    override fun NET_DVR_FindClose_V30(lFindHandle: Int): Boolean = NET_DVR_CloseFindPicture(lFindHandle)

    @Synchronized
    override fun NET_DVR_GetFileByName(lUserID: Int, sDVRFileName: Pointer, sSavedFileName: Pointer): Int {
        // lUserID is ignored here as well.
        val file = camera.cardFile(sDVRFileName.getString(0, "GBK"))
        if (file == null) {
            camera.fail(SimulatedCamera.ERROR_OPERATE_FAILED)
            return -1
        }
        return nextHandle++.also { downloads[it] = file to sSavedFileName.getString(0, "UTF-8") }
    }

    /** Start (code 1) writes the whole file, after its 40-byte private header, to the local path. */
    @Synchronized
    override fun NET_DVR_PlayBackControl_V40(lPlayHandle: Int, dwControlCode: Int, lpInBuffer: Pointer?, dwInLen: Int, lpOutBuffer: Pointer?, lpOutLen: IntByReference?): Boolean {
        val (file, path) = downloads[lPlayHandle] ?: return camera.fail(SimulatedCamera.ERROR_PARAMETER)
        if (dwControlCode != PLAY_START) return camera.fail(SimulatedCamera.ERROR_NOT_SUPPORT)
        // The whole file is written at once on the start command, and progress then jumps straight
        // to 100; the real SDK downloads in the background while the polled progress rises.
        File(path).apply { parentFile?.mkdirs() }.writeBytes(ByteArray(VIDEO_HEADER) + file.data)
        downloadPos[lPlayHandle] = 100
        return camera.ok()
    }

    @Synchronized
    override fun NET_DVR_GetDownloadPos(lFileHandle: Int): Int =
            if (lFileHandle in downloads) downloadPos[lFileHandle] ?: 0 else -1.also { camera.fail(SimulatedCamera.ERROR_PARAMETER) }

    @Synchronized
    override fun NET_DVR_StopGetFile(lFileHandle: Int): Boolean {
        downloadPos.remove(lFileHandle)
        return if (downloads.remove(lFileHandle) != null) camera.ok() else camera.fail(SimulatedCamera.ERROR_PARAMETER)
    }
}
