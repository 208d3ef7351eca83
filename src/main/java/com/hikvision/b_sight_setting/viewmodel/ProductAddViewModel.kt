/*
 * Collects the input for registering a purchased device with a photo and turns it into an upload
 * request. Text fields and LiveData take the user's input. updateSubmitEnabled must be rerun after
 * the serial, date or photo changes so that submitEnabled stays current. buildProduct then reads
 * the same state into an UpCloudRequest and wraps it, together with the photo file, in a Product.
 * navigateUp pops the navigation stack from a clicked view.
 */
package com.hikvision.b_sight_setting.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.findNavController
import com.hikvision.b_sight_setting.R
import hik.common.sight.businesscommon.entry.DeviceType
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.Product
import hik.common.sight.businesscommon.networkmodule.remotedevice.data.UpCloudRequest
import java.io.File

class ProductAddViewModel : ViewModel() {

    companion object

    var uploading: Boolean = false
    var privacyAccepted: Boolean = false

    val serialNumber: MutableLiveData<String> = MutableLiveData("")
    val deviceName: MutableLiveData<String> = MutableLiveData("")
    val aliasText: ObservableField<String> = ObservableField("")
    val buyDate: ObservableField<String> = ObservableField("")
    val agreementChecked: ObservableField<Boolean> = ObservableField(false)

    var deviceTag: String? = null

    var firmwareCode: String = ""
    var firmwareVersion: String = ""
    var fpgaVersion: String = ""
    var deviceModelCode: String = ""
    var deviceType: DeviceType = DeviceType.Observation

    val modelCodeText: ObservableField<String> = ObservableField("")
    val modelNameText: ObservableField<String> = ObservableField("")
    val firmwareText: ObservableField<String> = ObservableField("")
    val fpgaText: ObservableField<String> = ObservableField("")
    val nameText: ObservableField<String> = ObservableField("")
    val confirmEnabled: ObservableField<String> = ObservableField("")
    val confirmFlag: ObservableField<Boolean> = ObservableField(true)

    var photoPath: String = ""

    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Maps blank strings, including whitespace-only ones, to null, so optional request fields are
     * left null instead of empty.
     */
    private fun emptyToNull(value: String): String? {
        return if (value.isBlank()) null else value
    }

    // Submit is enabled only when a serial number, a chosen purchase date and a photo are present.
    fun updateSubmitEnabled(context: Context) {
        val serialValue = serialNumber.value
        // A null serial value does not block submit; only a non-null blank one does.
        if (serialValue != null && serialValue.isBlank()) {
            submitEnabled.value = false
            return
        }

        val dateValue = buyDate.get()
        // Comparing against the placeholder string treats the unchanged prompt as no date chosen;
        // a null date passes this check.
        if (dateValue != null && dateValue == context.getString(R.string.buyDatePlaceholder)) {
            submitEnabled.value = false
            return
        }

        if (photoPath.isBlank()) {
            submitEnabled.value = false
            return
        }

        submitEnabled.value = true
    }

    fun buildProduct(): Product {
        val request = UpCloudRequest()
        // A missing serial or date becomes an empty string rather than null, unlike the optional
        // fields below.
        val serial = serialNumber.value ?: ""
        request.serialNumber = serial
        val buyDateValue = buyDate.get() ?: ""
        request.buyDate = buyDateValue
        request.deviceModelCode = deviceModelCode
        // Only WildCover sets a type code; every other type leaves deviceTypeCode unset on the new
        // request.
        if (deviceType == DeviceType.WildCover) {
            request.deviceTypeCode = "Trail Camera"
        }
        val nameValue = deviceName.value ?: ""
        request.deviceName = emptyToNull(nameValue)
        val aliasValue = deviceName.value ?: ""
        request.alias = emptyToNull(aliasValue)
        request.firmwareCode = emptyToNull(firmwareCode)
        request.firmwareVersion = emptyToNull(firmwareVersion)
        request.fpgaVersion = emptyToNull(fpgaVersion)
        // photoPath is not validated here; only updateSubmitEnabled checks it, so call this after
        // submit has been enabled.
        return Product(File(photoPath), request)
    }

    fun navigateUp(view: View) {
        view.findNavController().navigateUp()
    }
}
