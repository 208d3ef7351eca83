// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only on JitPack): an ImageView that fits its picture; a double tap zooms it about the tapped point to the medium scale, then the maximum, then back to 1.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoom here is only a double tap that sets the view's own scaleX and scaleY, with no pinch, fling
 * or zoom-order check, unlike PhotoView's matrix zoom.
 */
public class PhotoView extends AppCompatImageView {
    private final GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float next = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : 1f;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(next);
                setScaleY(next);
                return true;
            }
        });
    }

    private float maximumScale = 3.0f;
    private float mediumScale = 1.75f;

    public float getMaximumScale() { return maximumScale; }
    public void setMaximumScale(float scale) { maximumScale = scale; }
    public float getMediumScale() { return mediumScale; }
    public void setMediumScale(float scale) { mediumScale = scale; }
    public float getScale() { return getScaleX(); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) | super.onTouchEvent(event);
    }
}
