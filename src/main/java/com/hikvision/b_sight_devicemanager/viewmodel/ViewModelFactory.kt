/*
 * Creates this module's view models and hands each one the repository or setting object it needs.
 * The factory itself is shared as a single process-wide instance. obtain builds that instance on
 * its first call, with repositories that run on AsyncTask's thread pool. As a result, every view
 * model that takes a repository gets the same repository objects. create matches the requested
 * class against a fixed list and throws for any other class.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hikvision.b_sight_devicemanager.data.DeviceUpdateRepository
import com.hikvision.b_sight_devicemanager.data.FirmwareUpdateRepositoryImpl
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.device.viewmodel.DeviceViewModel
import hik.common.sight.businesscommon.devicesetting.DeviceApi
import hik.common.sight.businesscommon.devicesetting.DeviceSettingRepoImpl
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.businesscommon.observation.LocalObservationDeviceViewModel
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.viewmodel2.ActiveViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceLoginViewModel
import hik.common.sight.businesscommon.viewmodel2.DeviceSearchViewModel
import hik.common.sight.businesscommon.sadp.SearchDeviceRepository
import hik.common.sight.businesscommon.callback.LocalWildCoverDeviceViewModel
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository

/**
 * The private constructor leaves obtain as the only way to get a factory.
 */
class ViewModelFactory private constructor(
    private val application: Application,
    private val loginRepository: LoginRepository,
    private val dataStore: DeviceApi,
    private val deviceRepository: DeviceUpdateRepository,
    private val configProvider: SettingConfig,
    private val networkClient: ObservationDeviceRepository,
    private val deviceLoader: WildCoverCameraRepository,
    private val taskExecutor: SearchDeviceRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T is unchecked but holds, because each branch builds a class that the requested
     * class is assignable from.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Cases are tried in order with isAssignableFrom, so the first listed class that equals
        // the request or extends it wins. For example, asking for ViewModel::class.java returns a
        // DeviceUpdateInfoViewModel. Each call builds a new instance.
        return when {
            modelClass.isAssignableFrom(DeviceUpdateInfoViewModel::class.java) ->
                DeviceUpdateInfoViewModel(observationDeviceRepository = networkClient) as T

            modelClass.isAssignableFrom(ProgressViewModel::class.java) ->
                ProgressViewModel() as T

            // Built with the shared firmware update repository, the setting config and the
            // application.
            modelClass.isAssignableFrom(FirmwareUpdateViewModel::class.java) ->
                FirmwareUpdateViewModel(deviceRepository, configProvider, application) as T

            modelClass.isAssignableFrom(DeviceManagerViewModel::class.java) ->
                DeviceManagerViewModel() as T

            modelClass.isAssignableFrom(DeviceViewModel::class.java) ->
                DeviceViewModel() as T

            modelClass.isAssignableFrom(LocalObservationDeviceViewModel::class.java) ->
                LocalObservationDeviceViewModel() as T

            modelClass.isAssignableFrom(LocalWildCoverDeviceViewModel::class.java) ->
                LocalWildCoverDeviceViewModel() as T

            // Built with no arguments; its flags come from GlobalState when it is constructed.
            modelClass.isAssignableFrom(ObservationDeviceViewModel::class.java) ->
                ObservationDeviceViewModel() as T

            modelClass.isAssignableFrom(DeviceSearchViewModel::class.java) ->
                DeviceSearchViewModel(taskExecutor) as T

            modelClass.isAssignableFrom(DeviceLoginViewModel::class.java) ->
                DeviceLoginViewModel(settingConfig = configProvider) as T

            modelClass.isAssignableFrom(ActiveViewModel::class.java) ->
                ActiveViewModel(loginRepository) as T

            modelClass.isAssignableFrom(DeviceSetViewModel::class.java) ->
                DeviceSetViewModel(dataStore) as T

            else -> throw IllegalArgumentException(
                "Unknown ViewModel class: ${modelClass.name}"
            )
        }
    }

    companion object {
        /**
         * Volatile, so a thread that reads instance outside the lock sees a fully built factory.
         */
        @Volatile
        private var instance: ViewModelFactory? = null

        fun obtain(application: Application): ViewModelFactory {
            // The fast path skips the lock once the instance is set. The second check inside the
            // lock stops two threads from each building a factory.
            return instance ?: synchronized(ViewModelFactory::class.java) {
                // Only the application from the first call is kept; the argument is ignored once
                // the instance exists.
                instance ?: ViewModelFactory(
                    application = application,
                    loginRepository = LoginRepository(AsyncTask.THREAD_POOL_EXECUTOR),
                    dataStore = DeviceSettingRepoImpl(AsyncTask.THREAD_POOL_EXECUTOR),
                    deviceRepository = FirmwareUpdateRepositoryImpl(AsyncTask.THREAD_POOL_EXECUTOR),
                    configProvider = SettingConfig.getLazyInstance(),
                    networkClient = ObservationDeviceRepository(),
                    deviceLoader = WildCoverCameraRepository(),
                    taskExecutor = SearchDeviceRepository(AsyncTask.THREAD_POOL_EXECUTOR)
                ).also { instance = it }
            }
        }
    }
}
