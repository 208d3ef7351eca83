/*
 * Forwards each image enhancement result, null included, to the view model's preview status
 * holder.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

/**
 * observer执行的动作
 */
suspend fun ImageEnhancementResultObserver(
    viewModel: UsbModuleViewModel,
    value: Result2<String>?
){
    UsbModuleViewModel.readPreviewStatus(viewModel).postValue(value)

}
