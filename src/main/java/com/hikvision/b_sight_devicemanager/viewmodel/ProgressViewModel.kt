/*
 * A ViewModel that keeps an integer progress value in private LiveData.
 */
package com.hikvision.b_sight_devicemanager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel: ViewModel()
{
    private var progressResult = MutableLiveData<Int>()

    companion object
}
