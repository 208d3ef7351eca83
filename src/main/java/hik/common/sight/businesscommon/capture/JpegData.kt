/*
 * Holds a JPEG buffer, its valid byte count and its pixel size. CaptureBusiness writes jpegSize
 * bytes from it.
 */
package hik.common.sight.businesscommon.capture

class JpegData(
    var jpegBuffer: ByteArray? = null,
    var jpegSize: Int = 0,
    var picWidth: Int = 0,
    var picHeight: Int = 0
)
