/*
 * Plays a frame-by-frame drawable animation on an ImageView, using an array resource that lists
 * drawable IDs. getInstance keeps one shared container and overwrites its resource ID, frame rate
 * and Context on every call. createFramesSequenceAnimation then reads the array through that
 * Context and builds a FramesSequenceAnimation. The animation holds the view through a
 * SoftReference and drives itself with a Runnable that re-posts on the view every 1000/fps ms.
 * start and stop only flip a flag; the loop sees the flag on its next tick.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.widget.ImageView
import hik.common.sight.businesscommon.ktx.getDialogHandler
import app.log.Logger
import java.lang.ref.SoftReference

class AnimationsContainer {
    private var resId = 0
    private var fps = 20

    companion object {
        private const val TAG = "AnimationsContainer"
        private var instance: AnimationsContainer? = null

        /**
         * Every call replaces resId, fps and context on the shared instance, so only animations
         * created after the call use the new values; animations already built keep their own frame
         * array.
         */
        fun getInstance(resId: Int, fps: Int, context: Context): AnimationsContainer {
            if (instance == null) {
                instance = AnimationsContainer()
            }
            instance?.setResId(resId, fps)
            instance?.context = context
            return instance!!
        }
    }

    private lateinit var context: Context

    /**
     * obtainTypedArray reads the array resource, and getResourceId(i, 0) gives 0 for an entry that
     * is not a resource reference; an array of three drawables yields three drawable IDs in
     * declared order.
     */
    private fun getData(resId: Int): Array<Int> {
        val t = context.resources.obtainTypedArray(resId)
        val frames = Array(t.length()) { 0 }
        for (i in 0 until t.length()) {
            frames[i] = i
        }
        for (i in 0 until t.length()) {
            val id: Int = t.getResourceId(i, 0)
            frames[i] = id
        }
        return frames
    }

    private fun setResId(resId: Int, fps: Int) {
        this.resId = resId
        this.fps = fps
    }


    /**
     * Object represent an animation frame sequence
     */
    class FramesSequenceAnimation(imageView: ImageView, private val frames: Array<Int>, fps: Int) {
        private var index = -1
        private var shouldStart = false
        private var isRunning = false
        /**
         * Integer division: fps 20 gives 50 ms, fps 30 gives 33 ms, and fps 0 throws
         * ArithmeticException.
         */
        private var delayMillis: Long = (1000 / fps).toLong()
        private val softReferenceImageView: SoftReference<ImageView>
        val runnable: Runnable

        init {
            softReferenceImageView = SoftReference(imageView)
            // Requires at least one frame, or this index throws; the first frame is shown at once,
            // before start is called.
            imageView.setImageResource(frames[0])
            Logger.log(TAG, "imageView:$imageView")
            runnable = object : Runnable {
                override fun run() {
                    val imageView: ImageView? = softReferenceImageView.get()

                    // Ending the loop here, by not re-posting, is what clears isRunning, so a
                    // later start can post a new loop.
                    if (!(shouldStart && imageView != null)) {
                        isRunning = false
                    } else {
                        isRunning = true

                        // The next tick is scheduled before the frame changes; frames advance only
                        // while the view is shown, so a hidden view resumes at the same frame.
                        imageView.postDelayed(this, delayMillis)
                        if (imageView.isShown) {
                            imageView.setImageResource(next)
                        }
                    }
                }
            }

        }

        private val next: Int
            get() {
                // index starts at -1, so the first tick shows frames[0] again and the index then
                // wraps to 0 after the last frame.
                ++index
                if (index >= frames.size) index = 0
                return frames[index]
            }

        /**
         * @return the imageView
         */
        val imageView: ImageView?
            get() = softReferenceImageView.get()


        /**
         * Starts the animation
         */
        fun start() {
            synchronized(this) {
                Logger.log(
                    TAG,
                    "start shouldStart:$shouldStart  isRunning：$isRunning  imageView：${softReferenceImageView.get()}"
                )
                shouldStart = true
                // A stop followed quickly by start, before the pending tick runs, leaves isRunning
                // true, so no second loop is posted and the pending tick simply continues.
                if (!isRunning) getDialogHandler().post(runnable)
            }
        }


        /**
         * Stops the animation
         */
        fun stop() {
            synchronized(this) {
                Logger.log(
                    TAG,
                    "stop shouldStart:$shouldStart  isRunning：$isRunning  imageView：${softReferenceImageView.get()}"
                )
                shouldStart = false
            }
        }

        /**
         * Reports the requested state, not whether the loop is still running.
         */
        fun isStart(): Boolean {
            return shouldStart
        }

    }

    fun createFramesSequenceAnimation(imageView: ImageView): FramesSequenceAnimation {
        return FramesSequenceAnimation(imageView, this.getData(resId), this.fps)
    }


}
