/*
 * Concrete binding that fills BaseWebBinding's view fields from a ConstraintLayout-rooted layout
 * whose web view has the id settingWeb; it binds no variables. mapBindings collects five slots:
 * root at 0, then headerImage, titleText, settingWeb and contentLayout at 1 to 4. dirtyFlags holds
 * one bit, set by invalidateAll, read by hasPendingBindings and cleared by executeBindings, all
 * under the instance lock.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.R;

public class WebSettingBinding extends BaseWebBinding
{
    private static final ViewDataBinding.IncludedLayouts includedViews;
    private static final SparseIntArray viewIdsMap;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    
    static {
        includedViews = null;
        (viewIdsMap = new SparseIntArray()).put(R.id.headerImage, 1);
        WebSettingBinding.viewIdsMap.put(R.id.titleText, 2);
        WebSettingBinding.viewIdsMap.put(R.id.settingWeb, 3);
        WebSettingBinding.viewIdsMap.put(R.id.contentLayout, 4);
    }
    
    public WebSettingBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, WebSettingBinding.includedViews, WebSettingBinding.viewIdsMap));
    }
    
    private WebSettingBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // The superclass takes image, layout, web view and text in that order, so slot 1 goes
        // first, then 4, 3 and 2.
        super(component, view, 0, (ImageView)array[1], (LinearLayout)array[4], (WebView)array[3], (TextView)array[2]);
        // Every bit is set until the invalidateAll call below replaces it with 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        // The tags were already consumed by mapBindings; the root's is cleared so that setRootTag
        // can attach this binding to the root view.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings first runs, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object obj, final int i) {
        // No observed fields exist, so this always reports no change.
        return false;
    }
    
    @Override
    public boolean setVariable(final int i, final Object o) {
        // Reports success for any variable id without storing the value.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
