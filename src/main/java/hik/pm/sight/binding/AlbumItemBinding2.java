/*
 * Binds one album grid item: an AlbumItemViewModel supplies the URL string loaded into the image
 * view and the media type that decides whether the status icon shows. Each change is recorded as a
 * bit in mDirtyFlags: 0x1 when the observed label field fires, 0x2 when a new view model is set,
 * and 0x4 for a full invalidation. executeBindings takes and clears those bits under the lock,
 * then updates only the views whose bits are set. The constructor resolves the three views, clears
 * their binding tags and calls invalidateAll, so the first frame gets a complete bind.
 */
package hik.pm.sight.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.businesscommon.album.model.AlbumType;

public class AlbumItemBinding2 extends ImagePreviewBinding {

    /**
     * Both tables are null because every bound view is found through its binding tag, with no
     * included layouts and no id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.ImageView statusIcon;

    public AlbumItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 is the size of the bindings array: index 0 is the root layout, 1 the image view and 2
        // the status icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Because the constructor leaves 0x4 set, this stays true from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x4 falls inside the 0x7 mask, so the next pass still
            // refreshes both the image and the icon.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the one registered by updateRegistration(0, ...) in executeBindings for
            // the label field; no other slot exists.
            case 0:
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a BR._all notification marks the label dirty; any other fieldId returns false and
        // schedules nothing.
        if (fieldId == hik.pm.sight.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the BR.item id is accepted here; any other id returns false so the caller knows the
        // variable was not applied.
        if (hik.pm.sight.BR.item == variableId) {
            setViewModel((hik.pm.sight.viewmodel.AlbumItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable hik.pm.sight.viewmodel.AlbumItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Marks the model as replaced (0x2) before requesting a rebind, so the next
            // executeBindings recomputes the icon visibility as well as the image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(hik.pm.sight.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives mid-bind sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final hik.pm.sight.viewmodel.AlbumItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleGet = null;
        int statusIconVisibility;
        if ((dirtyFlags & 0x7) != 0) {
            // Visibility depends only on the model, so it is recomputed for 0x2 or 0x4. Example:
            // with only 0x1 set, this branch is skipped and the placeholder 0 is never applied,
            // because setVisibility is also gated on 0x6.
            if ((dirtyFlags & 0x6) != 0) {
                final boolean viewModelMediaTypeVIDEO =
                        (viewModel != null ? viewModel.getMediaType() : null) == AlbumType.VIDEO;
                dirtyFlags |= viewModelMediaTypeVIDEO ? 0x10 : 0x8;
                // the status icon is only shown for videos
                statusIconVisibility = viewModelMediaTypeVIDEO ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                statusIconVisibility = 0;
            }

            final androidx.databinding.ObservableField<java.lang.String> viewModelTitle;
            if (viewModel != null) {
                viewModelTitle = viewModel.getLabel();
            } else {
                viewModelTitle = null;
            }
            // Moves observation of slot 0 to the current label field, or drops it when the field
            // is null, so a later change to that field reaches onFieldChange.
            updateRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.get();
            }
        } else {
            statusIconVisibility = 0;
        }
        if ((dirtyFlags & 0x6) != 0) {
            this.statusIcon.setVisibility(statusIconVisibility);
        }
        if ((dirtyFlags & 0x7) != 0) {
            // Runs for any dirty bit, so the image reloads after a label change, a model swap or a
            // full invalidation, even when the URL is still null.
            mBindingComponent.getImageLoader().loadUrl(this.imageView, viewModelTitleGet, false);
        }
    }

    private AlbumItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The local field count of 1 matches the single observable slot used for the label.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Fails at construction when no ImageLoader-capable binding component was supplied,
        // instead of failing later in executeBindings.
        this.ensureBindingComponentIsNotNull(ImageLoader.class);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view.
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.imageView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    /**
     * The all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

}
