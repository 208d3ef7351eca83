/*
 * Concrete binding for a layout whose root is an InterruptFrameLayout holding an included
 * title-bar binding and a PhotoView. It keeps its own dirtyFlags and forwards invalidation,
 * pending-binding checks, the lifecycle owner and execution to the included header binding, so
 * both rebind together. Changes the header reports through local field 0 set bit 0, and
 * invalidateAll sets bit 1.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.github.chrisbanes.photoview.PhotoView;
import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.R;

import com.hikvision.b_sight_setting.R;
import hik.common.sight.uicommon.binding.TitleBarBinding;
import hik.common.sight.uicommon.widget.InterruptFrameLayout;

public class PhotoHeaderBinding extends PhotoViewBinding
{
    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewIdsMap;
    // bit 0: included header changed, bit 1: full rebind requested
    private long dirtyFlags;
    
    static {
        (includedViews = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[] { "view_header" }, new int[] { 1 }, new int[] { R.layout.view_header });
        (viewIdsMap = new SparseIntArray()).put(R.id.photoView, 2);
    }
    
    /**
     * mapBindings fills three slots: 0 is the root, 1 is the binding for the view_header layout
     * included at the root, and 2 is the photoView.
     */
    public PhotoHeaderBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, PhotoHeaderBinding.includedViews, PhotoHeaderBinding.viewIdsMap));
    }
    
    private PhotoHeaderBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // The 1 tells the base class there is one observed local field, the header, whose changes
        // arrive in onFieldChange with id 0.
        super(component, view, 1, (TitleBarBinding)array[1], (InterruptFrameLayout)array[0], (PhotoView)array[2]);
        this.dirtyFlags = -1L;
        // Links the header to this binding so that the header's rebind requests are routed through
        // this one.
        this.setContainedBinding(this.headerBinding);
        this.interruptLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    private boolean onChangeHeader(final TitleBarBinding titleBarBinding, final int n) {
        // Only a change to the whole header sets bit 0 and is reported as handled. Any other
        // property id returns false and leaves the flags as they were.
        if (n == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // With its own flags at 0, for example right after executeBindings, the answer depends
        // only on whether the header still has work pending.
        return this.headerBinding.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Invalidates the header too, so its views are rebuilt in the same pass as these.
        this.headerBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        if (n == 0) {
            return this.onChangeHeader((TitleBarBinding)o, n2);
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Keeps the included header on the same lifecycle owner as this binding.
        this.headerBinding.setLifecycleOwner(owner);
    }
    
    @Override
    public boolean setVariable(final int i, final Object o) {
        // Accepts any variable id and ignores the value.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the header's pending bindings right after clearing this binding's flags, so one
        // pass updates both.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }
}
