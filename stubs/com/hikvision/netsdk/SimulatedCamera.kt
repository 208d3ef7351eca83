// Stand-in for the Wi-Fi camera itself: the one simulated camera on this machine that the camera SDK (HCNetSDK, HCNetSDKByJNA) and LAN discovery (Sadp) stand-ins talk to.
package com.hikvision.netsdk

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * State of the simulated camera. Tests set it up with [reset] (and the plain fields); the SDK
 * stand-ins read and change it. Error codes are the SDK codes the app's error texts name.
 */
object SimulatedCamera {
    const val ERROR_PASSWORD = 1
    const val ERROR_NETWORK_CONNECT = 7
    const val ERROR_PARAMETER = 17
    const val ERROR_NOT_SUPPORT = 23
    const val ERROR_OPERATE_FAILED = 29
    const val ERROR_BUFFER_TOO_SMALL = 43
    const val ERROR_USER_NOT_EXIST = 47
    const val ERROR_USER_LOCKED = 153
    const val ERROR_NOT_ACTIVATED = 250

    /** LAN discovery's own codes (the stand-in's numbering). */
    const val SADP_ERROR_NOT_FOUND = 2001
    const val SADP_ERROR_ALREADY_ACTIVATED = 2002
    const val SADP_ERROR_WEAK_PASSWORD = 2003
    const val SADP_ERROR_NOT_STARTED = 2004

    const val MAX_LOGIN_RETRIES = 5

    /** A file on the camera's card; pictures are found by FindPicture, videos by FindFile. */
    class CardFile(val name: String, val data: ByteArray, val timeMillis: Long, val video: Boolean, val thumbnail: ByteArray? = null)

    @JvmField var online = true
    @JvmField var ip = "127.0.0.1"
    @JvmField var port = 8000
    @JvmField var httpPort = 80
    @JvmField var serial = "SIMCAM0100000001234567"
    @JvmField var mac = "02:00:00:00:00:01"
    @JvmField var model = "SIM-TC01"
    @JvmField var deviceType = 0xA40400
    @JvmField var userName = "admin"
    @JvmField var activated = true
    @JvmField var password = "abcd1234"
    @JvmField var startChannel = 1
    @JvmField var channelCount = 1
    /** Firmware V1.0.0 built 24-01-01, packed as the SDK packs them. */
    @JvmField var softwareVersion = 1 shl 24
    @JvmField var softwareBuildDate = (24 shl 16) or (1 shl 8) or 1
    @JvmField var upgradeMillis = 2000L
    /** The firmware code it reports: longer than 40 characters, as a real camera's is (the app reads its 33rd to 40th characters). */
    const val FIRMWARE_CODE = "SIMTC01000000000000000000000000000000001-EN"

    // image parameters (CAMERAPARAMCFG_EX)
    @JvmField var brightness = 50
    @JvmField var contrast = 50
    @JvmField var digitalZoom = 1
    @JvmField var paletteMode = 1
    @JvmField var fusionMode = 0
    @JvmField var laserEnabled = 0
    @JvmField var laserControlMode = 0
    @JvmField var ffcCount = 0

    /** ISAPI documents by path (no query): GET answers them, PUT merges into them. */
    @JvmField val isapi = LinkedHashMap<String, String>()

    /** Ability XML by NET_DVR_GetDeviceAbility type. */
    @JvmField val abilities = HashMap<Int, String>()
    @JvmField val cardFiles = ArrayList<CardFile>()

    @JvmField @Volatile var lastError = 0
    @JvmField @Volatile var sadpLastError = 0

    private var retriesLeft = MAX_LOGIN_RETRIES
    private var nextHandle = 0
    private val sessions = HashSet<Int>()
    private val upgrades = HashMap<Int, Long>()
    /** The firmware a finished upgrade wrote, run from the next reboot: "Vx.y.z build yymmdd". */
    private var flashedVersion: String? = null

    init {
        reset()
    }

