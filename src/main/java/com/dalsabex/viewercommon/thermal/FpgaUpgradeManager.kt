/*
 * Handles FPGA firmware upgrades for USB modules. It copies bundled upgrade binaries from assets
 * into an upgrade directory, parses the device's firmware and FPGA description strings into
 * UsbModuleVersionBean, and decides whether the device is supported, setting AppConfig values
 * along the way. findUpgradeFile then scans a directory for the newest binary that matches the
 * device's module id. The display helper turns six-digit versions into dotted strings. Which
 * module ids and bundled files apply depends on ViewerSettings.isDefaultEnabled. initialize must
 * run before findUpgradeFile scans getUpgradeDirectory(), so that the binaries are present.
 */
package com.dalsabex.viewercommon.thermal

import com.dalsabex.library.AppContextHolder
import com.dalsabex.library.image.FileUtils
import com.dalsabex.library.image.StorageUtils
import com.dalsabex.viewercommon.AppConfig
import com.dalsabex.viewercommon.ViewerSettings
import java.io.File
import java.io.FileNotFoundException

/**
 *描述：机芯升级功能，获取机芯版本，复制升级文件
 */
object FpgaUpgradeManager {

    // HM-TM42 系列机芯ID
    private val primaryModuleIds = listOf(
        "0953560102",
        "0953560103"
    )

    // HM-TJ 系列机芯ID
    private val secondaryModuleIds = listOf(
        "0953560101",
        "0953560104",
        "0953560105"
    )

    /**
     * Computed once, when the object is first initialized, so AppContextHolder.appContext must
     * already be set before any member of this object is touched.
     */
    private val upgradeDirectory =
        StorageUtils.getExternalFilesDirPath(AppContextHolder.appContext) + File.separator + "F2Upgrade"

    fun getUpgradeDirectory() = upgradeDirectory

    /**
     *描述：准备升级目录下的升级文件
     */
    fun initialize() = copyAssetFpgaUpgradeFiles()

    fun isSupported(firmwareVersionDesc: String, fpgaVersionDesc: String) =
        isDeviceSupported(firmwareVersionDesc, fpgaVersionDesc)

    fun findVersionBean(firmwareVersionDesc: String, fpgaVersionDesc: String) =
        parseUsbModuleVersion(firmwareVersionDesc, fpgaVersionDesc)

    /**
     *描述：复制FPGA升级文件到本地目录
     */
    fun copyAssetFpgaUpgradeFiles(){
        // The file names end in the same module ids as primaryModuleIds or secondaryModuleIds, so
        // each flag value bundles binaries only for its own list.
        val fileNames = if (ViewerSettings.isDefaultEnabled) {
            listOf(
                "HM-TM42-07RGT_0953560102_UVC_APP_020010_20230323_FPGA_023702_0953560102.bin",
                "HM-TM42-10RGT_0953560103_UVC_APP_020010_20230529_FPGA_033702_0953560103.bin",
            )
        } else {
            listOf(
                "HM-TJ32-7RF_0953560101_UVC_APP_020010_20230217_FPGA_013501_0953560101.bin",
                "HM-TJ12-3ARF_0953560104_UVC_APP_020010_20230217_FPGA_043501_0953560104.bin",
                "HM-TJ32-7RF_0953560105_UVC_APP_020010_20230217_FPGA_053501_0953560105.bin",
            )
        }
        val appContext = AppContextHolder.appContext
        fileNames.forEach {
            val assetName = "F2Upgrade/$it"
            // Each asset under F2Upgrade/ is copied to the same file name in upgradeDirectory,
            // which is the folder findUpgradeFile later scans.
            val filePath = "${upgradeDirectory}/$it"
            try {
                val copyAssetToFile = FileUtils.copyAssetToFile(appContext, assetName, filePath)
                val copyMessage = "copyAssetsFPGAUpgradeFile $copyAssetToFile $assetName"
                val pathMessage = "copyAssetsFPGAUpgradeFile filePath $filePath"
            } catch (e: FileNotFoundException) {
                val missingMessage = "copyAssetsFPGAUpgradeFile: $assetName 文件不存在，忽略"
            }
        }
    }


