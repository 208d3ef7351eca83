// Stand-in for the vendor live player (sdk.core.player.video.live.play): surface plus start parameters of one live play.
package sdk.core.player.video.live.play.param.config

import sdk.core.player.video.live.play.constant.PlayLevel

class LivePlayConfig(val surface: LiveSurface, val startParam: LiveStartParam) {
    private var level = PlayLevel.HIGH_LEVEL

    fun setPlayLevel(level: PlayLevel) {
        this.level = level
    }

    fun getPlayLevel(): PlayLevel = level
}
