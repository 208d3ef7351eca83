/*
 * Abstract data binding base for the R.layout.fragment_wifi_manager form. It keeps ten final view
 * references supplied by a subclass constructor and holds one untyped handler object. Its static
 * inflate methods inflate that layout through the data binding library and cast the result to this
 * type. Callers normally use the three-argument inflate, which forwards to the deprecated
 * four-argument one with the default binding component.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

/**
 * Holds the ten views of R.layout.fragment_wifi_manager. Subclasses pass the views and the observable slot count
 * through the constructor.
 */
public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final View sideDivider;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView counterText;

    protected FormBinding(
            @Nullable Object bindingComponent, @Nullable View root, int localFieldCount,
            @Nullable ImageView iconLeft
            , @Nullable Button submitButton
            , @Nullable TextView titleText
            , @Nullable View divider
            , @Nullable View sideDivider
            , @Nullable TextView messageText
            , @Nullable TextView hintText
            , @Nullable ImageView closeIcon
            , @Nullable EditText inputField
            , @Nullable TextView counterText
            ) {
        super(bindingComponent, root, localFieldCount);
        this.iconLeft = (ImageView) iconLeft;
        this.submitButton = (Button) submitButton;
        this.titleText = (TextView) titleText;
        this.divider = (View) divider;
        this.sideDivider = (View) sideDivider;
        this.messageText = (TextView) messageText;
        this.hintText = (TextView) hintText;
        this.closeIcon = (ImageView) closeIcon;
        this.inputField = (EditText) inputField;
        this.counterText = (TextView) counterText;
    }

    /** The page that handles the form (set by WifiManagerFragment). */
    protected Object mHandler;

    /**
     * Only stores the reference. It neither marks bindings dirty nor calls requestRebind or
     * notifyPropertyChanged, so this call does not push a new handler to any view.
     */
    public void setHandler(@Nullable Object handler) {
        mHandler = handler;
    }

    @Nullable
    public Object getHandler() {
        return mHandler;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, the one set through setDefaultComponent, so
        // callers need not supply their own and avoid the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while R.layout.fragment_wifi_manager is a data binding layout that maps to this
        // class.
        return (FormBinding)inflateInternal(inflater, R.layout.fragment_wifi_manager, root, attachToRoot, bindingComponent);
    }

}