    /**
     *描述：根据关键字判断当前设备是否支持
     */
    fun isDeviceSupported(firmwareVersionDesc: String, fpgaVersionDesc: String): Boolean {
        // An empty FPGA description returns false before AppConfig is touched.
        if (fpgaVersionDesc.isEmpty()) {
            return false
        }
        //限制设备
        val secondBuildDateSupportSecondFPGABuild = 20220922
        val secondV2FPGANewBuild = 20221121
        // This flag-selected list only decides the final result. The AppConfig tuning below checks
        // both lists regardless of the flag, so a module from the other list still changes
        // AppConfig and then returns false.
        val moduleIds = if (ViewerSettings.isDefaultEnabled) {
            primaryModuleIds
        } else {
            secondaryModuleIds
        }
        val moduleVersionBean = parseUsbModuleVersion(firmwareVersionDesc, fpgaVersionDesc)
        if (moduleVersionBean == null) {
            return false
        } else {
            if (primaryModuleIds.contains(moduleVersionBean.moduleId)) {
                AppConfig.scaleSpacing = 50
                // For example, buildDate 20220922 gives bufferSize 102944 with isDebugMode false,
                // while 20230323 gives 201248 with true.
                if (moduleVersionBean.buildDate.toInt() <= secondBuildDateSupportSecondFPGABuild) {
                    AppConfig.refreshInterval = 8
                    AppConfig.bufferSize = 102944
                    AppConfig.isDebugMode = false
                } else {
                    AppConfig.refreshInterval = 8
                    AppConfig.bufferSize = 201248
                    AppConfig.isDebugMode = true
                }
            } else if (secondaryModuleIds.contains(moduleVersionBean.moduleId)) {
                AppConfig.scaleSpacing = 25
                // For example, 20221121 keeps refreshInterval 8 and bufferSize 102944, while
                // 20230217 switches to 11 and 206392 with isDebugMode true.
                if (moduleVersionBean.buildDate.toInt() <= secondV2FPGANewBuild) {
                    AppConfig.refreshInterval = 8
                    AppConfig.bufferSize = 102944
                    AppConfig.isDebugMode = false
                } else {
                    AppConfig.refreshInterval = 11
                    AppConfig.bufferSize = 206392
                    AppConfig.isDebugMode = true
                }
            }
        }
        // An id in neither list leaves AppConfig unchanged and also ends up here with false.
        if (!moduleIds.contains(moduleVersionBean.moduleId)) {
            val unsupportedMessage = "checkAppCanWorkWithTheDevice APP 不支持机芯 ID ${moduleVersionBean.moduleId} 的设备"
            return false
        }
        return true
    }

    /**
     *描述：获取机芯版本信息
     */
    fun parseUsbModuleVersion(firmwareVersionDesc: String, fpgaVersionDesc: String): UsbModuleVersionBean? {
        // Takes the second and third underscore-separated parts; any further parts are ignored.
        // For example, "X_020010_20230105" gives firmwareVersion 020010 and buildDate 20230105.
        // With fewer than three parts the result is null.
        val firmwareVersionSplits = firmwareVersionDesc.split("_")
        // firmware_version
        val firmwareVersion: String
        // build_date : 20230105
        val buildDate: String
        if (firmwareVersionSplits.size < 3) {
            return null
        } else {
            firmwareVersion = firmwareVersionSplits[1]
            buildDate = firmwareVersionSplits[2]
        }
        // Same rule for the FPGA string: "Y_013502_0953560101" gives fpgaVersion 013502 and
        // moduleId 0953560101.
        val fpgaVersionSplits = fpgaVersionDesc.split("_")
        // fpga_version : 013502
        val fpgaVersion: String
        // module_id : 0953560101
        val moduleId: String
        if (fpgaVersionSplits.size < 3) {
            return null
        } else {
            fpgaVersion = fpgaVersionSplits[1]
            moduleId = fpgaVersionSplits[2]
        }
        return UsbModuleVersionBean().apply {
            this.firmwareVersion = firmwareVersion
            this.fpgaVersion = fpgaVersion
            this.buildDate = buildDate
            this.moduleId = moduleId
        }
    }


    /**
     *描述：判断升级目录下是否存在固件，存在时返回该固件路径，不存在时返回空串
     */
    fun findUpgradeFile(upgradeDirPath: String, usbModuleVersion: UsbModuleVersionBean): Pair<String, String> {
        // Returns (absolute path, build date) of the best qualifying file, or ("", "") when the
        // path is not a directory or no file qualifies.
        val file = File(upgradeDirPath)
        if (file.isDirectory && file.exists()) {
            var latestFilePath: String = ""
            var latestUpgradeFile: UsbModuleVersionBean? = null
            // A null from listFiles is treated as an empty directory.
            file.listFiles()?.forEach { upgradeFile ->
                // HM-TJ32-7RF_0953560101_UVC_APP_020010_20230217_FPGA_013501_0953560101.bin
                val name = upgradeFile.name
                val fileMessage = "checkHasUpgradeFile: $name"
                val parseUpgradeFileName = parseUpgradeFileName(name)
                if (parseUpgradeFileName != null) {
                    val isNewForDevice = isNewerForDevice(usbModuleVersion, parseUpgradeFileName)
                    if (isNewForDevice) {
                        // The first qualifying file becomes the current best. A later file
                        // replaces it only if its build date is strictly later, so on a tie the
                        // first file in listFiles order wins.
                        if (latestUpgradeFile == null) {
                            latestUpgradeFile = parseUpgradeFileName
                            latestFilePath = upgradeFile.absolutePath
                        } else {
                            val newerForOther = isNewerForDevice(latestUpgradeFile, parseUpgradeFileName)
                            if (newerForOther) {
                                latestUpgradeFile = parseUpgradeFileName
                                latestFilePath = upgradeFile.absolutePath
                            }
                        }
                    }
                }
            }
            return if (latestUpgradeFile != null) {
                // The double bang is needed because latestUpgradeFile is a var captured by the
                // lambda, so Kotlin cannot smart-cast it.
                Pair(latestFilePath, latestUpgradeFile!!.buildDate)
            } else {
                Pair("", "")
            }
        } else {
            return Pair("", "")
        }
    }

