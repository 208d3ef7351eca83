/*
 * Declares the binding for dialog_picture_detail_guide with its layout and title text, and
 * inflates that layout so callers get the binding back as this type.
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
 * Full-screen guide with a tap-anywhere layout and a "know" text (dialog_picture_detail_guide).
 */
public abstract class ImageInfoBinding extends ViewDataBinding {
    /**
     * infoLayout comes from id infoLayout and titleText from tvKnow, as ImageInfoBindingImpl maps
     * them.
     */
    public final ConstraintLayout infoLayout;
    public final TextView titleText;

    protected ImageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout infoLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLayout = infoLayout;
        this.titleText = titleText;
    }

    /**
     * Picks the default binding component.
     */
    public static ImageInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the binding made for this layout id is not an
        // ImageInfoBinding.
        return (ImageInfoBinding) inflateInternal(inflater, R.layout.dialog_picture_detail_guide, root, attachToRoot, component);
    }
}
