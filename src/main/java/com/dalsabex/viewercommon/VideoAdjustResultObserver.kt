/*
 * Publishes each video adjustment result, including null, to the view model's status code holder.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2

/**
 * observer执行的动作
 */
suspend fun VideoAdjustResultObserver(
    viewModel: UsbModuleViewModel,
    value: Result2<String>?
){
    UsbModuleViewModel.readStatusCode(viewModel).postValue(value)

}
