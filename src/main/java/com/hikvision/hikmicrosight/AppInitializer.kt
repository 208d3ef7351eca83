/*
 * Starts the app's SDKs and storage at launch and moves older settings into their newer stores.
 * initThirdSdk first runs a fixed sequence on the caller's thread, so that MMKV and the database
 * are ready before the saved device list is converted. It then hands the remaining setup to a
 * coroutine on the IO dispatcher. That coroutine copies MMKV values into the "app_update"
 * preferences, starts analytics, crash reporting, the download client and network and Wi-Fi
 * handling, and sets the recording flag on the first run in the process.
 */
package com.hikvision.hikmicrosight

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dalsabex.library.image.AppUtils
import com.dalsabex.library.image.StorageUtils
import com.hikvision.b_sight_setting.utils.fromDeviceInfo
import com.hikvision.netsdk.HCNetSDK
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.utils.HookUtils
import hik.common.sight.businesscommon.utils.LanguageUtils
import hik.common.sight.businesscommon.utils.MMKVUtils
import hik.common.sight.businesscommon.utils.NetStateChangeReceiver
import hik.common.sight.businesscommon.utils.NetworkManager
import hik.common.sight.businesscommon.utils.isAgreePrivacy
import hik.common.sight.businesscommon.wifi.WifiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger

/**
 * Process-wide flag, so only the first initThirdSdk coroutine in a process sets
 * GlobalState.recordingEnabled, and later calls skip that step.
 */
private var firstLaunch = true

