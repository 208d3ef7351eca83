/*
 * Abstract binding for a video layout that holds a title, a loading spinner inside a container and
 * the app's StudySurfaceView, plus a PlayerViewModel slot named videoController. It declares no
 * inflate helpers or setters; a subclass supplies the views through the constructor.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.video.PlayerViewModel;
import com.hikvision.microstudy.video.StudySurfaceView;

public abstract class StudyVideoBinding extends ViewDataBinding {


    public final TextView titleText;
    public final ProgressBar loadingProgress;
    public final RelativeLayout loadingContainer;
    /**
     * Protected with no getter here, so only subclasses or classes in this package can read or set
     * it.
     */
    protected PlayerViewModel videoController;
    public final StudySurfaceView videoView;


    protected StudyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText, ProgressBar loadingProgress, RelativeLayout loadingContainer,
                                StudySurfaceView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.loadingProgress = loadingProgress;
        this.loadingContainer = loadingContainer;
        this.videoView = videoView;
    }

}
