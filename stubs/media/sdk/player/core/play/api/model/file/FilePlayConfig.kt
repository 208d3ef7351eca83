// Stand-in for the vendor file player (media.sdk.player.core.play.api.model.file): which recorded file to play on which surface.
package media.sdk.player.core.play.api.model.file

import android.view.SurfaceView

class FileIo(val path: String) {
    var loop = false
        private set

    fun setLoop(loop: Boolean) {
        this.loop = loop
    }
}

class FilePlayWindow(val surfaceView: SurfaceView)

class FilePlayConfig(val window: FilePlayWindow, val fileIo: FileIo)
