// Stand-in for the vendor live player (sdk.core.player.video.live.play): which device, channel and stream to play.
package sdk.core.player.video.live.play.param.config

class LiveStartParam(val channelNo: Int, val serialNo: String?, val reserved: Int, val streamType: Int, val extra: Any?)
