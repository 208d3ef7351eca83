/*
 * On completion, clears the status text for the tmpLevel command, undoing the loading text that
 * ThermometryBasicSource posts for it.
 */
package com.dalsabex.viewercommon

import com.dalsabex.viewercommon.resource.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 命令为tmpLevel时清空加载中文字
 */
suspend fun ThermometryBasicCompletionHandler(
    command: String, viewModel: UsbModuleViewModel,
    collector: FlowCollector<Result2<String>>,
    error: Throwable?
) {
    // Other commands and the error argument leave the status text untouched.
    when(command) {
        "tmpLevel" -> {
            UsbModuleViewModel.readStatusText(viewModel).postValue("")
        }
    }
}
