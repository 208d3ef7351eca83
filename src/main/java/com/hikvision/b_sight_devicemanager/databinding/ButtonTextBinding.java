/*
 * Base binding that exposes an action Button and a message TextView as public final fields.
 * Subclasses find these views and pass them, together with the field count, through this
 * constructor.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView messageText;
    protected ButtonTextBinding(Object bindingComponent, View view, int localFieldCount,
                                Button actionButton,
                                TextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.messageText = messageText;
    }
}
