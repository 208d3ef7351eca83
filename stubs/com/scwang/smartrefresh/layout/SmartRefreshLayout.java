// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the served 2.x kernel needs the pre-AndroidX support library): a layout whose content can be pulled down to refresh and up to load more, with the header above and the footer below it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    /** Positive while pulled down, negative while pulled up, in px. */
    private int spinner;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) header = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && footer == null) footer = (RefreshFooter) child;
            else if (content == null) content = child;
        }
        if (header != null) header.onInitialized(this, 0, 0);
        if (footer != null) footer.onInitialized(this, 0, 0);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(this, 0, 0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(this, 0, 0);
        enableLoadMore = true;
        return this;
    }

    @Override public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }
    @Override public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }
    @Override public RefreshLayout setEnableAutoLoadMore(boolean enabled) { enableAutoLoadMore = enabled; return this; }
    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }
    @Override public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; return this; }
    @Override public RefreshState getState() { return state; }
    @Override public RefreshLayout getRefreshLayout() { return this; }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None || header == null) return false;
        startRefresh();
        return true;
    }

    /** Starts the refresh after delayMillis, as a pull would. */
    public boolean autoRefresh(int delayMillis) {
        postDelayed(this::autoRefresh, delayMillis);
        return true;
    }

    public boolean isRefreshing() { return state == RefreshState.Refreshing; }

    public boolean isLoading() { return state == RefreshState.Loading; }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
        }
        moveSpinner(0);
        setState(RefreshState.None);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            if (footer != null) footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
        }
        moveSpinner(0);
        setState(RefreshState.None);
        return this;
    }

    private int height(RefreshInternal part) {
        return part == null ? 0 : Math.max(part.getView().getMeasuredHeight(), 1);
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private void moveSpinner(int value) {
        spinner = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) header.getView().setTranslationY(value);
        if (footer != null) footer.getView().setTranslationY(value);
    }

    private void startRefresh() {
        int h = height(header);
        moveSpinner(h);
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, h, h);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        int h = height(footer);
        moveSpinner(-h);
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, h, h);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && header != null && !content.canScrollVertically(-1)) dragging = true;
                else if (dy < -touchSlop && enableLoadMore && footer != null && !content.canScrollVertically(1)) dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (offset > 0 && header != null) {
                    int h = height(header);
                    moveSpinner(offset);
                    setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    header.onPulling(offset / (float) h, offset, h, 2 * h);
                } else if (offset < 0 && footer != null) {
                    int h = height(footer);
                    moveSpinner(offset);
                    setState(-offset >= h ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                    footer.onPullingUp(-offset / (float) h, -offset, h, 2 * h);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    header.onReleased(this, height(header), 2 * height(header));
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    footer.onReleased(this, height(footer), 2 * height(footer));
                    startLoadMore();
                } else {
                    if (header != null && spinner > 0) header.onReleasing(0f, 0, height(header), 2 * height(header));
                    if (footer != null && spinner < 0) footer.onPullReleasing(0f, 0, height(footer), 2 * height(footer));
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) child.layout(0, -h, width, 0);
            else if (footer != null && child == footer.getView()) child.layout(0, height, width, height + h);
            else child.layout(0, 0, width, height);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
