/*
 * Holds an input field's placeholder and validation message as bindable fields, and its current
 * text as a plain string.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class InputViewModel : ViewModel() {

    var placeholder = ObservableField<String>("")

    val validationMessage = ObservableField<String>()

    /**
     * 当前输入文本
     */
    var text: String = ""
}
