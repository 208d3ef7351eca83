// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack): an ImageView that zooms its picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A double tap steps the picture through 1x, the medium and the maximum scale, around the tap. */
public class PhotoView extends ImageView {
    private float mediumScale = 1.75f;
    private float maximumScale = 3.0f;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getMediumScale() { return mediumScale; }

    public void setMediumScale(float mediumScale) { this.mediumScale = mediumScale; }

    public float getMaximumScale() { return maximumScale; }

    public void setMaximumScale(float maximumScale) { this.maximumScale = maximumScale; }

    public float getScale() { return scale; }

    private long lastTap;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastTap < 300) {
                scale = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : 1f;
                Matrix m = new Matrix();
                m.setScale(scale, scale, event.getX(), event.getY());
                setImageMatrix(m);
            }
            lastTap = now;
        }
        return true;
    }
}
