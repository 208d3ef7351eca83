/*
 * Holds the state that the download fragments share, since they get it through activityViewModels.
 * LiveData flags carry edit mode, select-all and finished events for fragments to observe. Plain
 * fields hold the running and foreground flags and a set of chosen video ids.
 */
package com.hikvision.microstudy.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DownloadEditViewModel : ViewModel() {
    private var pendingList = MutableLiveData<List<DownloadingBean>>()
    val downloadingList = MutableLiveData<MutableList<DownloadingBean>>()

    //这个name是带了下划线:_editMode
    private val _editMode = MutableLiveData(false)
    val editMode = _editMode


    //全选事件
    val selectAllState    = MutableLiveData(false)
    val deleteState       = MutableLiveData(false)
    val stopState         = MutableLiveData(false)
    val refreshState      = MutableLiveData(false)
    val downloadDone      = MutableLiveData(false)
    //下载完成事件
    var finishedState = MutableLiveData(false)


    /**
     * 是否在前台
     */
    var editing = false

    var isOnForeground = false

    //downloadRunning默认是true,表示下载正在执行
    var downloadRunning               = true

    private val selectedIdSet = HashSet<Int>()
    //选中的视频id集合
    val selectedIds = mutableSetOf<Int>()


    /**
     * The set ignores ids that are already present.
     */
    internal fun addSelectedId(id: Int) {

        selectedIds.add(id)
    }
    /**
     * postValue lets any thread call this. The check skips posting when the value already applied
     * matches.
     */
    fun setEditMode(newValue: Boolean) {
        if (_editMode.value == newValue) return
        _editMode.postValue(newValue)
    }

    companion object
}
