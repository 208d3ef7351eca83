package com.dalsabex.viewercommon

import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.viewercommon.resource.Result2

class ImageVideoAdjustCollector(private val viewModel: UsbModuleViewModel) : suspend (Result2<ModeState>) -> Unit {
    override suspend fun invoke(value: Result2<ModeState>) {
        // The Result2 of ModeState goes to the image-video-adjust holder as is, not unwrapped.
        UsbModuleViewModel.readImageVideoAdjust(viewModel).postValue(value)
    }
}
