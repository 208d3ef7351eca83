/*
 * Concrete binding for the video study screen that keeps both play/pause buttons showing pause or
 * play to match the view model's playing-state LiveData. setVideoViewModel sets bit 0x2 and
 * requests a rebind. executeBindings then fetches the LiveData, registers it in observed slot 0
 * and picks the icons from its value. When that LiveData later changes, onFieldChange routes to
 * onVideoDataChanged, which sets bit 0x1 and returns true so the base class schedules another
 * pass. Dirty bits are read and cleared under the object's lock.
 */
package com.hikvision.microstudy.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;


import com.hikvision.microstudy.BR;
import com.hikvision.microstudy.R;
import com.hikvision.microstudy.video.PlayerViewModel;
import com.hikvision.microstudy.video.StudySurfaceView;

public class StudyPlayerBindingImpl2 extends StudyPlayerBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array filled by mapBindings. Slots 0 to 3 are not listed
        // here: 0 is the root, and 1 to 3 are controlsLayout, playPauseButton and
        // fullPlayPauseButton. Every index must stay below the array size of 33.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemVideoPlayTip, 4);
        sViewsWithIds.put(R.id.itemFullsp, 5);
        sViewsWithIds.put(R.id.itemDownloadResolution, 6);
        sViewsWithIds.put(R.id.itemFullResolution, 7);
        sViewsWithIds.put(R.id.videoView, 8);
        sViewsWithIds.put(R.id.layoutVideoShare, 9);
        sViewsWithIds.put(R.id.isFullScreen, 10);
        sViewsWithIds.put(R.id.seekBar, 11);
        sViewsWithIds.put(R.id.speedButton, 12);
        sViewsWithIds.put(R.id.qualityText, 13);
        sViewsWithIds.put(R.id.tvVideoName, 14);
        sViewsWithIds.put(R.id.fullTotalTimeText, 15);
        sViewsWithIds.put(R.id.layoutVideoDownload, 16);
        sViewsWithIds.put(R.id.backButton, 17);
        sViewsWithIds.put(R.id.currentTimeText, 18);
        sViewsWithIds.put(R.id.totalTimeText, 19);
        sViewsWithIds.put(R.id.progressSeekBar, 20);
        sViewsWithIds.put(R.id.ivFullVolume, 21);
        sViewsWithIds.put(R.id.ivVolume, 22);
        sViewsWithIds.put(R.id.layoutSeekbar, 23);
        sViewsWithIds.put(R.id.tvFullTitle, 24);
        sViewsWithIds.put(R.id.tvVideoRemark, 25);
        sViewsWithIds.put(R.id.viewShadow, 26);
        sViewsWithIds.put(R.id.iconLoading, 27);
        sViewsWithIds.put(R.id.isChoiceResolution, 28);
        sViewsWithIds.put(R.id.fullCurrentTimeText, 29);
        sViewsWithIds.put(R.id.layoutFullSeekbar, 30);
        sViewsWithIds.put(R.id.speedText, 31);
        sViewsWithIds.put(R.id.errorLayout, 32);
    }
    // views
    private final ConstraintLayout rootLayout;

    public StudyPlayerBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Passes the id table so that a single tree walk fills the whole array before the private
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private StudyPlayerBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 1 reserves one observed-field slot, used at index 0 for the
        // playing-state LiveData.
        super(bindingComponent, root, 1
            , (SeekBar) bindings[20]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (ImageView) bindings[27]
            , (ImageView) bindings[28]
            , (ImageView) bindings[22]
            , (ImageView) bindings[21]
            , (ImageView) bindings[12]
            , bindings[6] != null ? IconGridBinding.bind((View) bindings[6]) : null
            , bindings[7] != null ? RadioTabsBinding.bind((View) bindings[7]) : null
            , bindings[5] != null ? RadioFilterBinding.bind((View) bindings[5]) : null
            , bindings[4] != null ? StatsTextBinding.bind((View) bindings[4]) : null
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[9]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[23]
            , (ConstraintLayout) bindings[30]
            , (ConstraintLayout) bindings[32]
            , (TextView) bindings[14]
            , (SeekBar) bindings[11]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (TextView) bindings[31]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[29]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (StudySurfaceView) bindings[8]
            , (View) bindings[26]
            , (ImageButton) bindings[17]);
        // Tags are cleared only after the base constructor has assigned these views; the root is
        // then tagged with this binding.
        this.controlsLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playPauseButton.setTag(null);
        this.fullPlayPauseButton.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, so with no view model yet both buttons start with
        // the play icon.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onVideoDataChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVideoDataChanged(LiveData<Boolean> VideoData, int fieldId) {
        // BR._all is the id passed when the observed LiveData changes; any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind, which reruns executeBindings
            // with bit 0x1 set.
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.videoViewModel is accepted; a value of another type fails the cast with
        // ClassCastException.
        if (BR.videoViewModel == variableId) {
            setVideoViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideoViewModel(PlayerViewModel VideoViewModel) {
        this.videoViewModel = VideoViewModel;
        // The bit is set before requestRebind so the coming pass sees it. The lock keeps this
        // write from interleaving with the read-and-clear in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks registered on this binding that the videoViewModel property changed.
        notifyPropertyChanged(BR.videoViewModel);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means bits set during the pass stay
            // set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean VideoIsPlaying = false;
        android.graphics.drawable.Drawable playPauseButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay = null;
        Boolean VideoPlayingGetValue = null;
        // Reads the field once into a local, so the whole pass uses one model even if the setter
        // runs meanwhile.
        PlayerViewModel videoViewModel = this.videoViewModel;
        android.graphics.drawable.Drawable fullscreenButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay = null;
        LiveData<Boolean> videoViewModelPlaying = null;

        // 0x7 covers all three bits, so any change refreshes both icons; for example, a call to
        // setVideoViewModel leaves 0x2 and enters this block.
        if ((dirtyFlags & 0x7L) != 0) {
            if (videoViewModel != null) {
                // With no view model, the LiveData stays null.
                videoViewModelPlaying = videoViewModel.getPlayingState();
            }
            // Replaces whatever LiveData slot 0 observed with the current one; null drops the old
            // registration, so a replaced view model stops driving the icons.
            updateLiveDataRegistration(0, videoViewModelPlaying);


            VideoPlayingGetValue = videoViewModelPlaying != null ? videoViewModelPlaying.getValue() : null;
            // safeUnbox maps a null Boolean to false, so having no model or no value yet shows the
            // play icon.
            VideoIsPlaying = ViewDataBinding.safeUnbox(VideoPlayingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(VideoIsPlaying) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // Example: getValue returns true, so each button loads ic_pause through its own
                // context; false or null loads ic_play.
                playPauseButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay = AppCompatResources.getDrawable(playPauseButton.getContext(), VideoIsPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
                fullscreenButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay = AppCompatResources.getDrawable(fullPlayPauseButton.getContext(), VideoIsPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        }
        // Same mask as the block above, so the drawables computed there are applied in the same
        // pass.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, playPauseButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fullPlayPauseButton, fullscreenButtonAndroidDrawableVideoIsPlayingVideoViewModelPlayingIsTrueUiBackgroundResPauseVideoViewModelPlayingIsTrueUiBackgroundResPlay);
        }
    }
    // dirty flag: 0x1 playing state, 0x2 view model, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
