package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.LayoutIds;
import com.hikvision.microstudy.video.PlayerViewModel;
import com.hikvision.microstudy.video.StudySurfaceView;

/**
 * Abstract binding for the study_player layout. Each public field holds a view found once when the
 * binding is built, so callers read fields instead of calling findViewById. The subclass decides
 * which binding slot fills each field.
 */
public abstract class StudyPlayerBinding2 extends ViewDataBinding {


    public final SeekBar progressSeekBar;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    /**
     * Written only through the subclass setter and read when bindings run. It is null until a
     * model is set.
     */
    protected PlayerViewModel videoViewModel;
    public final ImageView centerIcon;
    /**
     * These four nested bindings are null when the matching included view was not in the inflated
     * tree. Check them before use.
     */
    public final IconGridBinding topControlsBinding;
    public final RadioTabsBinding titleBarBinding;
    public final RadioFilterBinding controlsBinding;
    public final StatsTextBinding overlayBinding;
    public final ImageView coverImage;
    public final RelativeLayout loadingContainer;
    public final RelativeLayout playerContainer;
    public final ConstraintLayout controlsLayout;
    public final LinearLayout bottomBarLayout;
    public final ConstraintLayout topBarLayout;
    public final ConstraintLayout errorLayout;
    public final TextView titleText;
    public final SeekBar volumeSeekBar;
    public final ImageButton playPauseButton;
    public final ImageButton fullscreenButton;
    public final TextView speedText;
    public final TextView qualityText;
    public final TextView durationText;
    public final TextView elapsedText;
    public final TextView labelText;
    public final TextView messageText;
    public final StudySurfaceView surfaceView;
    public final View touchOverlay;
    public final ImageButton backButton;


    /**
     * Arguments are positional. Two views of the same type passed in the wrong order compile fine
     * and end up swapped. _localFieldCount is the number of observables the binding tracks; the
     * subclass passes 1.
     */
    protected StudyPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , SeekBar progressSeekBar, TextView startTimeText, TextView endTimeText, ImageView
        topIcon, ImageView bottomIcon, ImageView leftIcon, ImageView rightIcon, ImageView
        centerIcon, IconGridBinding topControlsBinding, RadioTabsBinding titleBarBinding,
        RadioFilterBinding controlsBinding, StatsTextBinding overlayBinding, ImageView coverImage,
        RelativeLayout loadingContainer, RelativeLayout playerContainer, ConstraintLayout
        controlsLayout, LinearLayout bottomBarLayout, ConstraintLayout topBarLayout,
        ConstraintLayout errorLayout, TextView titleText, SeekBar volumeSeekBar, ImageButton
        playPauseButton, ImageButton fullscreenButton, TextView speedText, TextView qualityText,
        TextView durationText, TextView elapsedText, TextView labelText, TextView messageText,
        StudySurfaceView surfaceView, View touchOverlay, ImageButton backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressSeekBar = progressSeekBar;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.centerIcon = centerIcon;
        this.topControlsBinding = topControlsBinding;
        this.titleBarBinding = titleBarBinding;
        this.controlsBinding = controlsBinding;
        this.overlayBinding = overlayBinding;
        this.coverImage = coverImage;
        this.loadingContainer = loadingContainer;
        this.playerContainer = playerContainer;
        this.controlsLayout = controlsLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.topBarLayout = topBarLayout;
        this.errorLayout = errorLayout;
        this.titleText = titleText;
        this.volumeSeekBar = volumeSeekBar;
        this.playPauseButton = playPauseButton;
        this.fullscreenButton = fullscreenButton;
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.labelText = labelText;
        this.messageText = messageText;
        this.surfaceView = surfaceView;
        this.touchOverlay = touchOverlay;
        this.backButton = backButton;
    }

    /**
     * Implementations store the model and schedule a rebind, so the play and pause icons follow
     * its playing state.
     */
    public abstract void setVideoViewModel(PlayerViewModel videoViewModel);

    /**
     * Inflates with no parent and does not attach. The root gets no layout params from a
     * container, and the caller must add it to the hierarchy.
     */
    public static StudyPlayerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form, but with an explicit binding component. The parent is always
     * null and attachToRoot is always false.
     */
    @Deprecated
    public static StudyPlayerBinding2 inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.study_player, null, false, component);
    }

}
