/*
 * Passes each manual adjustment result, possibly null, to the view model's thermometry data
 * holder.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

suspend fun ManualAdjustResultObserver(
    viewModel: UsbModuleViewModel,
    value: Result2<String>?
){
    UsbModuleViewModel.readThermometryData(viewModel).postValue(value)
}
