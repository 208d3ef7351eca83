/*
 * Builds the app's album, cloud and message view models and hands each the repositories it needs,
 * from one factory shared across the process. getInstance creates that factory once, with new
 * repository objects. create then checks the requested class against each known view model and
 * builds the match with the stored application and repositories. Any class it does not know raises
 * an IllegalArgumentException.
 */
package hik.pm.sight.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.common.sight.businesscommon.album.source.AlbumDataSource
import hik.common.sight.businesscommon.album.source.LocalAlbumDataSource
import hik.common.sight.businesscommon.observation.device.ObservationDeviceRepository
import hik.common.sight.businesscommon.wildcover.repository.WildCoverCameraRepository

import hik.pm.sight.album.source.RemoteAlbumRepositoryImpl
import hik.pm.sight.search.option.DefaultOption
import hik.pm.sight.search.option.Option
import hik.pm.sight.viewmodel.AlbumHorizontalViewModel
import hik.pm.sight.viewmodel.AlbumListViewModel
import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.CloudAlbumViewModel
import hik.pm.sight.viewmodel.MessageViewModel
import hik.pm.sight.viewmodel.RemoteAlbumHorizontalViewModel
import hik.pm.sight.viewmodel.RemoteAlbumViewModel

class AppViewModelFactory private constructor(
    private val application: Application,
    private val userRepository: AlbumDataSource,
    private val playbackRepository: Option,
    private val cameraRepository: hik.pm.sight.album.source.AlbumDataSource,
    private val cloudRepository: ObservationDeviceRepository,
    private val cacheRepository: WildCoverCameraRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Checks run in order and the first match wins. isAssignableFrom is true when modelClass is
     * the listed class or a supertype of it, so asking for ViewModel itself builds an
     * AlbumHorizontalViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel = when {
            modelClass.isAssignableFrom(AlbumHorizontalViewModel::class.java) -> AlbumHorizontalViewModel()
            // Gets the AlbumDataSource held as userRepository, plus the observation device and
            // wild-cover camera repositories.
            modelClass.isAssignableFrom(AlbumListViewModel::class.java) -> AlbumListViewModel(
                application, userRepository, cloudRepository,
                cacheRepository
            )
            modelClass.isAssignableFrom(RemoteAlbumViewModel::class.java) -> RemoteAlbumViewModel(
                application,
                cameraRepository
            )
            modelClass.isAssignableFrom(CloudAlbumViewModel::class.java) -> CloudAlbumViewModel(
                application,
                playbackRepository
            )
            modelClass.isAssignableFrom(RemoteAlbumHorizontalViewModel::class.java) -> RemoteAlbumHorizontalViewModel()
            modelClass.isAssignableFrom(CloudAlbumHorizontalViewModel::class.java) -> CloudAlbumHorizontalViewModel()
            modelClass.isAssignableFrom(MessageViewModel::class.java) -> MessageViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // This cast is unchecked, but the chosen branch always builds the requested class or a
        // subtype of it.
        return viewModel as T
    }

    companion object {
        /**
         * Volatile makes a factory written inside the lock visible to threads that read instance
         * without taking the lock.
         */
        @Volatile
        private var instance: AppViewModelFactory? = null

        // Double-checked locking keeps a single factory per process
        fun getInstance(application: Application): AppViewModelFactory =
            instance ?: synchronized(AppViewModelFactory::class.java) {
                // Only the first caller's application is kept; later calls return the existing
                // factory and ignore their argument.
                instance ?: AppViewModelFactory(
                    application, LocalAlbumDataSource(),
                    DefaultOption(), RemoteAlbumRepositoryImpl(),
                    ObservationDeviceRepository(),
                    WildCoverCameraRepository()
                ).also { instance = it }
            }
    }
}
