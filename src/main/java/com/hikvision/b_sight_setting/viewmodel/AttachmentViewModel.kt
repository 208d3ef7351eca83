/*
 * Holds a list of permission records, plus a bindable input text and checked flag, for an
 * attachment screen.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import hik.common.sight.businesscommon.db.PermissionRecord

class AttachmentViewModel : ViewModel() {
    var attachments: List<PermissionRecord> = emptyList()
    val inputText = ObservableField("")
    val checked = ObservableField(false)
}
