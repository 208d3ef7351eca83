/*
 * Abstract binding base for a filter panel. It keeps fifteen final view references (seven buttons,
 * three images, a scroll view, a tag container and three texts) and a CloudAlbumViewModel.
 * Subclasses store the model through setViewModel, and anyone can read it back with getViewModel.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumViewModel;
import hik.pm.sight.widget.tagview.TagContainerLayout;

public abstract class AbstractPreviewBinding
  extends ViewDataBinding
{
  public final Button btnTimeStartDate;
  public final ImageView ivCloseDialog;
  public final Button btnTimeThisMonth;
  public final Button btnTimeUnlimited;
  public final Button btnTimeEndDate;
  public final ImageView secondImage;
  public final TextView secondText;
  public final NestedScrollView scrollView;
  public final Button btnSiftConfirm;
  public final Button btnSiftReset;
  public final TagContainerLayout tagContainer;
  public final Button btnTimeThisWeek;
  public final ImageView thirdImage;
  public final TextView thirdText;
  public final TextView titleText;
  protected CloudAlbumViewModel viewModel;
  
  /**
   * Parameter order is not field declaration order. Buttons go start date, end date, this week,
   * unlimited, this month, reset, confirm, and the last three texts are title, third, then second,
   * so callers must follow this signature rather than the field list.
   */
  protected AbstractPreviewBinding(Object paramObject, View paramView, int paramInt, Button paramButton1, Button paramButton2, Button paramButton3, Button paramButton4, Button paramButton5, Button paramButton6, Button paramButton7, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, NestedScrollView paramNestedScrollView, TagContainerLayout paramTagContainerLayout, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    super(paramObject, paramView, paramInt);
    this.btnTimeStartDate = paramButton1;
    this.btnTimeEndDate = paramButton2;
    this.btnTimeThisWeek = paramButton3;
    this.btnTimeUnlimited = paramButton4;
    this.btnTimeThisMonth = paramButton5;
    this.btnSiftReset = paramButton6;
    this.btnSiftConfirm = paramButton7;
    this.ivCloseDialog = paramImageView1;
    this.secondImage = paramImageView2;
    this.thirdImage = paramImageView3;
    this.scrollView = paramNestedScrollView;
    this.tagContainer = paramTagContainerLayout;
    this.titleText = paramTextView1;
    this.thirdText = paramTextView2;
    this.secondText = paramTextView3;
  }
  
  /**
   * Each subclass decides which dirty bit a new model raises.
   */
  public abstract void setViewModel(CloudAlbumViewModel paramCloudAlbumViewModel);

  /**
   * Returns null until a subclass stores a model.
   */
  public CloudAlbumViewModel getViewModel() {
    return viewModel;
  }
}
