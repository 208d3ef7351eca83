// Stand-in for the vendor live player (sdk.core.player.video.live.play): the playback priority a live config asks for.
package sdk.core.player.video.live.play.constant

enum class PlayLevel { HIGH_LEVEL }
