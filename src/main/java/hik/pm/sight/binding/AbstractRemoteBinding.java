/*
 * Abstract binding base that keeps six view references and two model fields, a
 * VideoCaptureViewModel and an ItemClickHandler. It exposes both through getters, while only the
 * handler has a declared setter.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.remote.vertical.ItemClickHandler;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public abstract class AbstractRemoteBinding
  extends ViewDataBinding
{
  public final FrameLayout frame;
  public final ImageView secondImage;
  public final ImageView firstImage;
  public final TextView textView;
  public final ImageView thirdImage;
  public final ImageView fourthImage;
  protected VideoCaptureViewModel viewModel;
  protected ItemClickHandler verticalViewModel;
  
  /**
   * Image parameters are not in field-name order: the first ImageView becomes secondImage, the
   * second firstImage, the third thirdImage, and the text comes before the fourth image.
   */
  protected AbstractRemoteBinding(Object paramObject, View paramView, int paramInt, FrameLayout paramFrameLayout, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, TextView paramTextView, ImageView paramImageView4)
  {
    super(paramObject, paramView, paramInt);
    this.frame = paramFrameLayout;
    this.secondImage = paramImageView1;
    this.firstImage = paramImageView2;
    this.thirdImage = paramImageView3;
    this.textView = paramTextView;
    this.fourthImage = paramImageView4;
  }
  
  /**
   * Null unless a subclass assigns the field.
   */
  public VideoCaptureViewModel getViewModel()
  {
    return this.viewModel;
  }
  
  public ItemClickHandler getVerticalViewModel()
  {
    return this.verticalViewModel;
  }
  
  public abstract void setVerticalViewModel(ItemClickHandler paramItemClickHandler);
}
