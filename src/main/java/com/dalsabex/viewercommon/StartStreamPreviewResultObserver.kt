/*
 * Forwards each start-stream-preview result to the view model without changing it.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

suspend fun startStreamPreviewResultObserver(
    viewModel: UsbModuleViewModel,
    result: Result2<String>
) {
    // Posts through the holder returned by readContrastData for this view model.
    UsbModuleViewModel.readContrastData(viewModel).postValue(result)
}
