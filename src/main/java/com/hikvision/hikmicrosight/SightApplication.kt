/*
 * Runs once per process in Application.onCreate, in a fixed sequence on the main thread. Each step
 * hands the application to a process-wide object: the global context, the library initializer, the
 * key-store provider, MMKV, settings, scoped storage and the database.
 */
package com.hikvision.hikmicrosight

import android.app.Application
import app.security.AndroidKeyStoreProvider
import com.dalsabex.library.LibraryProviderInitializer
import com.tencent.mmkv.MMKV
import hik.common.sight.businesscommon.DatabaseManager
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.capture.ScopedStorageManager
import java.lang.ref.WeakReference

/**
 * Sets up what the screens read before the first one opens. The parts that wait for the privacy
 * agreement (analytics, crash reports, push, the cloud SDK) run later from initThirdSdk.
 */
class SightApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // A weak reference, so GlobalState holds the application without owning it.
        GlobalState.contextRef = WeakReference(this)
        // What the manifest's startup provider runs, run here too: the host doesn't start providers before
        // the app, and androidx.startup's AppInitializer keeps its first result for the whole JVM.
        LibraryProviderInitializer().create(this)
        AndroidKeyStoreProvider.install()
        // MMKV must be initialized before any MMKV instance is opened. Running it here puts it
        // ahead of the settings, storage and database steps and of every screen.
        MMKV.initialize(this)
        SettingConfig.instance.initialize(this)
        ScopedStorageManager.instance.setContext(this)
        DatabaseManager.instance.init(this)
        HiddenApiHelper.hideWarningDialog()
    }
}
