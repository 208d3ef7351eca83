/*
 * Holds the state of a horizontal remote album view: the album list LiveData, album name, current
 * page, and orientation and full-screen flags. Setting isLandscape or isFullScreenMode notifies
 * BR.screenMode, so bindings re-read isLandscapeWindowed and isPortrait.
 */
package hik.pm.sight.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.viewmodel2.ObservableViewModel
import hik.pm.sight.BR
import app.log.Logger

class RemoteAlbumHorizontalViewModel : ObservableViewModel() {

    var currentPage = 0
    val albumListLiveData = MutableLiveData<Resource<ObservableArrayList<VideoCaptureViewModel>>>()
    var isFullScreenMode = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.screenMode)
        }
    val albumName = ObservableField<String>()
    var isLandscape = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.screenMode)
        }
    var isSelectable: Boolean = false

    /**
     * True only in landscape outside full screen; logs both flags on each call.
     */
    fun isLandscapeWindowed(): Boolean {
        Logger.d("RemoteAlbumHorizontalViewModel", "isLandscape: $isLandscape  isFullScreenMode: $isFullScreenMode")
        return isLandscape && !isFullScreenMode
    }

    /**
     * Full screen counts as neither portrait nor windowed landscape.
     */
    val isPortrait: Boolean
        get() = !isLandscape && !isFullScreenMode

    /**
     * On clearing, each listed item is set to not playing, visible and not loading; nothing
     * happens when the LiveData holds no value or no data.
     */
    override fun onCleared() {
        super.onCleared()
        albumListLiveData.value?.data?.forEach { item ->
            item.playing.set(false)
            item.visible.set(true)
            item.loading.set(false)
        }
    }

    companion object SelectionChangedListener
}