    /**
     *描述：从fpga升级文件中获取信息
     */
    private fun parseUpgradeFileName(fileName: String): UsbModuleVersionBean? {
        // HM-TJ32-7RF_0953560101_UVC_APP_020010_20230217_FPGA_013501_0953560101.bin
        val split = fileName.split(".")
        // Only the text before the first dot is parsed; a name with no dot gives null.
        if (split.size < 2) return null
        // HM-TJ32-7RF_0953560101_UVC_APP_020010_20230217_FPGA_013501_0953560101
        val nameSplit = split[0].split("_")
        // Fields are read from the end, so the prefix may hold any number of underscore parts. For
        // the sample name, the last six parts are APP, 020010, 20230217, FPGA, 013501 and
        // 0953560101.
        if (nameSplit.size < 6) return null
        // APP
        val appName = nameSplit[nameSplit.size - 6]
        // 020010
        val firmwareVersion = nameSplit[nameSplit.size - 5]
        // 20230217
        val buildDate = nameSplit[nameSplit.size - 4]
        // FPGA
        val fpgaName = nameSplit[nameSplit.size - 3]
        // 013501
        val fpgaVersion = nameSplit[nameSplit.size - 2]
        // 0953560101
        val moduleId = nameSplit[nameSplit.size - 1]
        return UsbModuleVersionBean().apply {
            this.firmwareVersion = firmwareVersion
            this.fpgaVersion = fpgaVersion
            this.buildDate = buildDate
            this.moduleId = moduleId
        }
    }

    /**
     *描述：判断升级文件是否比设备固件更新
     */
    private fun isNewerForDevice(device: UsbModuleVersionBean?, file: UsbModuleVersionBean?): Boolean {
        val deviceMessage = "设备 机芯Id: ${device?.moduleId}"
        val fileMessage = "文件 机芯Id: ${file?.moduleId}"
        if (device == null) {
            return false
        }
        if (file == null) {
            return false
        }
        // Only a file for the same module id can count as newer.
        if (device.moduleId != file.moduleId) {
            return false
        }
        // An equal or older build date gives false, so the same build is never offered again.
        // Non-numeric dates throw NumberFormatException.
        if (device.buildDate.toInt() >= file.buildDate.toInt()) {
            // 版本相同和低版本不往上升了
            return false
        }
        if (device.buildDate.toInt() < file.buildDate.toInt()) {
            // 升级
            return true
        }

        return false
    }

    /**
     *描述：根据编译日期拼接固件版本
     */
    fun getUpgradeFileFirmwareVersion(firmwareVersionDesc: String, buildDate: String): String {
        // Keeps the text before the first underscore and appends the build date. For example,
        // "ABC_020010_20230105" with "20230217" gives "ABC_20230217". A string with no underscore
        // is returned unchanged.
        val split = firmwareVersionDesc.split("_")
        if (split.size < 2) return firmwareVersionDesc
        val version = "${split[0]}_${buildDate}"
        val versionMessage = "getUpgradeFileFirmwareVersion: $version"
        return version

    }

    /**
     *描述：@return Pair(firmwareVersion, fpgaVersion)
     */
    fun getVersionDisplayStrings(firmwareVersionDesc: String, fpgaVersionDesc: String): Pair<String, String> {
        // Returns ("", "") whenever either description fails to parse.
        val usbModuleVersionBean = parseUsbModuleVersion(firmwareVersionDesc, fpgaVersionDesc) ?: return Pair("", "")
        val firmwareVersion = usbModuleVersionBean.firmwareVersion
        val fpgaVersion = usbModuleVersionBean.fpgaVersion
        var firmwareVersionDisplay = ""
        var fpgaVersionDisplay = ""
        // Splits a six-digit version into pairs and drops leading zeros with toInt. For example,
        // "020010" gives V2.0.10_20230105. Any other length leaves that slot empty, and non-digits
        // throw.
        if (firmwareVersion.length == 6) {
            val v1 = firmwareVersion.substring(0, 2).toInt()
            val v2 = firmwareVersion.substring(2, 4).toInt()
            val v3 = firmwareVersion.substring(4, 6).toInt()
            firmwareVersionDisplay = "V$v1.$v2.${v3}_${usbModuleVersionBean.buildDate}"
            val firmwareMessage = "firmwareVersionDisplay: $firmwareVersionDisplay"
        }
        // fpgaVersion 013502
        if (fpgaVersion.length == 6) {
            val v1 = fpgaVersion.substring(0, 2).toInt()
            val v2 = fpgaVersion.substring(2, 4).toInt()
            val v3 = fpgaVersion.substring(4, 6).toInt()
            // The FPGA display also uses the firmware build date. For example, "013502" gives
            // V1.35.2 followed by that date.
            fpgaVersionDisplay = "V$v1.$v2.${v3}_${usbModuleVersionBean.buildDate}"
            val fpgaMessage = "fpgaVersionDisplay: $fpgaVersionDisplay"
        }
        return Pair(firmwareVersionDisplay, fpgaVersionDisplay)
    }
}