    /** Back to a fresh camera: [activated] with [password] (the password counts only once activated). */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun reset(activated: Boolean = true, password: String = "abcd1234") {
        online = true
        this.activated = activated
        this.password = if (activated) password else ""
        retriesLeft = MAX_LOGIN_RETRIES
        sessions.clear()
        upgrades.clear()
        flashedVersion = null
        softwareVersion = 1 shl 24
        softwareBuildDate = (24 shl 16) or (1 shl 8) or 1
        cardFiles.clear()
        lastError = 0
        sadpLastError = 0
        brightness = 50; contrast = 50; digitalZoom = 1; paletteMode = 1; fusionMode = 0
        laserEnabled = 0; laserControlMode = 0; ffcCount = 0
        isapi.clear()
        isapi["/ISAPI/System/deviceInfo"] = xml("DeviceInfo", "<deviceName>Simulated camera</deviceName><deviceID>sim-$serial</deviceID>" +
                "<model>$model</model><serialNumber>$serial</serialNumber><macAddress>$mac</macAddress>" +
                "<firmwareVersion>V1.0.0</firmwareVersion><firmwareReleasedDate>build 240101</firmwareReleasedDate>" +
                "<deviceType>$model</deviceType><cameraModuleVersion>V1.0.0</cameraModuleVersion>" +
                "<isSupportExportDeviceIcon>false</isSupportExportDeviceIcon>")
        isapi["/ISAPI/System/time"] = xml("Time", "<timeMode>manual</timeMode><localTime>2024-01-01T00:00:00+00:00</localTime><timeZone>CST+0:00:00</timeZone>")
        isapi["/ISAPI/System/firmwareCodeV2"] = xml("FirmwareCodeList", "<FirmwareCode><index>1</index><code>$FIRMWARE_CODE</code><version>V1.0.0</version></FirmwareCode>")
        isapi["/ISAPI/ContentMgmt/search/profile"] = xml("CMSearchProfile", "<searchProfile><maxSearchResults>100</maxSearchResults></searchProfile>")
        abilities.clear()
        abilities[1] = xml("DeviceAbility", "<HardwareCapability><AudioTalkNum>1</AudioTalkNum></HardwareCapability>")
        abilities[9] = xml("CAMERAPARA", "<ChannelList><ChannelEntry><ChannelNumber>1</ChannelNumber>" +
                "<BrightnessLevel>100</BrightnessLevel><ContrastLevel>100</ContrastLevel><DigitalZoom>1,2,4</DigitalZoom>" +
                "<PaletteMode><Range>1,2,3,4</Range></PaletteMode><FuseMode>0,1</FuseMode><GearRange>1,2</GearRange>" +
                "<isSupportGPSControl>true</isSupportGPSControl><FFCParam>true</FFCParam><LaserConfig>true</LaserConfig>" +
                "</ChannelEntry></ChannelList>")
    }

    private fun xml(root: String, body: String) =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<$root version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">$body</$root>"

    internal fun fail(code: Int): Boolean {
        lastError = code
        return false
    }

    internal fun ok(): Boolean {
        lastError = 0
        return true
    }

    /** Returns a new user handle (0 and up) or -1 with [lastError] set. */
    @Synchronized
    internal fun login(address: String, port: Int, user: String, password: String): Int {
        lastError = when {
            !online || address != ip || port != this.port -> ERROR_NETWORK_CONNECT
            !activated -> ERROR_NOT_ACTIVATED
            // The lock lasts until reset, reboot or activation restores the count; a real camera
            // unlocks by itself after a set wait.
            retriesLeft <= 0 -> ERROR_USER_LOCKED
            user != userName || password != this.password -> {
                retriesLeft--
                ERROR_PASSWORD
            }
            else -> 0
        }
        if (lastError != 0) return -1
        retriesLeft = MAX_LOGIN_RETRIES
        sessions.add(nextHandle)
        return nextHandle++
    }

    internal val retryLoginTime get() = retriesLeft

    /** True when [handle] is logged in; else false with [ERROR_USER_NOT_EXIST]. */
    @Synchronized
    internal fun session(handle: Int): Boolean = if (online && handle in sessions) ok() else fail(ERROR_USER_NOT_EXIST)

    @Synchronized
    internal fun logout(handle: Int): Boolean = session(handle) && sessions.remove(handle)

    /** Sets the first password of a camera not yet activated; returns 0 or the SADP error. */
    @Synchronized
    internal fun activate(newPassword: String): Int = when {
        !online -> SADP_ERROR_NOT_FOUND
        activated -> SADP_ERROR_ALREADY_ACTIVATED
        newPassword.length !in 8..16 || newPassword.all { it.isDigit() } || newPassword.all { it.isLetter() } -> SADP_ERROR_WEAK_PASSWORD
        else -> {
            activated = true
            password = newPassword
            retriesLeft = MAX_LOGIN_RETRIES
            0
        }
    }

    @Synchronized
    internal fun reboot() {
        sessions.clear()
        retriesLeft = MAX_LOGIN_RETRIES
        val v = flashedVersion?.let { Regex("V(\\d+)\\.(\\d+)\\.(\\d+) build (\\d\\d)(\\d\\d)(\\d\\d)").find(it)?.groupValues } ?: return
        softwareVersion = (v[1].toInt() shl 24) or (v[2].toInt() shl 16) or v[3].toInt()
        softwareBuildDate = (v[4].toInt() shl 16) or (v[5].toInt() shl 8) or v[6].toInt()
        flashedVersion = null
    }

