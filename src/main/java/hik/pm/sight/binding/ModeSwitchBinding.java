/*
 * Abstract base for a layout with three frame and image pairs, bound to an AlbumListViewModel. It
 * keeps the six views as final fields set once by the constructor and leaves setModel to
 * subclasses.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.AlbumListViewModel;

public abstract class ModeSwitchBinding extends ViewDataBinding {

    public final FrameLayout frameOne;
    public final ImageView imageOne;
    public final FrameLayout frameTwo;
    public final ImageView imageTwo;
    public final FrameLayout frameThree;
    public final ImageView imageThree;
    protected AlbumListViewModel model;

    protected ModeSwitchBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameOne
            , ImageView imageOne
            , FrameLayout frameTwo
            , ImageView imageTwo
            , FrameLayout frameThree
            , ImageView imageThree
     ) {
        super(bindingComponent, root, localFieldCount);
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.frameTwo = frameTwo;
        this.imageTwo = imageTwo;
        this.frameThree = frameThree;
        this.imageThree = imageThree;
    }

    /**
     * Subclasses implement this to store the list model and decide what to rebind.
     */
    public abstract void setModel(AlbumListViewModel Model);
}
