/*
 * Abstract data-binding base exposing an included title-bar binding, an InterruptFrameLayout and a
 * PhotoView, all filled by a concrete subclass. Its static inflate methods go through
 * ViewDataBinding.inflateInternal with the fragment_picture_review layout.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.hikvision.b_sight_setting.R;

import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.InterruptFrameLayout;

public abstract class PhotoViewBinding extends ViewDataBinding
{
    /**
     * This is the binding of the included header layout, not a view. PhotoHeaderBinding forwards
     * lifecycle, invalidation and execution calls to it.
     */
    public final TitleBarBinding headerBinding;
    public final InterruptFrameLayout interruptLayout;
    public final PhotoView photoView;
    
    /**
     * n is the observed local-field count passed on to ViewDataBinding.
     */
    protected PhotoViewBinding(final Object o, final View view, final int n, final TitleBarBinding headerBinding, final InterruptFrameLayout interruptLayout, final PhotoView photoView) {
        super(o, view, n);
        this.headerBinding = headerBinding;
        this.interruptLayout = interruptLayout;
        this.photoView = photoView;
    }
    
    /**
     * Delegates to the four-argument form with the value from DataBindingUtil.getDefaultComponent().
     */
    public static PhotoViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static PhotoViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The component is passed through untyped. The result is cast to this class, which fails
        // with ClassCastException if the binding created for that layout is of another type.
        return (PhotoViewBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_picture_review, viewGroup, b, o);
    }
}
