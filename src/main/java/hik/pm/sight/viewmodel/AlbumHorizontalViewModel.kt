/*
 * Holds the state of a horizontal album screen: a Resource-wrapped list of item view models, an
 * editing flag, a title and a position. Changing fullScreen or landscape notifies BR.screenMode so
 * bound layouts re-evaluate. When the ViewModel is cleared, every loaded item has its selection,
 * visibility and editing flags reset.
 */
package hik.pm.sight.viewmodel

import androidx.databinding.ObservableField
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.viewmodel2.ObservableViewModel
import hik.pm.sight.BR
import app.log.Logger

class AlbumHorizontalViewModel : ObservableViewModel() {

    val items = MutableLiveData<Resource<ObservableArrayList<AlbumItemViewModel>>>()
    val editing = MutableLiveData<Boolean>(false)
    val title = ObservableField<String>()
    var position: Int = 0
    // 是否全屏模式
    var fullScreen = false
        set(value) {
            field = value
            // Fired on every assignment, even when the value is unchanged.
            notifyPropertyChanged(BR.screenMode)
        }
    var landscape = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.screenMode)
        }
    var selected = false

    var loading: Boolean = false

    /**
     * True only in portrait with full screen off.
     */
    fun isShowing(): Boolean {
        return !landscape && !fullScreen
    }

    fun checkLandscape(): Boolean {
        Logger.log("AlbumHorizontalViewModel", "isLandscape: $landscape")
        return landscape
    }

    override fun onCleared() {
        super.onCleared()
        // Returns early when no Resource has been posted or it carries no data.
        val data = items.value?.data ?: return
        for (item in data) {
            item.primaryChecked.set(false)
            item.visible.set(true)
            item.editing.set(false)
        }
    }

    companion object {}
}
