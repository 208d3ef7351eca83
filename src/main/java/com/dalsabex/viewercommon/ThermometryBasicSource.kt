/*
 * At flow start, shows a localized loading message for the tmpLevel command;
 * ThermometryBasicCompletionHandler later posts an empty string to clear it.
 */
package com.dalsabex.viewercommon

import com.dalsabex.library.AppContextHolder
import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 命令为tmpLevel时显示加载中文字
 */
suspend fun ThermometryBasicSource(
    command: String, viewModel: UsbModuleViewModel,
    collector: FlowCollector<Result2<String>>
) {
    // Only tmpLevel posts loading text; every other command posts nothing.
    when(command) {
        "tmpLevel" -> {
            // The string resource is resolved through the application context that
            // AppContextHolder returns.
            val loading = AppContextHolder.getAppContext().getString(R.string.Loading)
            UsbModuleViewModel.readStatusText(viewModel).postValue(loading)
        }
    }

}
