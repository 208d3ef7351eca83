/*
 * Holds the observable texts that a data-bound review application screen displays, plus the
 * screen's review status.
 */
package com.hikvision.b_sight_setting.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_setting.data.ReviewStatus

class ApplyStatusViewModel : ViewModel() {

    val titleText = ObservableField("")

    val descriptionText = ObservableField("")

    val statusText = ObservableField("")

    val rejectionText = ObservableField("")

    val resultText = ObservableField("")

    val remarkText = ObservableField("")

    /**
     * A plain string, not observable, that defaults to the name of the REJECTED enum constant.
     */
    var status: String = ReviewStatus.REJECTED.name
}
