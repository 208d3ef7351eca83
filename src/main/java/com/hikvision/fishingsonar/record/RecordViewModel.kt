/*
 * Keeps the record screen's state: edit mode, select-all, a status flag, the file list and a data
 * path. The public getters return the same MutableLiveData as the private fields, so observers may
 * also write them.
 */
package com.hikvision.fishingsonar.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RecordViewModel : ViewModel() {

    /** 文件编辑模式 */
    private val _isEditModeLive = MutableLiveData<Boolean>(false)
    val editModeLive: MutableLiveData<Boolean>
        get() = _isEditModeLive

    /** 全选状态 */
    private val _isAllSelected = MutableLiveData<Boolean>(false)
    val allSelectedLive: MutableLiveData<Boolean>
        get() = _isAllSelected

    val statusLive = MutableLiveData<Boolean>(false)

    /** 列表 */
    private val _recordList = MutableLiveData<List<RecordFileBean>>()
    val recordList: MutableLiveData<List<RecordFileBean>>
        get() = _recordList
    var dataPath: String = ""

    companion object
}
