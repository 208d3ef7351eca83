/*
 * Base binding for a layout driven by a SettingViewModel, holding the model variable that the
 * subclass sets and reads when its views are clicked.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.viewmodel.SettingViewModel;

public abstract class ModelBinding extends ViewDataBinding {
    // variables
    protected SettingViewModel model;

    protected ModelBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
