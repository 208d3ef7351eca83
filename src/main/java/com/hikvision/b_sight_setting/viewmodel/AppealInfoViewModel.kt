/*
 * Holds an appeal info page's title and content, storing a null content as an empty string.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.lifecycle.ViewModel

class AppealInfoViewModel : ViewModel() {

    var title = ""
    var content = ""

    fun updateTitle(value: String) { title = value }
    fun updateContent(value: String?) { content = value ?: "" }
}
