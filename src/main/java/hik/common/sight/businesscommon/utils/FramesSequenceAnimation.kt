/*
 * Plays a frame animation on an ImageView from a typed-array resource of drawables, with the delay
 * derived from fps. start sets shouldStart and posts the runnable once, and the runnable then
 * reposts itself through the view every delayMillis. stop only clears shouldStart, so the chain
 * ends on the next tick, which also resets isRunning. The view is held through a SoftReference,
 * and the loop also stops once it is cleared.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView
import app.log.Logger
import hik.common.sight.businesscommon.ktx.getDialogHandler
import java.lang.ref.SoftReference

/** 帧动画
 *  实现原理:
 *  1.若开始方法 start() 未调用 则退出不启动循环
 *  2.没调用stop方法 则状态置为isRunning，准备切下一张图片
 *  3.若没调用停止方法则 postDelayed 执行
 * */
internal class FramesSequenceAnimation(
    val context: Context,
    imageView: ImageView,
    resId: Int,
    fps: Int,
) {

    private var isRunning = false
    private var shouldStart = false
    private var softReferenceImageView: SoftReference<ImageView>
    private var delayMillis: Long
    private var index = -1

    /**
     * This is initialized before the init block runs, so frames is ready when init shows
     * frames[0]; an empty array makes that access throw.
     */
    private val frames: Array<Int?> = getData(resId)
    val runnable: Runnable = object : Runnable {
        override fun run() {
            val imageView = softReferenceImageView.get()
            if (!shouldStart || imageView == null) {
                isRunning = false
                return
            }
            isRunning = true
            // Reposting before drawing keeps the loop alive while the view is hidden, and only the
            // image update is skipped.
            imageView.postDelayed(this, delayMillis)
            if (imageView.isShown) {
                imageView.setImageResource((getNext()))
            }
        }
    }

    private fun getData(resId: Int): Array<Int?> {
        val array: TypedArray = context.resources.obtainTypedArray(resId)
        val len = array.length()
        val intArray = arrayOfNulls<Int>(len)
        for (i in 0 until len) {
            intArray[i] = i
        }
        for (i in 0 until array.length()) {
            intArray[i] = array.getResourceId(i, 0)
        }
        return intArray
    }

    private fun getNext(): Int {
        index++
        if (index >= frames.size) {
            index = 0
        }
        return frames[index]!!
    }

    fun start() {
        synchronized(this) {
            Logger.i(
                TAG,
                "start shouldStart:${shouldStart}  isRunning：$isRunning  imageView：${softReferenceImageView.get()}"
            )

            shouldStart = true
            // Posting only when not running avoids a second chain; after a quick stop and start,
            // the pending tick sees shouldStart true again and continues.
            if (!isRunning) {
                getDialogHandler().post(runnable)
            }
        }
    }

    fun stop() {
        synchronized(this) {
            Logger.i(
                TAG,
                "stop shouldStart:${shouldStart}  isRunning：$isRunning  imageView：${softReferenceImageView.get()}"
            )

            shouldStart = false
        }
    }

    init {
        // This uses integer division, so fps 24 gives 41 ms; fps must be positive, because 0
        // throws ArithmeticException.
        delayMillis = (1000 / fps).toLong()
        //软引用
        softReferenceImageView = SoftReference<ImageView>(imageView)
        val imageView1 = softReferenceImageView.get()
        imageView1?.setImageResource(frames[0]!!)
    }

    companion object {
        private const val TAG = "FramesSequenceAnimation"
    }
}
