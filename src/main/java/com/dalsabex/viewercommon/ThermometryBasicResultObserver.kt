/*
 * Routes each thermometry command result, possibly null, into the view model's manual adjust
 * result holder.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

suspend fun ThermometryBasicResultObserver(
    viewModel: UsbModuleViewModel,
    value: Result2<String>?
) {
    UsbModuleViewModel.readManualAdjustResult(viewModel).postValue(value)
}
