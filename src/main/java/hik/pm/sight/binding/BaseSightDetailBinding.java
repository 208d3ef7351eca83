/*
 * Declares the base binding of a screen built around a fast-scroll recycler view. It also holds
 * title, subtitle, count and toggle texts, four control images with three control texts, an action
 * bar, an edit panel, and empty and overlay views. A generated subclass finds and casts these
 * views and hands them to the constructor, which keeps each one in a final field so callers reach
 * views without lookups. setViewModel is abstract and the view model field is protected, so only
 * the subclass decides how a new AlbumListViewModel is stored and when the views refresh.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.widget.recyclerview_fastscroll.views.FastScrollRecyclerView;
import hik.pm.sight.viewmodel.AlbumListViewModel;

/** Generated base of fragment_image_manager's binding: its views by id and the bound view model. */
public abstract class BaseSightDetailBinding extends ViewDataBinding {
  public final FastScrollRecyclerView recyclerView;
  public final ConstraintLayout contentLayout;
  public final ImageView overlayImage;
  public final Guideline guideline;
  public final ImageView firstControlImage;
  public final ImageView anchorImage;
  public final ImageView overlayIcon;
  public final ImageView emptyImage;
  public final ImageView secondControlImage;
  public final ImageView toolImage;
  public final RelativeLayout actionBar;
  public final ImageView thirdControlImage;
  public final ImageView fourthControlImage;
  public final TextView titleText;
  public final TextView headerText;
  public final LinearLayout editPanel;
  public final TextView actionText;
  public final TextView secondaryTitleText;
  public final TextView footerText;
  public final TextView firstControlText;
  public final TextView overlayText;
  public final TextView noteText;
  public final TextView emptyText;
  public final TextView subtitleText;
  public final TextView secondControlText;
  public final TextView countText;
  public final TextView toggleText;
  public final TextView thirdControlText;

  /**
   * Written only by a subclass and null until setViewModel runs, so readers of getViewModel must
   * allow for null.
   */
  protected AlbumListViewModel viewModel;

  /**
   * The subclass passes every view already found and cast. The argument order must match the field
   * list, because a call that swaps two views of the same type still compiles and fills the wrong
   * fields.
   */
  protected BaseSightDetailBinding(Object bindingComponent, View root, int localFieldCount,
      FastScrollRecyclerView recyclerView, ConstraintLayout contentLayout, ImageView overlayImage,
      Guideline guideline, ImageView firstControlImage, ImageView anchorImage, ImageView overlayIcon,
      ImageView emptyImage, ImageView secondControlImage, ImageView toolImage, RelativeLayout actionBar,
      ImageView thirdControlImage, ImageView fourthControlImage, TextView titleText, TextView headerText,
      LinearLayout editPanel, TextView actionText, TextView secondaryTitleText, TextView footerText,
      TextView firstControlText, TextView overlayText, TextView noteText, TextView emptyText,
      TextView subtitleText, TextView secondControlText, TextView countText, TextView toggleText,
      TextView thirdControlText) {
    // localFieldCount sizes the observer slots the base class keeps for the view model's
    // observable fields.
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.overlayImage = overlayImage;
    this.guideline = guideline;
    this.firstControlImage = firstControlImage;
    this.anchorImage = anchorImage;
    this.overlayIcon = overlayIcon;
    this.emptyImage = emptyImage;
    this.secondControlImage = secondControlImage;
    this.toolImage = toolImage;
    this.actionBar = actionBar;
    this.thirdControlImage = thirdControlImage;
    this.fourthControlImage = fourthControlImage;
    this.titleText = titleText;
    this.headerText = headerText;
    this.editPanel = editPanel;
    this.actionText = actionText;
    this.secondaryTitleText = secondaryTitleText;
    this.footerText = footerText;
    this.firstControlText = firstControlText;
    this.overlayText = overlayText;
    this.noteText = noteText;
    this.emptyText = emptyText;
    this.subtitleText = subtitleText;
    this.secondControlText = secondControlText;
    this.countText = countText;
    this.toggleText = toggleText;
    this.thirdControlText = thirdControlText;
  }

  /**
   * Each subclass decides how the model is stored and which views refresh after it changes.
   */
  public abstract void setViewModel(AlbumListViewModel viewModel);

  /**
   * Returns the stored field as is, so the result is null before the first setViewModel call.
   */
  public AlbumListViewModel getViewModel() {
    return viewModel;
  }
}
