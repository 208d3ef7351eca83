// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only on JitPack): an ImageView that fits its picture; pinch zoom is not offered.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    private float maximumScale = 3.0f;
    private float mediumScale = 1.75f;

    public float getMaximumScale() { return maximumScale; }
    public void setMaximumScale(float scale) { maximumScale = scale; }
    public float getMediumScale() { return mediumScale; }
    public void setMediumScale(float scale) { mediumScale = scale; }
}
