// Stand-in for the vendor USB SDK's F2 module helper: one simulated thermal module behind the USB device the system lists.
package com.dalsabex.f2module

import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Size
import com.dalsabex.modulelib.UsbModuleInfo
import com.dalsabex.modulelib.model.ChannelState
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.model.RecordInfo
import com.google.gson.Gson
import com.hcusbsdk.Interface.FStreamCallBack
import com.hcusbsdk.Interface.USB_FRAME_INFO
import io.binary.BinarySerializer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * The module answers only once opened on an attached USB device (vendor 0x2BDF) the app may use.
 * It keeps what it is given, streams 256x192 frames (header, YUYV picture; raw temperatures too
 * once its firmware is dated after 20220922) of a warm spot moving over a 22 °C scene, and takes
 * upgrade files for its own module ID.
 */
object F2UsbModuleHelper {
    private const val WIDTH = 256
    private const val HEIGHT = 192
    private const val HEADER_SIZE = 4636
    private const val AMBIENT = 22f
    private const val SPOT = 36.5f

    private val gson = Gson()
    private var opened = false
    private val moduleId = "0953560103"
    private var firmwareVersion = "V2.0.10_020010_20220922"
    private var hardwareVersion = "FPGA_033701_$moduleId"
    private var pendingVersions: Pair<String, String>? = null

    private var brightness = 50
    private var contrast = 50
    private var enhancement = RecordInfo()
    private var videoAdjust = ModeState()
    private var thermometry = HotspotInfo()
    private var freezeFrames = 0

    private var streamThread: Thread? = null
    @Volatile private var upgradeState: Pair<Int?, Int?> = Pair(null, null)

    private fun <T> copy(value: T, type: Class<T>): T = gson.fromJson(gson.toJson(value), type)

    @Synchronized
    fun openUsbDevice(context: Context): Boolean {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        opened = usbManager.deviceList.values.any { it.vendorId == 0x2BDF && usbManager.hasPermission(it) }
        return opened
    }

    fun USB_Logout(): Boolean {
        stopStreamPreview()
        synchronized(this) {
            val wasOpen = opened
            opened = false
            return wasOpen
        }
    }

    @Synchronized
    fun USB_GetSystemDeviceInfo(): UsbModuleInfo? = if (!opened) null else UsbModuleInfo(
        serialNumber = "SIM00000001",
        deviceName = "Thermal Module",
        deviceType = "USB thermal module",
        deviceID = "SIM-$moduleId",
        firmwareVersion = firmwareVersion,
        hardwareVersion = hardwareVersion
    )

    fun USB_GetSystemHardwareServer(): ChannelState =
        ChannelState(listOf(ChannelState.NetworkInterface("127.0.0.1")), 8080)

    @Synchronized fun USB_GetImageBrightNess() = brightness
    @Synchronized fun USB_SetImageBrightNess(value: Int): Boolean = opened.also { if (it) brightness = value.coerceIn(0, 100) }
    @Synchronized fun USB_GetImageContrast() = contrast
    @Synchronized fun USB_SetImageContrast(value: Int): Boolean = opened.also { if (it) contrast = value.coerceIn(0, 100) }
    @Synchronized fun USB_GetImageEnhancement() = copy(enhancement, RecordInfo::class.java)
    @Synchronized fun USB_SetImageEnhancement(value: RecordInfo): Boolean =
        opened.also { if (it) enhancement = copy(value, RecordInfo::class.java) }
    @Synchronized fun USB_GetImageVideoAdjust() = copy(videoAdjust, ModeState::class.java)
    @Synchronized fun USB_SetImageVideoAdjust(value: ModeState): Boolean =
        opened.also { if (it) videoAdjust = copy(value, ModeState::class.java) }
    @Synchronized fun USB_GetThermometryBasicParam() = copy(thermometry, HotspotInfo::class.java)

    /**
     * 1 when taken, 0 while the module is closed.
     */
    @Synchronized
    fun USB_SetThermometryBasicParam(value: HotspotInfo): Int {
        if (!opened) return 0
        thermometry = copy(value, HotspotInfo::class.java)
        return 1
    }

    /**
     * The shutter closes for a moment: the next frames come frozen.
     */
    @Synchronized
    fun USB_SetImageManualCorrect(): Boolean = opened.also { if (it) freezeFrames = 3 }

    /**
     * 1 when the stream started; -1 while the module is closed. Frames come at 25 a second until
     * stopStreamPreview.
     */
    fun startStreamPreview(callback: FStreamCallBack, size: Size, offsetY: Int, scaleMode: Int): Int {
        if (!opened) return -1
        stopStreamPreview()
        val thread = Thread {
            var frameNumber = 0
            try {
                while (!Thread.currentThread().isInterrupted) {
                    val frame = buildFrame(frameNumber++)
                    callback.invoke(1, USB_FRAME_INFO(frame, frame.size))
                    Thread.sleep(40)
                }
            } catch (e: InterruptedException) {
                // stopped
            }
        }
        synchronized(this) { streamThread = thread }
        thread.start()
        return 1
    }

    fun stopStreamPreview() {
        val thread = synchronized(this) { streamThread.also { streamThread = null } } ?: return
        thread.interrupt()
        if (thread !== Thread.currentThread()) thread.join(1000)
    }

    /**
     * Firmware dated after 20220922 sends the raw temperatures before the picture.
     */
    private fun frameSize(): Int =
        if (firmwareVersion.split("_")[2].toInt() > 20220922) 201248 else 102944

