/*
 * Forwards each RecordInfo result, still wrapped in Result2, to the holder that
 * readImageEnhancement returns for the given view model.
 */
package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.RecordInfo
import com.dalsabex.viewercommon.resource.Result2

class ImageEnhancementCollector(private val viewModel: UsbModuleViewModel) : suspend (Result2<RecordInfo>) -> Unit {
    override suspend fun invoke(value: Result2<RecordInfo>) {
        UsbModuleViewModel.readImageEnhancement(viewModel).postValue(value)
    }
}
