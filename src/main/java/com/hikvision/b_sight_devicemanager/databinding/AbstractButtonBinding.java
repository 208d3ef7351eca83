/*
 * Holds three views of a layout (a title text, an action button and a subtitle text) that a
 * subclass constructor hands in, kept as non-null finals beside the state the base binding class
 * manages.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonBinding extends ViewDataBinding {

    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final Button mActionButton;
    @NonNull
    public final TextView mSubtitleText;

    protected AbstractButtonBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, Button actionButton, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleText = titleText;
        this.mActionButton = actionButton;
        this.mSubtitleText = subtitleText;
    }
}
