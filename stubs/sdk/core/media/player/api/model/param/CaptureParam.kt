// Stand-in for the media-player SDK's capture result (sdk.core.media.player.api.model.param): the JPEG of one frame.
package sdk.core.media.player.api.model.param

/** One encoded picture: [jpegSize] valid bytes of [jpegBuffer], [picWidth] x [picHeight] pixels. */
class JpegInfo(
    @JvmField var jpegBuffer: ByteArray? = null,
    @JvmField var jpegSize: Int = 0,
    @JvmField var picWidth: Int = 0,
    @JvmField var picHeight: Int = 0
)

/** What the player hands over when a snapshot is taken. */
class CaptureParam(@JvmField val jpegInfo: JpegInfo)
