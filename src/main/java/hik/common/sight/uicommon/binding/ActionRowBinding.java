/*
 * Abstract holder of six views: a title, a content text, and a button bar with two buttons and a
 * divider between them. Callers use the views as public fields. The static inflate methods inflate
 * dialog_extend_privacy and cast the binding built for it to this type.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Title, content text and a two-button bar of dialog_extend_privacy (the extended-privacy sheet).
 */
public abstract class ActionRowBinding extends ViewDataBinding {
    public final LinearLayout layoutButtons;
    public final Button btnSingle;
    public final Button btnConfirm;
    public final TextView content;
    public final View viewDivider;
    public final TextView title;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass will track.
     */
    protected ActionRowBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutButtons, Button btnSingle, Button btnConfirm, TextView content, View viewDivider, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutButtons = layoutButtons;
        this.btnSingle = btnSingle;
        this.btnConfirm = btnConfirm;
        this.content = content;
        this.viewDivider = viewDivider;
        this.title = title;
    }

    public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root, attaches it only when attachToRoot is
        // true, and returns the binding built for it.
        return (ActionRowBinding) inflateInternal(inflater, R.layout.dialog_extend_privacy, root, attachToRoot, component);
    }
}
