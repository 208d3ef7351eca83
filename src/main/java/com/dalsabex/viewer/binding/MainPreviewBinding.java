/*
 * Abstract data-binding base for the main preview screen. It exposes the screen's image views,
 * surfaces, custom widgets and three nested bindings as public final fields, plus a
 * PreviewViewModel presenter that a concrete subclass stores through setPresenter(). Callers get
 * an instance from inflate(), which uses the default component, or from inflateWithDataBinding(),
 * which inflates the main_preview layout through inflateInternal and casts the result. The
 * constructor only forwards the component, root and local-field count to ViewDataBinding and
 * copies its arguments into fields; finding the views is left to the subclass that calls it.
 */
package com.dalsabex.viewer.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dalsabex.viewer.preview.PreviewViewModel;
import com.dalsabex.viewer.preview.menu.firstMenu.FirstMenuView;
import com.dalsabex.viewer.preview.menu.secondMenu.SecondMenuView;
import com.dalsabex.viewer.widget.MultipleDirectionView;
import com.dalsabex.viewer.widget.RotateTimerView;
import com.dalsabex.viewer.widget.ScrollMatrixImageView;
import com.dalsabex.viewer.widget.ScrollMatrixImageViewFH;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class MainPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ImageView fullscreenImage;

  @NonNull
  public final ImageView ptzImage;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final RotateTimerView rotateTimer;

  @NonNull
  public final ConstraintLayout sidePanel;

  @NonNull
  public final ScrollMatrixImageViewFH fhImageView;

  /**
   * A nested binding object rather than a single view, so the control bar's children are reached
   * through it, for example controlBarBinding.titleText.
   */
  @NonNull
  public final ControlBarBinding controlBarBinding;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final MultipleDirectionView directionView;

  @NonNull
  public final RoundedImageView thumbnailImage;

  @NonNull
  public final SecondMenuView secondMenu;

  @NonNull
  public final ImageView closeImage;

  /**
   * Like controlBarBinding and headerBinding, this is a nested binding object rather than a view.
   */
  @NonNull
  public final BaseLayoutBinding toolbarBinding;

  @NonNull
  public final SurfaceView secondarySurface;

  @NonNull
  public final ScrollMatrixImageView matrixImageView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ReticleBinding headerBinding;

  @NonNull
  public final RoundedImageView snapshotImage;

  @NonNull
  public final SurfaceView primarySurface;

  @NonNull
  public final FirstMenuView firstMenu;

  @NonNull
  public final ImageView stopImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView captureImage;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ImageView menuRight;

  @NonNull
  public final ImageView menuLeft;

  @NonNull
  public final ImageView viewSetting;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView tvStreamInfo;

  @NonNull
  public final View streamContainer;

  @NonNull
  public final ImageView ivPhotoSplash;

  /**
   * Not final and may be null; the abstract setPresenter() is the only setter declared here, so
   * how and when it is filled depends on the subclass.
   */
  protected PreviewViewModel presenter;

  /**
   * Parameters are positional and ordered differently from the field declarations; a subclass must
   * pass all 36 view and binding arguments in exactly this order.
   */
  protected MainPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, ConstraintLayout topBar, MultipleDirectionView directionView,
      ImageView ptzImage, FirstMenuView firstMenu, ConstraintLayout menuLayout,
      RoundedImageView avatarImage, RoundedImageView snapshotImage, ImageView playImage,
      ImageView stopImage, RoundedImageView thumbnailImage, ReticleBinding headerBinding,
      ControlBarBinding controlBarBinding, BaseLayoutBinding toolbarBinding, ImageView recordImage,
      ConstraintLayout bottomBar, ImageView muteImage, ScrollMatrixImageViewFH fhImageView,
      ScrollMatrixImageView matrixImageView, SecondMenuView secondMenu, ImageView captureImage,
      ConstraintLayout sidePanel, RotateTimerView rotateTimer, TextView timeText,
      SurfaceView primarySurface, SurfaceView secondarySurface, ImageView fullscreenImage,
      View shadow, TextView tvRefresh, ImageView menuRight, ImageView menuLeft, ImageView viewSetting, ImageView btnMore, TextView tvStreamInfo, View streamContainer, ImageView ivPhotoSplash) {
    // ViewDataBinding is set up before any field is assigned. The assignments follow parameter
    // order rather than declaration order, so each view reaches its field by matching names, not
    // by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.topBar = topBar;
    this.directionView = directionView;
    this.ptzImage = ptzImage;
    this.firstMenu = firstMenu;
    this.menuLayout = menuLayout;
    this.avatarImage = avatarImage;
    this.snapshotImage = snapshotImage;
    this.playImage = playImage;
    this.stopImage = stopImage;
    this.thumbnailImage = thumbnailImage;
    this.headerBinding = headerBinding;
    this.controlBarBinding = controlBarBinding;
    this.toolbarBinding = toolbarBinding;
    this.recordImage = recordImage;
    this.bottomBar = bottomBar;
    this.muteImage = muteImage;
    this.fhImageView = fhImageView;
    this.matrixImageView = matrixImageView;
    this.secondMenu = secondMenu;
    this.captureImage = captureImage;
    this.sidePanel = sidePanel;
    this.rotateTimer = rotateTimer;
    this.timeText = timeText;
    this.primarySurface = primarySurface;
    this.secondarySurface = secondarySurface;
    this.fullscreenImage = fullscreenImage;
    this.shadow = shadow;
    this.tvRefresh = tvRefresh;
    this.menuRight = menuRight;
    this.menuLeft = menuLeft;
    this.viewSetting = viewSetting;
    this.btnMore = btnMore;
    this.tvStreamInfo = tvStreamInfo;
    this.streamContainer = streamContainer;
    this.ivPhotoSplash = ivPhotoSplash;
  }

  /**
   * Left abstract so that the concrete binding decides how to store the presenter and whether to
   * schedule a rebind; a null argument is allowed.
   */
  public abstract void setPresenter(@Nullable PreviewViewModel presenter);

  @NonNull
  public static MainPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent(), so callers without a component of their own use
    // this overload.
    return inflateWithDataBinding(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component is taken as a plain Object and passed unchanged to
   * inflateInternal along with the layout id.
   */
  @NonNull
  @Deprecated
  public static MainPreviewBinding inflateWithDataBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The object G returns for com.dalsabex.viewer.R.layout.main_preview is cast to this type; any other binding class
    // for that layout fails with ClassCastException.
    return (MainPreviewBinding) inflateInternal(inflater, com.dalsabex.viewer.R.layout.main_preview, parent, attachToParent, component);
  }
}
