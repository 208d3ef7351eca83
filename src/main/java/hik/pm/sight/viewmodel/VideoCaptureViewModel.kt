/*
 * Holds the state and callbacks behind a video/picture capture screen, for data binding. Its
 * observable fields drive the layout, and its methods hand user actions to lambdas set by the
 * owner. Three observers are registered in init. Setting cancelRequested to true forces
 * recordingInProgress to true, and clearing recordingInProgress resets cancelRequested. Every
 * change to playing is forwarded to onSelectionChanged. Instances can also be grouped through
 * groupItems, so one item's select-all click copies its selection to the others.
 */
package hik.pm.sight.viewmodel

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import hik.common.sight.businesscommon.Analytics
import hik.common.sight.businesscommon.EventParams
import hik.common.sight.businesscommon.album.model.AlbumType
import hik.common.sight.businesscommon.media.model.MediaAction
import hik.common.sight.businesscommon.media.model.StorageLocation

class VideoCaptureViewModel {

    var onCaptureCallback: (() -> Unit)? = null

    var onSpeedChanged: ((Int) -> Unit)? = null

    var onSelectionChanged: ((Boolean) -> Unit)? = null

    var onCompleteListener: ((Boolean, String) -> Unit)? = null

    var onGroupToggled: (() -> Unit)? = null

    var onPlayAction: (() -> Unit)? = null

    var onPauseAction: (() -> Unit)? = null

    var onRecordAction: (() -> Unit)? = null
    /** 关于录像界面的录像切换操作  */
    var onStateChangeListener: ((Boolean) -> Unit)? = null
    var onStartRecording: (() -> Unit)? = null

    val tabIndex = ObservableInt(0)

    var groupItems: MutableList<VideoCaptureViewModel>? = null
    var mediaType: AlbumType = AlbumType.PICTURE//模式
    var videoPath: String? = null

    var recordFileName = ObservableField<String>()//视频录制的名字，不需要加后缀
    /**
     * Adds ".MP4" only in VIDEO mode. For example, "clip" gives "clip.MP4" for VIDEO and stays
     * "clip" for PICTURE, and a null name gives "" or ".MP4".
     */
    val fileNameWithSuffix: String get() {
        var text = recordFileName.get() ?: ""
        if (mediaType == AlbumType.VIDEO) {
            text += ".MP4"
        }
        return text
    }

    //其它公用变量
    var recordTime = ObservableLong(0L)

    var text: String = ""
    var imageData: ByteArray? = null
    var enabled = ObservableBoolean(false)//是否可编辑
    var selected = ObservableBoolean(false)//视频或图片是否选中

    val speedLevelObservable = ObservableInt(2)
    val speedLevel
        get() = speedLevelObservable.get()

    fun invokePlayAction() {
        onPlayAction?.invoke()
    }

    fun invokePauseAction() {
        onPauseAction?.invoke()
    }

    /**
     * Ignored while locked. While a recording is in progress it fires onRecordAction; otherwise it
     * asks the owner to switch state, passing the inverse of playing.
     */
    fun toggleRecording() {
        if (locked.get()) {
            return
        }
        if (recordingInProgress.get()) {  //停止视频录制
            onRecordAction?.invoke()
        } else {  //开始视频录制
            onStateChangeListener?.invoke(!playing.get())
        }
    }

    /**
     * Logs the speed change with the Remote ordinal as its type, notifies the owner and closes the
     * menu. During a recording it also fires onRecordAction, the same callback toggleRecording
     * fires while recording.
     */
    fun onSpeedSelected(level: Int) {
        Analytics.trackEventWithParams(
            MediaAction.Media_Video_Adjust_Speed.name, EventParams.createIntParam(
                "type",
                StorageLocation.Remote.ordinal
            )
        )
        onSpeedChanged?.invoke(level)
        speedMenuVisible.set(false)
        if (recordingInProgress.get()) {
            onRecordAction?.invoke()
        }
    }

    /**
     * Speed and zoom are kept at the same level here; both start at 2.
     */
    fun setSpeedAndZoomLevel(level: Int) {
        speedLevelObservable.set(level)
        zoomLevelObservable.set(level)
    }

    /** 视频暂停或播放  */
    val playing = ObservableBoolean(false)

    val active = ObservableBoolean(false)

    /** 视频是否在录屏  */
    val recordingInProgress = ObservableBoolean(false)

    val cancelRequested = ObservableBoolean(false)

    val zoomLevelObservable = ObservableInt(2)
    fun getZoomLevel() = zoomLevelObservable.get()

    fun setZoomLevel(level: Int) {
        zoomLevelObservable.set(level)
    }

    /**
     * cancelRequested is set before the callback runs, so the init observer has already marked
     * recordingInProgress true when onStartRecording executes. ObservableBoolean only notifies on
     * an actual change, so a second call while it is still true does not re-run that observer.
     */
    fun startRecording() {
        cancelRequested.set(true)
        onStartRecording?.invoke()
    }

    val visible = ObservableBoolean(true)
    val loading = ObservableBoolean(false)
    val speedMenuVisible = ObservableBoolean(false)

    //为 true 时不响应录制操作
    val locked = ObservableBoolean(false)
    fun showSpeedMenu() {
        speedMenuVisible.set(true)
    }

    /**
     * Only acts when editing is enabled. It flips this item's selection, copies the new value onto
     * every grouped item, then fires onGroupToggled.
     */
    fun onSelectAllClick(view : View) {
        if (enabled.get()) {
            selected.set(!selected.get())
            groupItems?.forEach { it.selected.set(selected.get()) }
            onGroupToggled?.invoke()
        }
    }

    /**
     * The flip is gated by enabled, but the listener is always called with the current selection
     * and text.
     */
    fun onConfirmClick(view: View) {
        if (enabled.get()) {
            selected.set(!selected.get())
        }
        onCompleteListener?.invoke(selected.get(), text)
    }

    init {
        // Once recording stops, cancelRequested is cleared, so the next startRecording produces a
        // real change and notifies again.
        cancelRequested.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (cancelRequested.get()) {
                    recordingInProgress.set(true)
                }
            }
        })
        recordingInProgress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!recordingInProgress.get()) {
                    cancelRequested.set(false)
                }
            }
        })
        playing.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onSelectionChanged?.invoke(playing.get())
            }
        })
    }


    companion object
}
