// Stand-in for the vendor live player (sdk.core.player.video.live.play): the view a live stream is drawn on.
package sdk.core.player.video.live.play.param.config

import android.view.SurfaceView

class LiveSurface(val surfaceView: SurfaceView)
