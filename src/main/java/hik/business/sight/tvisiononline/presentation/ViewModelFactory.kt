/*
 * Creates the module's view models on request from ViewModelProvider, sharing one LoginRepository
 * among all of them. Each created view model gets fresh repositories that run on AsyncTask's
 * thread pool. The factory itself is a process-wide singleton, built lazily on the first
 * getInstance call.
 */
package hik.business.sight.tvisiononline.presentation

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.business.sight.tvisiononline.data.online.OnlineRepoImpl
import hik.business.sight.tvisiononline.devicesetting.DeviceSettingViewModel
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.devicesetting.DeviceSettingRepoImpl
import hik.common.sight.businesscommon.login.LoginRepository
import hik.common.sight.businesscommon.permission.PermissionViewModel

/** Builds the live-preview view models (OnlineFragment asks for it with getInstance). */
class ViewModelFactory private constructor(private val loginRepository: LoginRepository) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(OnlineViewModel::class.java) ->
            OnlineViewModel(OnlineRepoImpl(AsyncTask.THREAD_POOL_EXECUTOR), LocalAlbumDataSource(), loginRepository) as T
        modelClass.isAssignableFrom(DeviceSettingViewModel::class.java) ->
            DeviceSettingViewModel(DeviceSettingRepoImpl(AsyncTask.THREAD_POOL_EXECUTOR), loginRepository) as T
        modelClass.isAssignableFrom(PermissionViewModel::class.java) -> PermissionViewModel() as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

    companion object {
        @Volatile
        private var instance: ViewModelFactory? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is set, and
         * the second read under the lock stops two first callers from each building a factory.
         */
        fun getInstance(application: Application): ViewModelFactory =
            instance ?: synchronized(ViewModelFactory::class.java) {
                instance ?: ViewModelFactory(LoginRepository(AsyncTask.THREAD_POOL_EXECUTOR)).also { instance = it }
            }
    }
}
