/*
 * Drives a device firmware upgrade from the phone. It matches a stored update record to the
 * selected firmware code and compares version strings. It then downloads the package with
 * FileDownloader under a foreground notification, checks its MD5, and hands the local path and
 * login to the repository to start the upgrade. currentLocalDeviceInfo is the shared record that
 * download, validation, reset, retry and upgrade all read and change, so setLocalUpdateInfo or
 * checkLocalFirmware must run first. Results reach the UI through LiveData: upgradeCheckResult
 * after the check, upgradeEvent when storage blocks a download, and the two switchMap results once
 * their request values are set.
 */
package com.hikvision.b_sight_devicemanager.viewmodel2

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.hikvision.b_sight_devicemanager.R
import com.hikvision.b_sight_devicemanager.data.DeviceUpdateRepository
import com.hikvision.b_sight_devicemanager.data.UpdateModel
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.FileDownloader
import hik.common.sight.businesscommon.DataResource
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.LocalFileUtils
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.entry.LocalDeviceUpdateInfo
import hik.common.sight.businesscommon.entry.LoginInfoModel
import hik.common.sight.businesscommon.ktx.FirmwareCode
import hik.common.sight.businesscommon.ktx.FirmwareCodeList
import hik.common.sight.businesscommon.observation.device.ObservationDevice
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger

