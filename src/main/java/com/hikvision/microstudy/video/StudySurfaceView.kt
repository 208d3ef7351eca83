/*
 * Measures the surface to the largest box with the video's aspect ratio that fits the offered
 * space. Until setVideoSize passes a positive size, it takes the sizes the parent offers.
 */
package com.hikvision.microstudy.video

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/** The players' surface: it keeps the video's aspect ratio inside the space it is given. */
class StudySurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplied ratio test: 1920x1080 in a 1080x1080 box is wider, so the height
            // becomes 1080*1080/1920 = 607, using integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth
            } else {
                width = height * videoWidth / videoHeight
            }
        }
        setMeasuredDimension(width, height)
    }
}
