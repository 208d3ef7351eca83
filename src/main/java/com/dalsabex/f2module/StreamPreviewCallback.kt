/*
 * Implements the USB SDK stream callback with an empty invoke, so every frame is dropped.
 */
package com.dalsabex.f2module

import com.hcusbsdk.Interface.FStreamCallBack
import com.hcusbsdk.Interface.USB_FRAME_INFO

internal class StreamPreviewCallback : FStreamCallBack {
	override fun invoke(handle: Int, pFrameInfo: USB_FRAME_INFO) {
	}
}
