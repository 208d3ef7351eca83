/*
 * Declares the binding for dialog_photo_guide with its guide container and title text, and
 * inflates that layout so the result is returned as this type.
 */
package hik.common.sight.uicommon.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import hik.common.sight.uicommon.R;

/**
 * Full-screen guide with a tap-anywhere layout and a "know" text (dialog_photo_guide).
 */
public abstract class PlaybackInfoBinding extends ViewDataBinding {
    /**
     * PlaybackInfoBindingImpl fills container from id guideContainer and titleText from tvKnow.
     */
    public final ConstraintLayout container;
    public final TextView titleText;

    protected PlaybackInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    /**
     * Uses the default binding component.
     */
    public static PlaybackInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaybackInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the binding created for this layout id is not a
        // PlaybackInfoBinding.
        return (PlaybackInfoBinding) inflateInternal(inflater, R.layout.dialog_photo_guide, root, attachToRoot, component);
    }
}
