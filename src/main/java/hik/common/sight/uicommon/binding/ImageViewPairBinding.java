/*
 * Holds a left image, a right image and a title as final public fields, fixed once by the
 * constructor that a subclass calls with the views it has found.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewPairBinding extends ViewDataBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleText;

    protected ImageViewPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView leftImage, ImageView rightImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
    }
}
