/*
 * Fuses a fir frame and a vis frame into one NV12 frame of dualSize. The fir NV12 data goes to
 * I420 and is scaled straight to dualSize. The vis NV21 data goes to I420 and is scaled by
 * fusionRatio, but never below dualSize. A dualSize window is then cut from it at an offset taken
 * from the negative parts of fusionMoveX and fusionMoveY. Both frames pass through
 * FrameAligner.align into OlmtLib's newOlmtProcess2. A result code of 1 returns that output
 * converted from NV16 to NV12; otherwise null comes back.
 */
package com.dalsabex.viewer.fusion

import android.util.Size
import com.dalsabex.thermallib.OlmtLib
import com.louisgeek.gyuv.GYUV

object FusionProcessor {
    /**
     * I420 buffers here hold width*height*3/2 bytes, so 640x480 needs 460800. Only visSize is
     * checked, so firSize and dualSize are used as passed.
     */
    fun fuseImages(
        firNV12: ByteArray?,
        firSize: Size,
        visNV21: ByteArray?,
        visSize: Size,
        fusionRatio: Float,
        fusionMoveX: Int,
        fusionMoveY: Int,
        dualSize: Size
    ): ByteArray? {
        // Null input or a non-positive vis size skips all work and falls through to return null.
        if (firNV12 != null && visNV21 != null && visSize.width > 0 && visSize.height > 0) {
            val firImageI420Data = ByteArray(firSize.width * firSize.height * 3 / 2)
            GYUV.gyuvNV12ToI420(firNV12, firSize.width, firSize.height, firImageI420Data)

            val firImageI420AlignedData = ByteArray(dualSize.width * dualSize.height * 3 / 2)
            // The fir frame is stretched to dualSize on both axes, so its aspect ratio changes
            // whenever firSize and dualSize differ.
            GYUV.gyuvI420Scale(firImageI420Data, firSize.width, firSize.height, firImageI420AlignedData,
                dualSize.width, dualSize.height, 3)
            val firAlignedNV16 = FrameAligner.align(firImageI420AlignedData, dualSize)

            val visImageI420Data = ByteArray(visSize.width * visSize.height * 3 / 2)
            GYUV.gyuvNV21ToI420(visNV21, visSize.width, visSize.height, visImageI420Data)
            // For a 640x480 vis frame with fusionRatio 1.5, the scaled frame is 960x720.
            var visCroppedImageScaleWidth = (visSize.width * fusionRatio).toInt()
            var visCroppedImageScaleHeight = (visSize.height * fusionRatio).toInt()

            // Each scaled side is raised to at least the dualSize side, so the later crop always
            // fits; raising only one side changes the aspect ratio.
            if (visCroppedImageScaleWidth < dualSize.width) {
                visCroppedImageScaleWidth = dualSize.width
            }
            if (visCroppedImageScaleHeight < dualSize.height) {
                visCroppedImageScaleHeight = dualSize.height
            }

            val visImageI420ScaledData = ByteArray(visCroppedImageScaleWidth * visCroppedImageScaleHeight * 3 / 2)
            GYUV.gyuvI420Scale(visImageI420Data, visSize.width, visSize.height, visImageI420ScaledData,
                visCroppedImageScaleWidth, visCroppedImageScaleHeight, 3)

            // Moves are scaled by the same ratio as the image. With fusionMoveX -101 and ratio
            // 1.5, moveX is -151, giving xForCrop 151. A zero or positive move leaves the crop
            // offset at 0.
            val moveX: Int = (fusionMoveX * fusionRatio).toInt()
            val moveY: Int = (fusionMoveY * fusionRatio).toInt()
            var xForCrop = 0
            var yForCrop = 0
            if (moveX < 0) {
                xForCrop = Math.abs(moveX)
                if (xForCrop > visCroppedImageScaleWidth - dualSize.width) {
                    xForCrop = visCroppedImageScaleWidth - dualSize.width
                }
            }
            if (moveY < 0) {
                yForCrop = Math.abs(moveY)
                if (yForCrop > visCroppedImageScaleHeight - dualSize.height) {
                    yForCrop = visCroppedImageScaleHeight - dualSize.height
                }
            }
            // After these checks each offset lies between 0 and scaled size minus dualSize; for
            // 960 against 640 that is 0 to 320.
            xForCrop = if (xForCrop < 0) 0 else xForCrop
            if (xForCrop > visCroppedImageScaleWidth - dualSize.width) {
                xForCrop = visCroppedImageScaleWidth - dualSize.width
            }
            yForCrop = if (yForCrop < 0) 0 else yForCrop
            if (yForCrop > visCroppedImageScaleHeight - dualSize.height) {
                yForCrop = visCroppedImageScaleHeight - dualSize.height
            }

            // Crop offsets must be even for I420 chroma planes
            if (xForCrop % 2 == 1) {
                // Rounding down keeps the offset inside that range: 151 becomes 150.
                xForCrop -= 1
            }

            if (yForCrop % 2 == 1) {
                yForCrop -= 1
            }

            val visImageI420CroppedScaleAlignedData = ByteArray(dualSize.width * dualSize.height * 3 / 2)
            GYUV.gyuvI420Crop(visImageI420ScaledData, visCroppedImageScaleWidth, visCroppedImageScaleHeight, visImageI420CroppedScaleAlignedData, dualSize.width, dualSize.height, xForCrop, yForCrop)

            val visAlignedNV16 = FrameAligner.align(visImageI420CroppedScaleAlignedData, dualSize)

            // The fused output holds width*height*2 bytes, twice the luma size, before conversion
            // to NV12.
            val resultImageNV16 = ByteArray(dualSize.width * dualSize.height * 2)
            val resultCode = OlmtLib.getInstance().newOlmtProcess2(visAlignedNV16, firAlignedNV16, resultImageNV16)
            // Only a result code of 1 is treated as success; any other code returns null.
            if (resultCode == 1){
                val fusedNV12ImageData = ByteArray(dualSize.width * dualSize.height * 3 / 2)
                GYUV.gyuvNV16ToNV12(resultImageNV16, dualSize.width, dualSize.height, fusedNV12ImageData)
                return fusedNV12ImageData
            } else {
                val message = "fuseFunction: tvfProcessData resultCode $resultCode"
                return null
            }
        }
        // Reached only when an input is null or visSize has a zero or negative side.
        val message = "tvfProcess: firNV12 is null ${firNV12 == null} visNV21 is null ${visNV21 == null}"
        return null

    }
}
