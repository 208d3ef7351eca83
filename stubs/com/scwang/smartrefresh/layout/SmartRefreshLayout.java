// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the 1.x layout is the served 2.x SmartRefreshLayout, taking 1.x headers and footers (set in code or written as children in a layout) through adapters.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return setRefreshHeader(new HeaderAdapter(header));
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        return setRefreshFooter(new FooterAdapter(footer));
    }

    @Override
    protected void onFinishInflate() {
        // 2.x knows only its own component types, so 1.x children are taken out and set again.
        RefreshHeader header = null;
        RefreshFooter footer = null;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                removeViewAt(i);
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                removeViewAt(i);
            }
        }
        super.onFinishInflate();
        if (header != null) setRefreshHeader(header);
        if (footer != null) setRefreshFooter(footer);
    }

    private abstract static class Adapter<T extends RefreshInternal> implements com.scwang.smart.refresh.layout.api.RefreshComponent {
        final T target;

        Adapter(T target) {
            this.target = target;
        }

        @Override public View getView() { return target.getView(); }
        @Override public SpinnerStyle getSpinnerStyle() { return target.getSpinnerStyle(); }
        @Override public void setPrimaryColors(int... colors) { target.setPrimaryColors(colors); }
        @Override public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) { target.onInitialized(kernel, height, maxDragHeight); }
        @Override public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) { target.onStartAnimator(layout, height, maxDragHeight); }
        @Override public int onFinish(RefreshLayout layout, boolean success) { return target.onFinish(layout, success); }
        @Override public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) { target.onHorizontalDrag(percentX, offsetX, offsetMax); }
        @Override public boolean isSupportHorizontalDrag() { return target.isSupportHorizontalDrag(); }

        @Override
        public void onStateChanged(RefreshLayout layout, com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                   com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            target.onStateChanged(layout, com.scwang.smartrefresh.layout.constant.RefreshState.of(oldState),
                    com.scwang.smartrefresh.layout.constant.RefreshState.of(newState));
        }
    }

    private static final class HeaderAdapter extends Adapter<RefreshHeader> implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        HeaderAdapter(RefreshHeader target) { super(target); }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (isDragging) target.onPulling(percent, offset, height, maxDragHeight);
            else target.onReleasing(percent, offset, height, maxDragHeight);
        }

        @Override
        public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
            target.onReleased(layout, height, maxDragHeight);
        }
    }

    private static final class FooterAdapter extends Adapter<RefreshFooter> implements com.scwang.smart.refresh.layout.api.RefreshFooter {
        FooterAdapter(RefreshFooter target) { super(target); }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (isDragging) target.onPullingUp(percent, offset, height, maxDragHeight);
            else target.onPullReleasing(percent, offset, height, maxDragHeight);
        }

        @Override
        public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
            target.onReleased(layout, height, maxDragHeight);
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return false;
        }
    }
}
