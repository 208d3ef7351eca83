/*
 * Abstract base for a dialog binding with an input field. It only holds the view references its
 * subclass looks up (cancel and confirm buttons, the input field, a title and a message) and
 * passes the remaining arguments to ViewDataBinding.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogInputBinding extends ViewDataBinding {

    public final Button cancelButton;

    public final Button confirmButton;

    public final EditText inputField;

    public final TextView titleText;

    public final TextView messageText;

    protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button cancelButton, Button confirmButton, EditText inputField,
                                 TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.messageText = messageText;
    }

}
