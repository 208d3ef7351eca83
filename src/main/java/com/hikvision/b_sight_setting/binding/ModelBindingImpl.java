/*
 * Connects three text options of a layout to a SettingViewModel through click listeners. The
 * constructor maps the root and three TextViews, creates one ClickListener per option with ids 1
 * to 3 and marks everything dirty, so executeBindings then attaches the listeners. A click comes
 * back through _internalCallbackOnClick, which reads the current model and turns login status on,
 * turns it off, or triggers a refresh.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.BR;
import com.hikvision.b_sight_setting.generated.callback.ClickListener;
import com.hikvision.b_sight_setting.viewmodel.SettingViewModel;

public class ModelBindingImpl extends ModelBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table: mapBindings fills the four slots from the layout itself, root in
        // slot 0 and the options in 1 to 3.
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidation; -1 at start sets both.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView optionOne;
    @NonNull
    private final TextView optionTwo;
    @NonNull
    private final TextView optionThree;
    // listeners
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    public ModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.optionOne = (TextView) bindings[1];
        this.optionOne.setTag(null);
        this.optionTwo = (TextView) bindings[2];
        this.optionTwo.setTag(null);
        this.optionThree = (TextView) bindings[3];
        this.optionThree.setTag(null);
        setRootTag(root);
        // listeners
        thirdClickListener = new ClickListener(this, 3);
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2, the bit executeBindings checks before attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so the caller knows it was not
        // handled.
        if (com.hikvision.b_sight_setting.BR.viewModel == variableId) {
            setModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset inside the lock so changes made while binding stay recorded
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after a full invalidation; a model change alone leaves them
        // in place, which works because each click reads this.model at that moment. Example: after
        // setModel the flags are 0x1, and 0x1 & 0x2 = 0, so nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.optionOne.setOnClickListener(this.firstClickListener);
            this.optionTwo.setOnClickListener(this.secondClickListener);
            this.optionThree.setOnClickListener(this.thirdClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        final int callbackArg_02 = sourceId;
        // Reads the field once so the case uses one model reference; with no model set, a click
        // does nothing.
        SettingViewModel model = this.model;
        boolean modelJavaLangObjectNull = false;

            switch (callbackArg_02) {
        // Case 1 comes from firstClickListener on optionOne, case 2 from optionTwo, case 3 from
        // optionThree.
        case 1: {
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setLoginStatus(true);
            }
            break;
        }
        case 2: {
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setLoginStatus(false);
            }
            break;
        }
        case 3: {
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.triggerRefresh();
            }
            break;
        }
    }
    }
    // Setters
    public void setModel(@Nullable SettingViewModel model) {
        this.model = model;
        synchronized(this) {
            // Sets only the model bit; notifyPropertyChanged and requestRebind then tell observers
            // and schedule executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
