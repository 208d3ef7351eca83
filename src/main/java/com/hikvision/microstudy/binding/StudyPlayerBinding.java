/*
 * Declares the data-binding class for the player screen: public, non-null references to 40 views,
 * namely control icons, speed and quality radio buttons and their groups, panel containers, time
 * and title texts, a seek bar, a spinner and a StudySurfaceView. It has no bindable variables and
 * no inflate helpers, so an instance is made only by a subclass that passes every view into the
 * protected constructor.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.video.StudySurfaceView;

public abstract class StudyPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final ImageView nextIcon;

  /**
   * speedOne, speedHalf and speedDouble are three RadioButtons interleaved with icons in the
   * declaration order; since they share a type, swapping two of them in the constructor call still
   * compiles but binds the wrong buttons.
   */
  @NonNull
  public final RadioButton speedOne;

  @NonNull
  public final ImageView captureIcon;

  @NonNull
  public final RadioButton speedHalf;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final RadioButton speedDouble;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView replayIcon;

  /**
   * The five quality RadioButtons share one type, so the constructor cannot catch two of them
   * arriving in swapped positions.
   */
  @NonNull
  public final RadioButton qualityAuto;

  @NonNull
  public final RadioButton qualityHigh;

  @NonNull
  public final RadioButton qualitySmooth;

  @NonNull
  public final RadioButton qualityLow;

  @NonNull
  public final RadioButton qualityOrigin;

  /**
   * Eight ConstraintLayout containers follow; as with the radio buttons, a swapped argument among
   * them compiles and silently binds the wrong view.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout speedPanel;

  @NonNull
  public final ConstraintLayout qualityPanel;

  @NonNull
  public final ConstraintLayout volumePanel;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SeekBar progressSeek;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final RadioGroup qualityGroup;

  /**
   * rootPanel is a ninth ConstraintLayout, declared apart from the others; it is a tagged child
   * view, separate from the root the subclass keeps for itself.
   */
  @NonNull
  public final ConstraintLayout rootPanel;

  /**
   * timeCurrent, timeTotal and durationText are three TextViews in a row and must arrive in
   * exactly this order.
   */
  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeTotal;

  @NonNull
  public final TextView durationText;

  /**
   * The video surface is the constructor's last argument.
   */
  @NonNull
  public final StudySurfaceView surfaceView;

  /**
   * Each argument is stored unchanged in the field of the same name. Parameter order is the
   * contract with subclasses, which pass their slots in exactly this sequence, from backIcon first
   * to surfaceView last.
   */
  protected StudyPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView fullscreenIcon, ImageView playIcon, ImageView pauseIcon,
      ImageView prevIcon, ImageView speedIcon, ImageView nextIcon, RadioButton speedOne,
      ImageView captureIcon, RadioButton speedHalf, ImageView lockIcon, RadioButton speedDouble,
      ImageView moreIcon, ImageView rotateIcon, ImageView muteIcon, ImageView replayIcon,
      RadioButton qualityAuto, RadioButton qualityHigh, RadioButton qualitySmooth,
      RadioButton qualityLow, RadioButton qualityOrigin, ConstraintLayout topBar,
      ConstraintLayout bottomBar, ConstraintLayout speedPanel, ConstraintLayout qualityPanel,
      ConstraintLayout volumePanel, ConstraintLayout loadingLayout, ConstraintLayout errorLayout,
      ConstraintLayout controlLayout, TextView titleText, SeekBar progressSeek,
      ImageButton closeButton, ProgressBar loadingSpinner, RadioGroup speedGroup,
      RadioGroup qualityGroup, ConstraintLayout rootPanel, TextView timeCurrent, TextView timeTotal,
      TextView durationText, StudySurfaceView surfaceView) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.playIcon = playIcon;
    this.pauseIcon = pauseIcon;
    this.prevIcon = prevIcon;
    this.speedIcon = speedIcon;
    this.nextIcon = nextIcon;
    this.speedOne = speedOne;
    this.captureIcon = captureIcon;
    this.speedHalf = speedHalf;
    this.lockIcon = lockIcon;
    this.speedDouble = speedDouble;
    this.moreIcon = moreIcon;
    this.rotateIcon = rotateIcon;
    this.muteIcon = muteIcon;
    this.replayIcon = replayIcon;
    this.qualityAuto = qualityAuto;
    this.qualityHigh = qualityHigh;
    this.qualitySmooth = qualitySmooth;
    this.qualityLow = qualityLow;
    this.qualityOrigin = qualityOrigin;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.speedPanel = speedPanel;
    this.qualityPanel = qualityPanel;
    this.volumePanel = volumePanel;
    this.loadingLayout = loadingLayout;
    this.errorLayout = errorLayout;
    this.controlLayout = controlLayout;
    this.titleText = titleText;
    this.progressSeek = progressSeek;
    this.closeButton = closeButton;
    this.loadingSpinner = loadingSpinner;
    this.speedGroup = speedGroup;
    this.qualityGroup = qualityGroup;
    this.rootPanel = rootPanel;
    this.timeCurrent = timeCurrent;
    this.timeTotal = timeTotal;
    this.durationText = durationText;
    this.surfaceView = surfaceView;
  }
}
