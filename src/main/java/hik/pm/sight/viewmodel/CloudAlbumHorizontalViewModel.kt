/*
 * Holds the state of a cloud album screen: a Resource-wrapped item list, a title, a position and
 * screen-mode flags that notify BR.screenMode. It deletes pictures or videos through
 * WildCoverManager and reports each outcome in resultState: 2 from the failure callback, 1 after
 * the caller's onSuccess has run. postValue is used, so results are delivered on the main thread.
 * When the ViewModel is cleared, every loaded item is reset to unselected, enabled, with its
 * delete control hidden.
 */
package hik.pm.sight.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import hik.common.sight.businesscommon.Resource
import hik.common.sight.businesscommon.viewmodel2.ObservableViewModel
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.pm.sight.BR
import app.log.Logger

class CloudAlbumHorizontalViewModel : ObservableViewModel() {

    val items = MutableLiveData<Resource<ObservableArrayList<CloudAlbumItemViewModel>>>()
    val title = ObservableField<String>()
    var position: Int = 0
    // 是否全屏模式
    var fullScreen = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.screenMode)
        }
    var landscape = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.screenMode)
        }
    var selected = false

    /**
     * True only when neither landscape nor full screen is set.
     */
    fun isPortrait(): Boolean {
        return !landscape && !fullScreen
    }

    /**
     * True only in landscape with full screen off; the state is logged on each call.
     */
    fun isLandscapeNotFullScreen(): Boolean {
        Logger.log("CloudAlbumHorizontalViewModel", "isLandscape: $landscape" + "  isFullScreenMode: $fullScreen")
        return landscape && !fullScreen
    }

    /**
     * 删除结果
     * -1：初始状态
     * 1：删除成功
     * 2：删除失败
     */
    val resultState = MutableLiveData<Int>(-1)

    var selectedItem: CloudAlbumItemViewModel? = null

    /**
     * The first lambda is the failure callback, and its two arguments are ignored. The trailing
     * lambda runs on success and calls onSuccess before it posts 1.
     */
    fun deletePicture(appCompatActivity: AppCompatActivity, picId: String, onSuccess: () -> Unit) {
        WildCoverManager.getInstance().removePictures(appCompatActivity, picId, { _, _ ->
            resultState.postValue(2)
        }) {
            onSuccess.invoke()
            resultState.postValue(1)
        }
    }

    /**
     * Same flow as deletePicture, for videos.
     */
    fun deleteVideo(appCompatActivity: AppCompatActivity, videoId: String, onSuccess: () -> Unit) {
        WildCoverManager.getInstance().removeVideos(appCompatActivity, videoId, { _, _ ->
            resultState.postValue(2)
        }) {
            onSuccess.invoke()
            resultState.postValue(1)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Returns early when there is no posted Resource or it has no data.
        val data = items.value?.data ?: return
        for (item in data) {
            item.selectAll.set(false)
            item.enabled.set(true)
            item.deleteVisible.set(false)
        }
    }

    companion object {}
}
