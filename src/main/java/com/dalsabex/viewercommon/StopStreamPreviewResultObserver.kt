/*
 * Forwards each stop-stream-preview result to the view model without changing it.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

suspend fun stopStreamPreviewResultObserver(
    viewModel: UsbModuleViewModel,
    result: Result2<String>
) {
    // Posts through the holder returned by readBrightnessSettings for this view model.
    UsbModuleViewModel.readBrightnessSettings(viewModel).postValue(result)
}
