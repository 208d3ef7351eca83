/*
 * Holds the data-bound display state for one appeal's detail screen, filled by bindDetail from an
 * AppealDetail. bindDetail copies each field with null-safe defaults and formats the dates. It
 * must set appealState before updateButtonVisibility and updateDisplayTime, and lastModifyTime
 * before updateDisplayTime, because those helpers read the stored values. A "REVIEWED" state turns
 * the button flag off and shows a fixed reviewed label in place of the modified time.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hikvision.b_sight_setting.R
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.networkmodule.appeal.data.AppealDetail
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndDay
import hik.common.sight.businesscommon.utils.getEnglishFormatTimeEndSecond
import hik.common.sight.businesscommon.utils.getFormatTimeEndDay

class AppealDetailViewModel : ViewModel() {
    val serialNumberLabel = ObservableField("")
    val appealReason = ObservableField("")
    val reviewComments = ObservableField("")
    private val oldWarrantyEndTime = ObservableField("")
    private val newWarrantyEndTime = ObservableField("")
    val alias = ObservableField("")
    private var appealState = ""
    val displayTime = ObservableField("")
    val devicePicture = ObservableField("")

    val warrantyEndTime = ObservableField("")
    private val lastModifyTime = ObservableField("")
    var serialNumber = ""
        private set

    /**
     * Carries true while the appeal is not "REVIEWED", and false once it is.
     */
    val buttonVisibility = MutableLiveData<Event<Boolean>>()
    val firstImageUrl = ObservableField<String>()
    val secondImageUrl = ObservableField<String>()

    var lastModifyTimeMillis = 0L

    var enabled = false

    /**
     * Call on the main thread, because updateButtonVisibility uses LiveData.setValue, which must
     * run there.
     */
    fun bindDetail(context: Context, detail: AppealDetail) {
        // A null image list is treated as empty, so the two-image check below is simply false.
        val appealImages = detail.appealImages ?: emptyList()
        // Set appealState first, because the next call and updateDisplayTime both compare it with
        // "REVIEWED".
        appealState = detail.appealState.orEmpty()
        updateButtonVisibility()
        // Store lastModifyTime before updateDisplayTime, which formats this stored value.
        lastModifyTime.set(detail.lastModifyTime)
        updateDisplayTime(context)
        appealReason.set(detail.appealReason)
        // The label uses detail.serialNumber directly, so a null shows as the text "null", while
        // the serialNumber property below falls back to "".
        serialNumberLabel.set("${context.getString(R.string.serialNumber)}:${detail.serialNumber}")
        serialNumber = detail.serialNumber ?: ""
        reviewComments.set(detail.reviewComments)
        alias.set(detail.alias)
        devicePicture.set(detail.devicePicture)
        oldWarrantyEndTime.set(getFormatTimeEndDay(detail.oldWarrantyEndTime.orEmpty()))
        newWarrantyEndTime.set((getFormatTimeEndDay(detail.newWarrantyEndTime.orEmpty())))
        // Unlike the two dates above, this one uses the English day format.
        warrantyEndTime.set(getEnglishFormatTimeEndDay(detail.warrantyEndTime.orEmpty()))
        // Both URLs are set only when there are at least two images; with fewer, the fields keep
        // their earlier values, which start as null.
        if (appealImages.size >= 2) {
            firstImageUrl.set(appealImages[0].imageS3Url)
            secondImageUrl.set(appealImages[1].imageS3Url)
        }
    }

    /**
     * A reviewed appeal shows a fixed string; any other state shows the last modified time,
     * formatted to the second.
     */
    private fun updateDisplayTime(context: Context) {
        if (appealState == "REVIEWED") {
            displayTime.set(context.getString(R.string.appealReviewed))
        } else {
            displayTime.set(getEnglishFormatTimeEndSecond(lastModifyTime.get() ?: ""))
        }
    }

    private fun updateButtonVisibility() {
        buttonVisibility.setValue(Event(appealState != "REVIEWED"))
    }
}
