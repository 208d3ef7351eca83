/*
 * Holds observable texts and a privacy flag as LiveData for a detail screen's bindings and
 * observers; the only writes here are the initial values.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SonarDetailViewModel : ViewModel() {
    /**
     * Holds null until a value is set.
     */
    val description = ObservableField<String>()
    // 版本信息
    val appName = ObservableField("SONAR")
    val appVersion = ObservableField("v1.0.3")
    /**
     * Starts false; the name and version values are fixed literals.
     */
    val privacyAccepted = MutableLiveData(false)
    val productName = ObservableField("探鱼声呐")
}
