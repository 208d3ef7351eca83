/*
 * Abstract binding for the video study screen, exposing the player views as public final fields.
 * These cover the surface view, two play/pause buttons, seek bars, time labels for normal and
 * full-screen modes, volume and speed controls, and four included sub-bindings. It keeps one
 * PlayerViewModel reference, read through a getter here and written through an abstract setter
 * that the concrete class uses to trigger rebinding. The inflate methods build
 * R.layout.activity_study_video without a parent view.
 */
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

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.video.PlayerViewModel;
import com.hikvision.microstudy.video.StudySurfaceView;

public abstract class StudyPlayerBinding2 extends ViewDataBinding {


    public final SeekBar progressSeekBar;
    public final TextView currentTimeText;
    public final TextView totalTimeText;
    public final ImageView iconLoading;
    public final ImageView isChoiceResolution;
    public final ImageView ivVolume;
    public final ImageView ivFullVolume;
    /**
     * Read by getVideoViewModel; the concrete setter writes it and marks the binding dirty.
     */
    protected PlayerViewModel videoViewModel;

    /**
     * Returns the model last passed to setVideoViewModel, or null before any call.
     */
    public PlayerViewModel getVideoViewModel() {
        return videoViewModel;
    }
    public final ImageView speedButton;
    /**
     * The four included layouts are exposed as their own binding objects. StudyPlayerBindingImpl2
     * leaves each one null when its view was not found at inflate time.
     */
    public final IconGridBinding itemDownloadResolution;
    public final RadioTabsBinding itemFullResolution;
    public final RadioFilterBinding itemFullsp;
    public final StatsTextBinding itemVideoPlayTip;
    public final ImageView isFullScreen;
    public final RelativeLayout layoutVideoDownload;
    public final RelativeLayout layoutVideoShare;
    /**
     * controlsLayout, playPauseButton and fullPlayPauseButton come from slots 1 to 3 in
     * StudyPlayerBindingImpl2, not from its id table.
     */
    public final ConstraintLayout controlsLayout;
    public final LinearLayout layoutSeekbar;
    public final ConstraintLayout layoutFullSeekbar;
    public final ConstraintLayout errorLayout;
    public final TextView tvVideoName;
    public final SeekBar seekBar;
    /**
     * executeBindings in StudyPlayerBindingImpl2 sets the drawable of this button and of
     * fullPlayPauseButton from the playing state. A drawable set elsewhere can be replaced on the
     * next pass.
     */
    public final ImageButton playPauseButton;
    public final ImageButton fullPlayPauseButton;
    public final TextView speedText;
    public final TextView qualityText;
    public final TextView fullTotalTimeText;
    public final TextView fullCurrentTimeText;
    public final TextView tvFullTitle;
    public final TextView tvVideoRemark;
    /**
     * Typed as the app's StudySurfaceView, so the view at this slot must be that class or the cast
     * in StudyPlayerBindingImpl2 fails.
     */
    public final StudySurfaceView videoView;
    public final View viewShadow;
    public final ImageButton backButton;


    protected StudyPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , SeekBar progressSeekBar, TextView currentTimeText, TextView totalTimeText, ImageView
        iconLoading, ImageView isChoiceResolution, ImageView ivVolume, ImageView ivFullVolume, ImageView
        speedButton, IconGridBinding itemDownloadResolution, RadioTabsBinding itemFullResolution,
        RadioFilterBinding itemFullsp, StatsTextBinding itemVideoPlayTip, ImageView isFullScreen,
        RelativeLayout layoutVideoDownload, RelativeLayout layoutVideoShare, ConstraintLayout
        controlsLayout, LinearLayout layoutSeekbar, ConstraintLayout layoutFullSeekbar,
        ConstraintLayout errorLayout, TextView tvVideoName, SeekBar seekBar, ImageButton
        playPauseButton, ImageButton fullPlayPauseButton, TextView speedText, TextView qualityText,
        TextView fullTotalTimeText, TextView fullCurrentTimeText, TextView tvFullTitle, TextView tvVideoRemark,
        StudySurfaceView videoView, View viewShadow, ImageButton backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressSeekBar = progressSeekBar;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.iconLoading = iconLoading;
        this.isChoiceResolution = isChoiceResolution;
        this.ivVolume = ivVolume;
        this.ivFullVolume = ivFullVolume;
        this.speedButton = speedButton;
        this.itemDownloadResolution = itemDownloadResolution;
        this.itemFullResolution = itemFullResolution;
        this.itemFullsp = itemFullsp;
        this.itemVideoPlayTip = itemVideoPlayTip;
        this.isFullScreen = isFullScreen;
        this.layoutVideoDownload = layoutVideoDownload;
        this.layoutVideoShare = layoutVideoShare;
        this.controlsLayout = controlsLayout;
        this.layoutSeekbar = layoutSeekbar;
        this.layoutFullSeekbar = layoutFullSeekbar;
        this.errorLayout = errorLayout;
        this.tvVideoName = tvVideoName;
        this.seekBar = seekBar;
        this.playPauseButton = playPauseButton;
        this.fullPlayPauseButton = fullPlayPauseButton;
        this.speedText = speedText;
        this.qualityText = qualityText;
        this.fullTotalTimeText = fullTotalTimeText;
        this.fullCurrentTimeText = fullCurrentTimeText;
        this.tvFullTitle = tvFullTitle;
        this.tvVideoRemark = tvVideoRemark;
        this.videoView = videoView;
        this.viewShadow = viewShadow;
        this.backButton = backButton;
    }

    /**
     * StudyPlayerBindingImpl2 stores the model, sets dirty bit 0x2, notifies BR.videoViewModel and
     * requests a rebind. Until it is called, both buttons show the play icon.
     */
    public abstract void setVideoViewModel(PlayerViewModel videoViewModel);

    /**
     * Uses the default DataBindingComponent and no parent view.
     */
    public static StudyPlayerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StudyPlayerBinding2 inflate(LayoutInflater inflater, Object component) {
        // With a null root and attachToRoot false, the inflater returns a detached tree and
        // ignores layout_ attributes on the layout's root element.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_study_video, null, false, component);
    }

}