    @Synchronized
    internal fun startUpgrade(handle: Int, path: String): Int {
        if (!session(handle)) return -1
        if (!File(path).isFile) {
            fail(ERROR_PARAMETER)
            return -1
        }
        val id = upgrades.size + 1
        upgrades[id] = System.currentTimeMillis()
        // A package starts with the version it carries; it runs once the camera restarts.
        flashedVersion = File(path).bufferedReader().use { it.readLine() }
        return id
    }

    /** 0..100, or -1 for an unknown upgrade handle. */
    @Synchronized
    internal fun upgradeProgress(id: Int): Int {
        val start = upgrades[id] ?: return -1.also { fail(ERROR_PARAMETER) }
        if (upgradeMillis <= 0) return 100
        // Progress here depends only on the time since the start; a real upgrade follows the file
        // transfer and the flash write.
        return ((System.currentTimeMillis() - start) * 100 / upgradeMillis).coerceAtMost(100).toInt()
    }

    @Synchronized
    internal fun closeUpgrade(id: Int): Boolean = if (upgrades.remove(id) != null) ok() else fail(ERROR_PARAMETER)

    /**
     * Answers one ISAPI request ("GET /ISAPI/...?query" with an optional body) from [isapi]:
     * GET/POST read the document, PUT merges the body's fields into it (or stores it), DELETE
     * drops it. Returns (success, reply); a failure's reply is the ResponseStatus text.
     */
    @Synchronized
    internal fun isapi(handle: Int, request: String, body: String?): Pair<Boolean, String> {
        val parts = request.trim().split(Regex("\\s+"))
        val method = parts.getOrElse(0) { "" }
        val url = parts.getOrElse(1) { "" }
        val path = url.substringBefore('?')
        val json = "format=json" in url
        if (!session(handle)) return false to status(path, json, 4, "Invalid Operation", "notLogin")
        val stored = isapi[path]
        return when (method) {
            "GET", "POST" -> if (stored != null) ok() to stored else {
                fail(ERROR_NOT_SUPPORT)
                false to status(path, json, 4, "Invalid Operation", "notSupport")
            }
            "PUT" -> {
                if (path == "/ISAPI/ContentMgmt/storageFile/delete" && body != null) deleteCardFiles(body)
                isapi[path] = if (stored == null || body == null) body.orEmpty() else merge(stored, body)
                ok() to status(path, json, 1, "OK", "ok")
            }
            "DELETE" -> {
                isapi.remove(path)
                ok() to status(path, json, 1, "OK", "ok")
            }
            else -> {
                fail(ERROR_PARAMETER)
                false to status(path, json, 4, "Invalid Operation", "methodNotAllowed")
            }
        }
    }

    /** Removes the card files a storageFile/delete request names (a video may be named with another suffix). */
    private fun deleteCardFiles(body: String) {
        com.google.gson.JsonParser.parseString(body).asJsonObject["fileUrlList"].asJsonArray
            .map { it.asJsonObject["fileUrl"].asString }
            .forEach { url -> cardFiles.removeAll { it.name.equals(url, true) || it.name.substringBefore('.').equals(url.substringBefore('.'), true) } }
    }

    private fun status(path: String, json: Boolean, code: Int, text: String, sub: String): String = if (json) {
        JsonObject().apply {
            addProperty("requestURL", path)
            addProperty("statusCode", code)
            addProperty("statusString", text)
            addProperty("subStatusCode", sub)
            if (code != 1) {
                addProperty("errorCode", code)
                addProperty("errorMsg", sub)
            }
        }.toString()
    } else {
        xml("ResponseStatus", "<requestURL>$path</requestURL><statusCode>$code</statusCode><statusString>$text</statusString><subStatusCode>$sub</subStatusCode>")
    }

    /** JSON: the body's members replace the stored ones; XML: each leaf element of the body replaces the stored one. */
    private fun merge(stored: String, body: String): String {
        if (stored.trimStart().startsWith("{") && body.trimStart().startsWith("{")) {
            val into = JsonParser.parseString(stored).asJsonObject
            JsonParser.parseString(body).asJsonObject.entrySet().forEach { (k, v) -> into.add(k, v) }
            return into.toString()
        }
        var merged = stored
        Regex("<(\\w+)>([^<]*)</\\1>").findAll(body).forEach { m ->
            val tag = m.groupValues[1]
            val leaf = Regex("<$tag>[^<]*</$tag>")
            if (leaf.containsMatchIn(merged)) merged = leaf.replaceFirst(merged, Regex.escapeReplacement(m.value))
        }
        return merged
    }

    /** The card file named [name], with or without its extension. */
    @Synchronized
    internal fun cardFile(name: String): CardFile? =
            cardFiles.firstOrNull { it.name == name } ?: cardFiles.firstOrNull { it.name.substringBefore('.') == name.substringBefore('.') }
}
