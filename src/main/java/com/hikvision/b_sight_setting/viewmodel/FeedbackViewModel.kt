/*
 * Holds observable texts and flags that a data-bound feedback screen reads; there is no logic, so
 * callers set every value.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class FeedbackViewModel : ViewModel() {

    val remarkText = ObservableField("")

    val titleText = ObservableField("")

    val subtitleText = ObservableField("")

    val hintText = ObservableField("")

    /**
     * Private, so bound layouts cannot reach it; it starts true.
     */
    private val visibleFlag = ObservableField(true)

    val errorText = ObservableField("")

    val warningText = ObservableField("")

    val completeFlag = ObservableField(true)
}