    @Synchronized
    private fun buildFrame(number: Int): ByteArray {
        val temps = FloatArray(WIDTH * HEIGHT)
        val spotX = WIDTH * 3 / 8 + (number * 3) % (WIDTH / 4)
        val spotY = HEIGHT / 2
        for (y in 0 until HEIGHT) for (x in 0 until WIDTH) {
            val d2 = ((x - spotX) * (x - spotX) + (y - spotY) * (y - spotY)).toFloat()
            temps[y * WIDTH + x] = AMBIENT + (SPOT - AMBIENT) * Math.exp(-d2 / 200.0).toFloat() + 0.01f * y
        }
        val header = IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE()
        val size = frameSize()
        header.dwHeaderSize = HEADER_SIZE
        header.dwStreamLen = size - HEADER_SIZE
        header.streamRtDataInfoS.dwLen = 4 + WIDTH * HEIGHT * 2
        header.rtYuvDataInfoS.dwLen = WIDTH * HEIGHT * 2
        header.rtYuvDataInfoS.dwFrmNum = number
        header.streamFsSuppleInfoTemp.dwIsFreezedata = if (freezeFrames > 0) 1 else 0
        if (freezeFrames > 0) freezeFrames--
        fillOutcome(header.ifrRealtimeTmOutcomeUploadInfo, temps)
        header.temp_measure_cfg.apply {
            temp_ctrl_cfg.enable = if (thermometry.isEnabled) 1 else 0
            temp_ctrl_cfg.enviro_temp = AMBIENT
            agc_param.lowTemperature = temps.min()
            agc_param.highTemperature = temps.max()
            paletteMode = enhancement.value
        }
        val frame = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        frame.put(BinarySerializer.serialize(header, ByteOrder.LITTLE_ENDIAN))
        frame.position(HEADER_SIZE + 4)
        if (size == 201248) temps.forEach { frame.putShort(((it + 100f) * 10f).roundToInt().toShort()) }
        // YUYV picture: grey from the temperature, shifted by brightness and scaled by contrast.
        val low = temps.min()
        val span = temps.max() - low
        for (i in temps.indices) {
            val level = (temps[i] - low) / span - 0.5f
            val y = (128 + level * 255 * contrast / 50f + (brightness - 50) * 2.55f).roundToInt().coerceIn(0, 255)
            frame.put(y.toByte()).put(128.toByte())
        }
        return frame.array()
    }

    /**
     * Whole-picture max, min and average with their spots (0-1000), and the centre box K1.
     */
    private fun fillOutcome(out: IFR_INFO.IFR_REALTIME_TM_UPLOAD_INFO, temps: FloatArray) {
        val maxIndex = temps.indices.maxBy { temps[it] }
        val minIndex = temps.indices.minBy { temps[it] }
        out.u32TempMode = thermometry.tempMode
        out.enumTempUnit = 1
        out.fDistance = 1f
        out.fRefTemp = AMBIENT
        out.fEmissionRate = 0.96f
        out.fMaxTmp = temps[maxIndex]
        out.fMinTmp = temps[minIndex]
        out.fAvrTmp = temps.average().toFloat()
        listOf(maxIndex, minIndex).forEachIndexed { i, index ->
            out.ifrPointArr[i].x = index % WIDTH * 1000 / WIDTH
            out.ifrPointArr[i].y = index / WIDTH * 1000 / HEIGHT
        }
        val box = out.ifrOutcomeInfoArr[0]
        val boxTemps = (HEIGHT / 4 until HEIGHT * 3 / 4).flatMap { y ->
            (WIDTH / 4 until WIDTH * 3 / 4).map { x -> temps[y * WIDTH + x] }
        }
        box.enable = 1
        box.regionld = 1
        box.regiontype = 1
        box.emissionRate = out.fEmissionRate
        box.maxTmp = boxTemps.max()
        box.minTmp = boxTemps.min()
        box.avrTmp = boxTemps.average().toFloat()
        box.points[0].x = 250
        box.points[0].y = 250
        box.points[1].x = 750
        box.points[1].y = 750
        out.boxNum = 1
        out.total = 1
    }

    /**
     * Takes the package when its name carries this module's ID (else state 5), then reports
     * (2, transfer %), (6, flash %) and (1, 100). The new versions count after USB_SetSystemReboot.
     */
    fun USB_Upgrade(path: String): Boolean {
        val file = File(path)
        val parts = file.name.substringBefore(".").split("_")
        if (!file.isFile || parts.size < 6 || parts.last() != moduleId) {
            upgradeState = Pair(5, 0)
            return false
        }
        upgradeState = Pair(2, 0)
        Thread {
            val size = file.length().coerceAtLeast(1)
            var sent = 0L
            file.inputStream().use { input ->
                val chunk = ByteArray(8192)
                while (true) {
                    val n = input.read(chunk)
                    if (n < 0) break
                    sent += n
                    upgradeState = Pair(2, (sent * 100 / size).toInt())
                    Thread.sleep(5)
                }
            }
            for (percent in 0..100 step 20) {
                upgradeState = Pair(6, percent)
                Thread.sleep(5)
            }
            val n = parts.size
            pendingVersions = Pair("V2.0.10_${parts[n - 5]}_${parts[n - 4]}", "FPGA_${parts[n - 2]}_$moduleId")
            upgradeState = Pair(1, 100)
        }.start()
        return true
    }

    fun USB_GetUpgradeState(): Pair<Int?, Int?> = upgradeState

    /**
     * Restarts the module: the stream stops, it must be opened again, and an upgraded package
     * now runs.
     */
    fun USB_SetSystemReboot(): Boolean {
        USB_Logout()
        synchronized(this) {
            pendingVersions?.let {
                firmwareVersion = it.first
                hardwareVersion = it.second
            }
            pendingVersions = null
            upgradeState = Pair(null, null)
        }
        return true
    }
}
