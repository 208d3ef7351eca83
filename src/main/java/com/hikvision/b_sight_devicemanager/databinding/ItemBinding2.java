/*
 * Abstract binding base holding three row views (a LinearLayout container, a label and an icon)
 * that a subclass constructor supplies; unlike the other bases here it has no inflate helpers and
 * no variables of its own.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView icon;

    protected ItemBinding2(
            @Nullable Object bindingComponent, @Nullable View root, int localFieldCount,
            @Nullable LinearLayout container
            , @Nullable TextView label
            , @Nullable ImageView icon
            ) {
        super(bindingComponent, root, localFieldCount);
        this.container = (LinearLayout) container;
        this.label = (TextView) label;
        this.icon = (ImageView) icon;
    }

}
