/*
 * Concrete binding for dialog_privacy_content_en. mapBindings collects the root, the web view, the
 * status view and both buttons into a five-slot array, and the private constructor passes them to
 * WebPanelBinding. The status view is wrapped with LoadingBinding.bind, so callers reach its
 * children through a binding object. There are no variables, so nothing stays pending after the
 * first executeBindings.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Binds dialog_privacy_content_en; the status view is the included uicommon_loading layout.
 */
public class WebFormBinding extends WebPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers fix the array index each view lands in, and slot 0 is the root; agree
        // sits in slot 4 and disagree in slot 3.
        sViewsWithIds.put(R.id.policyWebView, 1);
        sViewsWithIds.put(R.id.statusView, 2);
        sViewsWithIds.put(R.id.btnDisagree, 3);
        sViewsWithIds.put(R.id.btnAgree, 4);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public WebFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read out of order here: btnAgree (slot 4) becomes primaryButton and
        // btnDisagree (slot 3) becomes secondaryButton.
        super(bindingComponent, root, 0
                , (WebView) bindings[1]
                , LoadingBinding.bind((View) bindings[2])
                , (Button) bindings[4]
                , (Button) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
