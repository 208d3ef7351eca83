/*
 * Represents one album entry as observable fields for data binding, plus nullable callbacks that
 * the owner assigns. The click and selection handlers read these flags and forward to the
 * callbacks, skipping any callback that is null. The init block links the check flags:
 * groupChecked turning true sets allChecked, allChecked turning false clears groupChecked, and
 * each primaryChecked change is passed to onSelectedChanged. selectItem keeps the speed and the
 * selected index in step.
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

/**
 * 相册项视图
 */
class AlbumItemViewModel {
    // 相册项名称
    val name: String?
        get() {
            // Splits the title on "$" and returns the second part, so "Album$Beach" gives "Beach".
            // A title with no "$" comes back whole, and a null title gives "".
            val text = title.get()
            val result = text?.split("$")
            return if (result != null) {
                if (result.size > 1) result[1] else text
            } else {
                ""
            }
        }

    // 录像速度选择索引
    private val selectedIndex = ObservableInt(2)
    // 录像速度
    val speedObservable = ObservableInt(2)
    // 录像速度
    var speed: Int
        get() = speedObservable.get()
        set(value) {
            // Writes only speedObservable. Only selectItem updates both it and selectedIndex.
            speedObservable.set(value)
        }
    // 列表项序号
    var position = 0
    // 是否被选中
    var isChecked = false
    // 相册项选择回调
    var onCheckedChanged: ((Boolean) -> Unit)? = null
    /**
     * Called by notifyFinished after groupChecked has been set.
     */
    var onFinished: (() -> Unit)? = null
    /**
     * Called from onSpeedSelected and onToggleClick, and only while allChecked is true.
     */
    var onNext: (() -> Unit)? = null
    var onDone: (() -> Unit)? = null
    // 录像速度索引改变回调
    var onIndexChanged: ((Int) -> Unit)? = null
    // item 选择回调
    var onSelectedChanged: ((Boolean) -> Unit)? = null
    var label = ObservableField<String>()
    var subtitle = ""
    var extra: String? = null
    // item 二级展开按钮回调
    var onConfirm: ((Boolean, String) -> Unit)? = null
    // item 点击回调
    var onClick: (() -> Unit)? = null
    // item 点击选择回调
    var onSelect: (() -> Unit)? = null
    // item 长按回调
    var onLongClick: (() -> Unit)? = null
    /**
     * Reset to false by AlbumHorizontalViewModel.onCleared.
     */
    val editing = ObservableBoolean(false)
    // item 二级内容
    val children: MutableList<AlbumItemViewModel> = ArrayList()
    // 标题
    var title = ObservableField<String>()
    // 进度
    var progress = ObservableLong(0)
    // 描述
    var description = ObservableField<String>()
    var mediaType = AlbumType.PICTURE
    // 标记这个 item 可不可以用
    var enabled = ObservableBoolean(false)
    // 二级目录是否展开
    var expanded = ObservableBoolean(false)
    val count = ObservableInt(0)
    /**
     * Each change is forwarded to onSelectedChanged through the init listener. ObservableBoolean
     * notifies only on a real change, so setting the same value again fires nothing.
     */
    val primaryChecked = ObservableBoolean(false)
    val secondaryChecked = ObservableBoolean(false)
    val allChecked = ObservableBoolean(false)
    val groupChecked = ObservableBoolean(false)
    // 是否可见
    val visible = ObservableBoolean(true)
    val editable: Boolean = false
    /**
     * Flipped by toggleLoading and cleared by onSpeedSelected.
     */
    val loading = ObservableBoolean(false)

    /**
     * Starts at 2 until selectItem stores another index.
     */
    fun getSelectedIndex(): Int {
        return selectedIndex.get()
    }

    /**
     * Setting primaryChecked to true fires onSelectedChanged(true) only if it was false before.
     */
    fun selectItem(index: Int) {
        primaryChecked.set(true)
        speedObservable.set(index)
        selectedIndex.set(index)
    }

    init {
        // groupChecked 与 allChecked 联动
        groupChecked.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Only the true transition propagates, so clearing groupChecked leaves
                    // allChecked as it is.
                    if (groupChecked.get()) {
                        allChecked.set(true)
                    }
                }
            })

        allChecked.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Only the false transition propagates, so setting allChecked never sets
                    // groupChecked.
                    if (!allChecked.get()) {
                        groupChecked.set(false)
                    }
                }
            })

        primaryChecked.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onSelectedChanged?.invoke(primaryChecked.get())
            }
        })
    }

    fun toggleLoading() {
        loading.set(!loading.get())
    }

    /**
     * Splits the title on "_" and looks for a whole "E" token. "clip_E_01" gives true, "clip_Edit"
     * gives false, and a null title gives false.
     */
    fun hasEditTag() = title.get()?.split("_")?.contains("E") ?: false

    /**
     * Logs the speed-change event with type set to the ordinal of StorageLocation.Local, passes
     * the index to onIndexChanged, then clears loading. It goes on to onNext only when allChecked
     * is set.
     */
    fun onSpeedSelected(index: Int) {
        Analytics.trackEventWithParams(
            MediaAction.Media_Video_Adjust_Speed.name,
            EventParams.createIntParam("type", StorageLocation.Local.ordinal)
        )
        onIndexChanged?.invoke(index)
        loading.set(false)
        if (allChecked.get()) {
            onNext?.invoke()
        }
    }

    fun triggerOnSelect() {
        onSelect?.invoke()
    }

    fun triggerOnLongClick() {
        onLongClick?.invoke()
    }

    fun notifyFinished() {
        // Set before onFinished so the groupChecked listener has already set allChecked by the
        // time the callback runs.
        groupChecked.set(true)
        onFinished?.invoke()
    }

    /**
     * Passes the inverse of the current primaryChecked to the callback without changing
     * primaryChecked itself. The owner decides whether to apply it.
     */
    fun onToggleClick() {
        if (allChecked.get()) {
            onNext?.invoke()
        } else {
            onCheckedChanged?.invoke(!primaryChecked.get())
        }
    }

    /**
     * When disabled, nothing happens, including onClick. Otherwise each child takes the parent's
     * new expanded state.
     */
    fun onSelectClick(view: View) {
        if (enabled.get()) {
            expanded.set(!expanded.get())
            for (item in children) {
                item.expanded.set(expanded.get())
            }
            onClick?.invoke()
        }
    }

    /**
     * Toggles expanded only when enabled, but always calls onConfirm with the current expanded
     * state and subtitle.
     */
    fun onCheckClick(view: View) {
        if (enabled.get()) {
            expanded.set(!expanded.get())
        }
        onConfirm?.invoke(expanded.get(), this.subtitle)
    }

    companion object
}