fun initLogger(context: Context) {
    try {
        // Logging is turned on only for a debuggable build; a failure here is printed and startup
        // goes on.
        Logger.setEnabled(AppUtils.isDebuggable(context))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun initThirdSdk(application: Application) {
    HCNetSDK.getInstance().NET_DVR_Init()
    initLogger(application)
    // Must run before any MMKV access, including migrateMmkvToSharedPrefs and putIntCompat in the
    // coroutine below.
    MMKV.initialize(application)
    ScopedStorageManager.instance.setContext(application)
    // The database is set up before convertSharePreferencesToDatabase, which writes devices
    // through the repository.
    DatabaseManager.instance.init(application)
    convertSharePreferencesToDatabase()

    // Everything below runs off the caller's thread, so initThirdSdk returns before these services
    // are ready; a failed migration is printed and does not stop the later steps.
    GlobalScope.launch(Dispatchers.IO) {
        try {
            migrateMmkvToSharedPrefs(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Analytics.instance.initAnalytics(application)//初始化数据分析
        setupBugly(application)   //注册crash服务
        initHttpClient(application)  //初始化网络
        HookUtils.hookNet(application.applicationContext)
        // The change receiver is registered only when initNetworkManager returns false.
        if (!NetworkManager.INSTANCE.initNetworkManager(application.applicationContext)) { //对已有网络的处理
            NetStateChangeReceiver.registerReceiver(application.applicationContext)
        }
        WifiHelper.getInstance().initWifi(application.applicationContext) //初始化WIFI
        WildCoverManager.instance.initSdkOnly(application)


        if (firstLaunch) {
            firstLaunch = false
            GlobalState.recordingEnabled = LanguageUtils.isCNHans(LanguageUtils.getSysPreferredLocale())
        }

    }
}

private fun setupBugly(context: Context) {
    val strategy = CrashReport.UserStrategy(context).apply {
        setDeviceID("com.example.sight")
    }
    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)

}

private fun initHttpClient(application: Application) {
    // Each download uses 15-second connect and read timeouts, and the count adapter returns 1 for
    // every task, so a file is fetched over one connection.
    FileDownloader.setupOnApplicationOnCreate(application)
        .connectionCreator(FileDownloadUrlConnection.Creator(
        FileDownloadUrlConnection.Configuration().connectTimeout(15_000).readTimeout(15_000)
    ))
        .connectionCountAdapter { _, _, _, _ -> 1 }
        .commit()
}

private fun migrateMmkvToSharedPrefs(context: Context) {
    // Without privacy consent the function returns at once and copies nothing.
    if (!isAgreePrivacy()) return
    val mmkv = MMKV.defaultMMKV()
    val sp = context.getSharedPreferences("app_update", Context.MODE_PRIVATE)
    val editor = sp.edit()
    val keys = mmkv.allKeys()
    keys?.forEach {
        "initSPDataImportFromMMKV: $it"
        // Each value is written under the same key with the type MMKVUtils.getObjectValue returns;
        // values of any other type are skipped.
        when (val cache = MMKVUtils.getObjectValue(mmkv, it)) {
            is Boolean -> {
                editor.putBoolean(it, cache)
                "initSPDataImportFromMMKV: $it $cache"
            }
            is Int -> {
                //改成boolean存的key放在下方
                editor.putIntCompat(it,cache)
                "initSPDataImportFromMMKV: $it $cache"
            }
            is Long -> {
                editor.putLong(it, cache)
                "initSPDataImportFromMMKV: $it $cache"
            }
            is Float -> {
                editor.putFloat(it, cache)
                "initSPDataImportFromMMKV: $it $cache"
            }
            is Double -> {
                // SharedPreferences has no double type, so the value is narrowed to float and may
                // lose precision, e.g. 1.23456789 becomes about 1.2345679.
                editor.putFloat(it, cache.toFloat())
                "initSPDataImportFromMMKV: $it $cache"
            }
            is String -> {
                editor.putString(it, cache)
                "initSPDataImportFromMMKV: $it $cache"
            }
            else -> {
                "initSPDataImportFromMMKV: else $it $cache"
            }
        }
    }
    // apply saves the whole batch in one asynchronous write, so the preferences may not be on disk
    // yet when this function returns.
    editor.apply()
}

/**
 * 将MMKV中以Int存储的值按key转换类型后写入SharedPreferences
 */
private fun SharedPreferences.Editor.putIntCompat(key:String,cache:Int){
    // Keys listed here hold flags stored in MMKV as ints: 1 becomes true and any other value
    // becomes false, e.g. VIEWER_SHOW_CURSOR = 0 is written as false.
    val bCache = arrayOf(
        //Int -> boolean
        "PurchaseTipNotNotice",
        "VIEWER_COMPASS_ENABLE",
        "VIEWER_IS_DUAL_FUSE_MODE",
        "VIEWER_SHOW_CURSOR",
        "VIEWER_SHOW_CURSOR_LOCK",
        "VIEWER_SHOW_VIS_VIEW",
        "VIEWER_GUIDE_2_1_2",
        "FUSE_VIS_CONFIG"
    )
    //Int -> float
    val fCache = arrayOf(
        "FUSE_VIS_SCALE"
    )
    val mmkv = MMKV.defaultMMKV()
    // Converted keys are removed from MMKV so a later migration no longer sees them as ints; keys
    // kept as plain ints stay in MMKV.
    if (bCache.contains(key)){
        this.putBoolean(key, cache.toInt()==1)
        mmkv.remove(key)
    }else if (fCache.contains(key)){
        this.putFloat(key, cache.toFloat())
        mmkv.remove(key)
    }else
        this.putInt(key, cache)
}

/**
 * Moves each device kept in SettingConfig into the database through ObservationDeviceRepository;
 * the callback copies type, password, versions, display name and the deleted flag from the
 * converted device onto the stored one.
 */
private fun convertSharePreferencesToDatabase() {
    Logger.i("MainActivity", "sharePreferenceConvertDataBase")
    SettingConfig.instance.deviceInfoList.forEach { deviceInfo ->
        val spDevice = fromDeviceInfo(deviceInfo)
        ObservationDeviceRepository().addDevice(spDevice) { databaseDevice ->
            databaseDevice.devType = spDevice.devType
            databaseDevice.password = spDevice.password
            databaseDevice.version = spDevice.version
            databaseDevice.otherName = spDevice.otherName
            databaseDevice.fpgaVersion = spDevice.fpgaVersion
            databaseDevice.deleted = spDevice.deleted
        }
    }
    // The old list is then replaced with an empty one, so a later call has nothing left to add.
    SettingConfig.instance.deviceInfoList = ArrayList()

}