class FirmwareUpdateViewModel(
    private val firmwareUpdateRepository: DeviceUpdateRepository,
    private val settingConfig: SettingConfig,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * getApplication() returns the instance given to AndroidViewModel, so this is the constructor
     * argument; it supplies strings, system services and the notification context.
     */
    private val application: Application = getApplication()

    /**
     * Its code picks the record in checkLocalFirmware, and its version is the comparison base
     * there.
     */
    private var firmwareCode: FirmwareCode? = null

    /**
     * Reading it before setLocalUpdateInfo or a match in checkLocalFirmware throws
     * UninitializedPropertyAccessException; startDownload, startUpgrade, resetDownloadState,
     * retryDownload and getLocalUpdateInfo all depend on it.
     */
    private lateinit var currentLocalDeviceInfo: LocalDeviceUpdateInfo

    private lateinit var firmwarePath: String

    /**
     * These flags are plain state for the screens; checkLocalFirmware writes progress, and nothing
     * else here acts on them.
     */
    private var upgrading: Boolean = false

    private var downloadNeeded: Boolean = false

    private var progress: Int = 0

    private var forceUpdate: Boolean = false

    private var loginInfo: LoginInfoModel? = null

    private val upgradeCheckResult: MutableLiveData<Event<Boolean>> = MutableLiveData()

    private val downloadProgress = MutableLiveData<Int>()

    /**
     * Id returned by FileDownloader in startDownload; cancelDownload and resetDownloadState pause
     * by it, and it stays -1 until a download has started.
     */
    private var downloadId = -1

    private val upgradeEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    private val upgradeRequest: MutableLiveData<Pair<String, LoginInfoModel>> = MutableLiveData()

    /**
     * For each new upgradeRequest value this runs queryUpdateInfo(localPath, login) and forwards
     * the repository's LiveData; being a MediatorLiveData, it only reacts while observed, so the
     * query runs once getUpdateModelResult has an active observer, using the latest request.
     */
    private val updateModelResult: LiveData<Event<DataResource<UpdateModel>>> =
        upgradeRequest.switchMap { input ->
            firmwareUpdateRepository.queryUpdateInfo(input.first, input.second)
        }

    private val firmwareCodeRequest: MutableLiveData<Int> = MutableLiveData()

    /**
     * Same pattern for firmware codes: each value set by requestFirmwareCodes, a device type
     * there, is passed to queryFirmwareCodes.
     */
    private val firmwareCodeListResult: LiveData<Event<DataResource<FirmwareCodeList>>> =
        firmwareCodeRequest.switchMap { loginHandler ->
            firmwareUpdateRepository.queryFirmwareCodes(loginHandler)
        }

    /**
     * Copies the current localUrl onto every saved update entry with the same firmcode, so entries
     * sharing a package see the same path, including the empty path written by clearLocalPackage.
     */
    private fun updateMatchingLocalUrls() {
        settingConfig.getDeviceUpdateList().forEach {
            if (it.firmcode == currentLocalDeviceInfo.firmcode) {
                it.localUrl = currentLocalDeviceInfo.localUrl
            }
        }
    }

    /**
     * Fills an empty localUrl from the server URL mapping, then downloads serverUrl to that exact
     * file path (false means the path is a file, not a directory) with at most 300 progress
     * callbacks and speed sampled every 400 ms; the task id is returned. The passed record is
     * mutated, and in startDownload it is currentLocalDeviceInfo.
     */
    private fun downloadPackage(currentLocalDeviceInfo: LocalDeviceUpdateInfo, fileDownloadListener: FileDownloadListener): Int {
        if (currentLocalDeviceInfo.localUrl.isEmpty()) {
            currentLocalDeviceInfo.localUrl = resolveLocalUrl()
        }
        Logger.e("FirmwareUpdateViewModel", "localUpdateInfo: $currentLocalDeviceInfo")

        // This is a global library switch, so logging stays on for every later task too.
        FileDownloadLog.NEED_LOG = true

        return FileDownloader.getImpl()
            .create(currentLocalDeviceInfo.serverUrl)
            .setPath(currentLocalDeviceInfo.localUrl, false)
            .setCallbackProgressTimes(300)
            .setMinIntervalUpdateSpeed(400)
            .setListener(fileDownloadListener)
            .start()
    }

    /**
     * retryDownload passes the old path as the argument, evaluated before the field is emptied
     * here, so the file at that old path is still the one deleted.
     */
    private fun clearLocalPackage(localUrl: String?) {
        currentLocalDeviceInfo.localUrl = ""
        updateMatchingLocalUrls()
        val file = File(localUrl)
        file.delete()
    }

    /**
     * Maps the server URL to a path in the app's firmware storage; the !! throws
     * NullPointerException when no path comes back for that URL.
     */
    private fun resolveLocalUrl(): String {
        Logger.e("FirmwareUpdateViewModel", "currentLocalDeviceInfo: $currentLocalDeviceInfo")
        return ScopedStorageManager.getInstance().getFirmwarePath(currentLocalDeviceInfo.serverUrl)!!
    }

    /**
     * A missing file counts as 0 bytes; otherwise the size is what available() reports on a
     * freshly opened stream.
     */
    @Throws(Exception::class)
    private fun readFileSize(file: File): Long {
        var size: Long = 0
        if (file.exists()) {
            val fis = FileInputStream(file)
            size = fis.available().toLong()
            fis.close()
        } else {
            Logger.d("获取文件大小", "文件不存在!")
        }
        return size
    }

    @Throws(Exception::class)
    private fun getDirectorySize(file: File): Long {
        var size: Long = 0
        // listFiles returns null for a non-directory or on an I/O error, so such a folder
        // contributes 0.
        val fileList = file.listFiles()
        if (fileList != null) {
            for (fileSize in fileList) {
                size += if (fileSize.isDirectory) {
                    getDirectorySize(fileSize)
                } else {
                    readFileSize(fileSize)
                }
            }
        }
        return size
    }


    private fun buildDownloadNotification(): Notification {
        val builder = NotificationCompat.Builder(application.applicationContext, "notification_channel")
        val manager = application.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // From Android O a notification needs its channel, so it is created before building;
        // repeating the call with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("notification_channel", "name", NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }
        return builder
            .setSmallIcon(R.drawable.notificationIcon)
            .setContentTitle(application.getString(R.string.notificationTitle))
            .setContentText(application.getString(R.string.notificationContent))
            .build()
    }

    /**
     * Turns "a.b.c" into a*1000000 + b*1000 + c, so "1.2.3" gives 1002003. Fewer than three parts or a
     * non-numeric part gives 0.
     */
    private fun parseVersionCode(version: String): Int {
        return try {
            val versionSplit = version.split(".")
            val versionFirst = versionSplit[0].toInt()
            val versionSecond = versionSplit[1].toInt()
            val versionThird = versionSplit[2].toInt()
            versionFirst * 1_000_000 + versionSecond * 1_000 + versionThird
        } catch (e: Exception) {
            Logger.d("FirmwareUpdateViewModel", "getVersionCode exception $e")
            0
        }
    }

    /**
     * True only when the device has a server URL and MD5, its update version is newer than its
     * current version (spaces removed), and a file already exists at the path mapped from that
     * URL; the file's MD5 is not checked here.
     */
    fun hasLocalFirmware(device: ObservationDevice) = device.run {
        when {
            serverUrl.isNullOrBlank() || md5.isNullOrBlank() -> false
            !isNewerVersion(
                version?.replace(" ", ""),
                updateVersion?.replace(" ", "")
            ) -> false
            else -> {
                val firmwareAbsPath =
                    ScopedStorageManager.getInstance().getFirmwarePath(serverUrl!!)
                firmwareAbsPath?.run {
                    File(this).exists()
                } ?: false
            }
        }
    }

    fun isDownloadNeeded() = downloadNeeded

    fun isUpgrading() = upgrading

    /**
     * 判断版本是不是更高，构建日期是不是比较新
     */
    fun isNewerVersion(currentDeviceVersion: String?, serverVersion: String?): Boolean {
        Logger.d("FirmwareUpdateViewModel", "currentDeviceVersion: $currentDeviceVersion serverVersion:$serverVersion")
        var isNewerVersionDateResult = false
        // malformed version strings are treated as not newer
        try {
            // Splitting on "V" and "build" turns "V1.2.3build230101" into ["", "1.2.3", "230101"],
            // so index 1 is the dotted version and index 2 the build. Against "V1.2.4build220101"
            // the codes are 1002003 < 1002004, so true without reading builds.
            val serverList = serverVersion?.split("V", "build")

            val currentDeviceList = currentDeviceVersion?.split("V", "build")

            Logger.d("FirmwareUpdateViewModel", "currentDeviceList: $currentDeviceList serverList:$serverList")

            // A null current version skips the block and leaves false; a null server version makes
            // serverVersionCode null, which each branch below treats as not newer.
            currentDeviceList?.run {
                val serverVersionCode = serverList?.run {
                    parseVersionCode(serverList[1])
                }
                val currentVersionCode = currentDeviceList[1].run {
                    parseVersionCode(this)
                }
                Logger.d("FirmwareUpdateViewModel", "currentVersionCode $currentVersionCode serverVersionCode $serverVersionCode")
                when {
                    serverVersionCode?.run {
                        serverVersionCode > currentVersionCode
                    } ?: false -> {
                        // run is inline, so this return leaves isNewerVersion itself.
                        return true
                    }

                    serverVersionCode?.run {
                        serverVersionCode == currentVersionCode
                    } ?: false -> {
                        // Equal codes include two unparsable versions, since parseVersionCode maps
                        // each to 0; the builds then decide, and only a strictly larger server
                        // build counts.
                        val serverBuildDate = serverList?.run {
                            serverList[2].toInt()
                        }
                        val currentVersionBuildDate = currentDeviceList[2].toInt()

                        Logger.d("FirmwareUpdateViewModel", "currentDeviceBuildDate $currentVersionBuildDate serverVersionBuildDate $serverBuildDate")
                        when {
                            serverBuildDate?.run {
                                currentVersionBuildDate < serverBuildDate
                            } ?: false -> {
                                isNewerVersionDateResult = true
                            }

                            else -> isNewerVersionDateResult = false
                        }
                    }

                    else -> isNewerVersionDateResult = false
                }
            }
        } catch (e: Exception) {
        }
        return isNewerVersionDateResult
    }

    fun cancelDownload() {
        FileDownloader.getImpl().pause(downloadId)
    }

    fun setForceUpdate(isForceUpdate: Boolean) {
        forceUpdate = isForceUpdate
    }


    fun setFirmwareCode(code: FirmwareCode?) {
        firmwareCode = code
    }

    fun setFirmwarePath(path: String) {
        firmwarePath = path
    }

    /**
     * Takes the first record whose firmcode equals the selected code and makes it current. Posts
     * false when no record matches, the check says not newer, or the record has no server URL;
     * otherwise true is posted later from a coroutine, after the remote size is read.
     */
    fun checkLocalFirmware(localDeviceUpdates: List<LocalDeviceUpdateInfo>) {
        val localDeviceInfo = localDeviceUpdates.find { it.firmcode == this.firmwareCode?.code }
        localDeviceInfo?.run {
            setLocalUpdateInfo(this)
            Logger.d("FirmwareUpdateViewModel", "isLocalFirmwareAvailable currentLocalDeviceINfo: $currentLocalDeviceInfo")

            val currentDeviceVersion = this.version?.replace(" ", "")
            val serverVersionNumber = firmwareCode?.version?.replace(" ", "")

            // Arguments go in as (firmwareCode version, record version), so the record's version
            // plays the server side: true means the record is newer than firmwareCode.version.
            val hasNewerVersion = isNewerVersion(serverVersionNumber, currentDeviceVersion)

            if (hasNewerVersion) {
                when {
                    currentLocalDeviceInfo.serverUrl.isEmpty() -> {
                        GlobalState.setHasCameraList(false)
                        postUpgradeStatus(false)
                    }

                    else -> {
                        // localUrl is remapped every time, even when already set, and the second
                        // argument only reaches the log. A matching MD5 just raises the global
                        // flag; the size fetch and the true result follow either way.
                        currentLocalDeviceInfo.localUrl = resolveLocalUrl()
                        val prepared = isLocalPackageValid(currentLocalDeviceInfo, true)
                        if (prepared) {
                            Logger.d("FirmwareUpdateViewModel", "isLocalFirmwareAvailable currentLocalDeviceINfo: $currentLocalDeviceInfo")
                            GlobalState.setHasCameraList(true)
                        }

                        CoroutineScope(Dispatchers.Default).launch {
                            // this@run is the matched record, the same object as
                            // currentLocalDeviceInfo. Its remote Content-Length becomes progress
                            // (0 if the request failed) before true is posted.
                            val fileSize = getNetFirmwareSize(this@run.serverUrl)
                            fileSize.collect {
                                setProgress(it)
                                postUpgradeStatus(true)
                            }
                        }
                    }
                }
            } else {
                postUpgradeStatus(false)
            }
        } ?: run {
            Logger.e("FirmwareUpdateViewModel", "查找不到版本信息 $firmwareCode  ${firmwareCode?.code}")
            postUpgradeStatus(false)
        }
    }

    fun setLocalUpdateInfo(localUpdateInfo: LocalDeviceUpdateInfo) {
        this.currentLocalDeviceInfo = localUpdateInfo
    }

    /**
     * postValue works from any thread, such as the Default coroutine above; several posts before
     * the main thread runs deliver only the last.
     */
    fun postUpgradeStatus(status: Boolean) {
        upgradeCheckResult.postValue(Event(status))
    }

    fun setDownloadNeeded(needed: Boolean) {
        downloadNeeded = needed
    }

    fun setLoginInfo(loginInfo: LoginInfoModel?) {
        this.loginInfo = loginInfo
    }

    fun setUpgrading(upgrading: Boolean) {
        this.upgrading = upgrading
    }

    fun setProgress(progress: Int) {
        this.progress = progress
    }

    fun startDownload(fileDownloadListener: FileDownloadListener) {

        val instance = ScopedStorageManager.getInstance()
        val directorySize = getDirectorySize(instance.firmwareDir)

        // A folder over 1048576000 bytes (1000 MiB) or isLowOnSpace(512) posts upgradeEvent and
        // starts nothing.
        if (directorySize > 1048576000L || instance.isLowOnSpace(512)) {
            upgradeEvent.postValue(Event(Unit))
            return
        }

        downloadId = downloadPackage(currentLocalDeviceInfo, fileDownloadListener)

        Logger.e("FirmwareUpdateViewModel", "currentDownloadId:$downloadId")

        // Passed as the foreground notification id; resetDownloadState and retryDownload remove
        // that notification with stopForeground(true).
        val requestDownloadPermissionCode = 20123
        FileDownloader.getImpl().startForeground(requestDownloadPermissionCode, buildDownloadNotification())
    }

    fun startUpgradeWithLoginInfo(): Boolean {
        // Without stored login info this returns false and changes nothing.
        loginInfo?.let {
            return startUpgrade(it)
        }
        return false
    }

    fun startUpgrade(loginInfo: LoginInfoModel): Boolean {
        Logger.d("FirmwareUpdateViewModel", "startUpgrade $currentLocalDeviceInfo")
        // Only a package whose MD5 matches the record is handed on; setting value must happen on
        // the main thread and feeds the queryUpdateInfo switchMap. Otherwise the global flag is
        // cleared.
        val prepared = isLocalPackageValid(currentLocalDeviceInfo)
        if (prepared) {
            upgradeRequest.value = Pair(currentLocalDeviceInfo.localUrl, loginInfo)
        } else {
            GlobalState.setHasCameraList(false)
        }
        return prepared
    }

    /**
     * Pauses the task, drops the foreground notification and deletes the partial file at localUrl
     * plus ".temp"; a finished file at localUrl itself stays.
     */
    fun resetDownloadState() {
        FileDownloader.getImpl().pause(downloadId)
        FileDownloader.getImpl().stopForeground(true)

        val file = File(currentLocalDeviceInfo.localUrl + ".temp")
        if (file.exists()) {
            Logger.d("FirmwareUpdateViewModel", "file exist")
            file.delete()
        }
    }

    fun clearRepository() {
        firmwareUpdateRepository.queryUpdateState()
    }

    /**
     * stopForeground runs here and again inside resetDownloadState. A complete file with a
     * matching MD5 counts as success; otherwise the record and matching settings entries lose the
     * path and the file is deleted, so the next downloadPackage call maps the path again.
     */
    fun retryDownload(): Boolean {
        FileDownloader.getImpl().stopForeground(true)
        resetDownloadState()
        val dowloadState = isLocalPackageValid(currentLocalDeviceInfo)
        return if (dowloadState) {
            GlobalState.setHasCameraList(true)
            true
        } else {
            clearLocalPackage(currentLocalDeviceInfo.localUrl)
            false
        }
    }

    /**
     * The MD5 strings are compared ignoring hex case; isXiaomiDevice only appears in the log.
     */
    fun isLocalPackageValid(updateInfo: LocalDeviceUpdateInfo, isXiaomiDevice: Boolean = false): Boolean {
        val localFilePath = updateInfo.localUrl
        val localFileMd5 = LocalFileUtils.md5ForPath(localFilePath)
        Logger.d("DevicePackageDownloadViewModel", "Md5 localFile:$localFileMd5  serviceMd5:${updateInfo.md5} $isXiaomiDevice")
        return localFileMd5.equals(updateInfo.md5, ignoreCase = true)
    }

    fun getFirmwareCode() = firmwareCode

    fun getLocalUpdateInfo() = currentLocalDeviceInfo

    fun getFirmwareCodeList(): LiveData<Event<DataResource<FirmwareCodeList>>> {
        return firmwareCodeListResult
    }

    fun requestFirmwareCodes(deviceType: Int) {
        firmwareCodeRequest.value = deviceType
    }

    /**
     * Returns the firmcode of the first saved entry whose language matches ignoring case and whose
     * devType equals deviceType, or "" when none does.
     */
    fun findFirmwareCode(deviceType: String, languageCode: String): String {
        val findItem =
            settingConfig.getDeviceUpdateList().find { languageCode.equals(it.language, true) && it.devType == deviceType }
        findItem?.let {
            return it.firmcode
        }
        return ""

    }

    /**
     * A saved last device language wins; otherwise the first locale's country decides, so a zh_CN
     * locale gives "CN" and "00000002", while zh_TW or en_US give "00000001".
     */
    fun getLanguageCode(resources: Resources): String {
        return when {
            settingConfig.getLastTimeDeviceLanguage().isEmpty() -> {
                val language: String = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        val locales = resources.configuration.locales
                        locales[0]
                    }

                    else -> {
                        resources.configuration.locale
                    }
                }.country
                if (language.equals("cn", true)) "00000002" else "00000001"
            }

            else -> {
                settingConfig.getLastTimeDeviceLanguage()
            }
        }
    }

    /**
     * Returns 0 for a null or blank URL, an unmapped URL or a missing file; otherwise the file
     * length converted to Int.
     */
    fun getLocalFileSize(serverUrl: String?): Int {
        var fileSize = 0
        if (serverUrl?.isNotBlank() == true) {
            val firmwareAbsPath =
                ScopedStorageManager.getInstance().getFirmwarePath(serverUrl)

            firmwareAbsPath?.run {
                val file = File(firmwareAbsPath)
                if (file.exists()) {
                    fileSize = file.length().toInt()
                } else {
                    return 0
                }
            }
        }
        return fileSize
    }

    fun getLoginInfo() = loginInfo

    /**
     * The request runs on the IO dispatcher and the size is read before the Flow is built, so the
     * Flow only replays one value. Asking for the identity encoding keeps Content-Length the raw
     * byte count; contentLength is -1 when the header is absent, and any exception yields 0. Only
     * the read timeout is set, to 5000 ms.
     */
    suspend fun getNetFirmwareSize(url: String): Flow<Int> = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Accept-Encoding", "identity")
            connection.readTimeout = 5000
            connection.connect()
            Logger.e("FirmwareUpdateViewModel", connection.contentLength.toString())
            flowOf(connection.contentLength)
        } catch (e: Exception) {
            Logger.e("FirmwareUpdateViewModel", e.toString())
            flowOf(0)
        }
    }

    fun getProgress() = progress

    /**
     * Fires when startDownload refuses to start because of storage limits.
     */
    fun getUpgradeEvent(): MutableLiveData<Event<Unit>> {
        return upgradeEvent
    }

    fun getUpdateModelResult(): LiveData<Event<DataResource<UpdateModel>>> {
        return updateModelResult
    }

    fun isForceUpdate() = forceUpdate

    /**
     * Exposed as MutableLiveData; postUpgradeStatus is its writer here, called from
     * checkLocalFirmware.
     */
    fun getUpgradeCheckResult() = upgradeCheckResult

    companion object {
    }
}
