// Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry serves: a row of three dots that pulse in turn while the view is shown.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 3f);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed at white and the indicator name and colour set in XML are ignored
        // here, whereas the library reads indicatorName and indicatorColor from the attributes.
        paint.setColor(Color.WHITE);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidate());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (16 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (Float) animator.getAnimatedValue();
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is is drawn full size, the others at half.
            float scale = ((int) phase) == i ? 1f : 0.5f;
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, r * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) animator.start();
        else animator.cancel();
    }

    /** True while the dots are animating. */
    public boolean isAnimating() {
        return animator.isRunning();
    }
}
