// Stand-in for the vendor player's display view (hik.pm.widget.augustus.window.display.view): a frame holding the surface the live and file players draw on, and showing each frame they post.
package hik.pm.widget.augustus.window.display.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import media.sdk.player.core.play.api.controller.PlayController
import sdk.core.player.video.live.play.controller.LivePlayController

class AugustusWindowDisplay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val frameView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private var waitingListener: ((Boolean) -> Unit)? = null

    /** The last frame a player posted on the surface; null while nothing is shown. */
    var frame: Bitmap? = null
        private set
    var isWaiting = false
        private set

    /** The surface the players lock, draw and post. */
    val surfaceView: SurfaceView = FrameSurfaceView(context)
    val livePlayController: LivePlayController by lazy { LivePlayController() }
    val filePlayController: PlayController by lazy { PlayController() }
    /** Speed changes of the file playback. */
    val playBackController: PlayController get() = filePlayController

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Readies the window for a stream: waiting until the first frame arrives. */
    fun prepare() {
        setWaiting(true)
    }

    fun setOnWaitingProgressChangedListener(listener: (Boolean) -> Unit) {
        waitingListener = listener
    }

    fun setVideoSize(width: Int, height: Int) {
        resize(width, height)
    }

    fun resize(width: Int, height: Int) {
        val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        layoutParams = params
    }

    /** Lays the surface out again after the caller changed this view's layout params. */
    fun updateLayout() {
        layoutParams = layoutParams
        surfaceView.requestLayout()
    }

    /** Blanks the window. */
    fun clear() {
        frame = null
        frameView.setImageDrawable(null)
    }

    /** Stops the live stream and blanks the window. */
    fun reset() {
        livePlayController.stop()
        clear()
        setWaiting(false)
    }

    private fun setWaiting(waiting: Boolean) {
        if (isWaiting == waiting) return
        isWaiting = waiting
        waitingListener?.invoke(waiting)
    }

    private fun show(bitmap: Bitmap) {
        frame = bitmap
        frameView.setImageBitmap(bitmap)
        setWaiting(false)
    }

    /** A surface whose canvas draws into a bitmap the window then shows. */
    private inner class FrameSurfaceView(context: Context) : SurfaceView(context) {
        private val frameHolder = object : SurfaceHolder {
            private var pending: Bitmap? = null
            override fun lockCanvas(): Canvas = lockCanvas(null)
            // Each lock hands out a new blank bitmap sized to the view, or 320 by 240 before
            // layout, instead of Android's surface buffer, so nothing drawn before carries over.
            override fun lockCanvas(dirty: Rect?): Canvas {
                val w = if (width > 0) width else DEFAULT_WIDTH
                val h = if (height > 0) height else DEFAULT_HEIGHT
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                pending = bitmap
                return Canvas(bitmap)
            }
            override fun unlockCanvasAndPost(canvas: Canvas) {
                pending?.let { post { show(it) } }
                pending = null
            }
            // Callbacks are dropped, so surfaceCreated, surfaceChanged and surfaceDestroyed never
            // reach a caller, unlike Android's SurfaceView.
            override fun addCallback(callback: SurfaceHolder.Callback?) {}
            override fun removeCallback(callback: SurfaceHolder.Callback?) {}
            override fun isCreating(): Boolean = false
            override fun setType(type: Int) {}
            override fun setFixedSize(width: Int, height: Int) {}
            override fun setSizeFromLayout() {}
            override fun setFormat(format: Int) {}
            override fun setKeepScreenOn(screenOn: Boolean) {}
            // Android's holder gives the view's Surface; callers get null here.
            override fun getSurface(): Surface? = null
            override fun getSurfaceFrame(): Rect = Rect(0, 0, width, height)
        }

        override fun getHolder(): SurfaceHolder = frameHolder
    }

    private companion object {
        const val DEFAULT_WIDTH = 320
        const val DEFAULT_HEIGHT = 240
    }
}
