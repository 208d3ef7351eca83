/*
 * Holds the views of a channel-info layout and one CloudAlbumHorizontalViewModel, but writes
 * nothing to those views: executeBindings only clears the dirty flags. The constructor maps seven
 * slots and passes six views to the base class. It declares one observable slot with a local field
 * count of 1, then calls invalidateAll.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumHorizontalViewModel;

public class ChannelInfoBinding extends ChannelInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so a bind is pending until the first executeBindings. Bit 0x1
     * marks a model change and 0x2 a full invalidate.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_first_text, 1);
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_icon, 2);
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_second_text, 3);
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_button, 4);
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_image, 5);
        sViewsWithIds.put(hik.pm.sight.ViewIds.channel_info_third_text, 6);
    }

    public ChannelInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field slot 0, the only one declared to the base class, is routed to the
                // model change handler.
                return onModelChanged((CloudAlbumHorizontalViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(CloudAlbumHorizontalViewModel Model, int fieldId) {
        // Only a change reported as BR._all sets bit 0x1. A change to any single property id
        // returns false and leaves the flags as they are.
        if (fieldId == hik.pm.sight.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (hik.pm.sight.BR.model == variableId) {
            setModel((CloudAlbumHorizontalViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(CloudAlbumHorizontalViewModel Model) {
        // Only stores the model. Unlike AlbumItemBinding, it sets no dirty bit and requests no
        // rebind.
        this.model = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll or model change.
            mDirtyFlags = 0;
        }
    }

    private ChannelInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Button) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding; invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

}
