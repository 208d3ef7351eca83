/*
 * Holds a dialog layout's four buttons, two text views, two linear layouts and an image as final
 * public fields. The constructor only stores what a subclass passes; this class does no lookup and
 * has no inflate method. Which id ends up in which field is decided by the subclass, such as
 * NineButtonBindingImpl.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FourButtonBinding extends ViewDataBinding {
    public final Button buttonOne;
    public final Button buttonTwo;
    public final Button buttonThree;
    public final Button buttonFour;
    public final TextView labelText;
    public final TextView valueText;
    public final LinearLayout leftLayout;
    public final ImageView photoImage;
    public final LinearLayout rightLayout;

    /**
     * The subclass's super call must follow this parameter order, since swapping two adjacent
     * parameters of the same type would still compile.
     */
    protected FourButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Button buttonOne, Button buttonTwo, Button buttonThree, Button buttonFour,
                                TextView labelText, TextView valueText, LinearLayout leftLayout,
                                ImageView photoImage, LinearLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.labelText = labelText;
        this.valueText = valueText;
        this.leftLayout = leftLayout;
        this.photoImage = photoImage;
        this.rightLayout = rightLayout;
    }
}
