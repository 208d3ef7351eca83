/*
 * Binds a layout of seven views, located by id, to the fields of TagViewBinding without evaluating
 * any expressions. setViewModel only stores the CloudAlbumItemViewModel, executeBindings only
 * clears the dirty flags, and onFieldChange never reports a change. The constructor maps the
 * views, passes six of them to the base class by position, clears the root tag and calls
 * invalidateAll to schedule an empty first pass.
 */
package hik.pm.sight.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ThermalPreviewBinding2 extends TagViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The six ids map to indexes 1 through 6 of the bindings array; index 0 is the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(hik.pm.sight.R.id.main_camera_header_btn_right, 1);
        sViewsWithIds.put(hik.pm.sight.R.id.main_camera_header_title, 2);
        sViewsWithIds.put(hik.pm.sight.R.id.gismo_landscape_title, 3);
        sViewsWithIds.put(hik.pm.sight.R.id.main_camera_header_back, 4);
        sViewsWithIds.put(hik.pm.sight.R.id.main_cloud_album_status, 5);
        sViewsWithIds.put(hik.pm.sight.R.id.add_tag_button, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ThermalPreviewBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 is the root plus the six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit in use; it keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (hik.pm.sight.BR.viewModel == variableId) {
            setViewModel((hik.pm.sight.viewmodel.CloudAlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable hik.pm.sight.viewmodel.CloudAlbumItemViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so no view changes
        // when it is set.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }


    private ThermalPreviewBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Views are passed by position, so the Button comes from index 6 (add_tag_button) and the
        // ImageView from index 2 (main_camera_header_title). The field count of 0 means nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (hik.pm.sight.widget.tagview.TagContainerLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    /**
     * The all-ones start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable slots are registered, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

}
