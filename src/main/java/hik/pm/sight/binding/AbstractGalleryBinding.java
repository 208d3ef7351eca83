/*
 * Abstract data-binding base for a gallery screen. It keeps final references to nineteen views of
 * one layout, which a subclass constructor hands in, plus a RemoteAlbumHorizontalViewModel that
 * only a subclass's setViewModel stores. Nothing here reads or writes the views; subclasses supply
 * them and run the bindings.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import hik.pm.sight.viewmodel.RemoteAlbumHorizontalViewModel;
import hik.pm.sight.widget.CustomRecyclerView;

public abstract class AbstractGalleryBinding
  extends ViewDataBinding
{
  public final CustomRecyclerView recyclerView;
  public final ImageButton backButton;
  public final ConstraintLayout rootLayout;
  public final ImageView firstImage;
  public final ImageView secondImage;
  public final TextView titleText;
  public final ImageView thirdImage;
  public final ImageView fourthImage;
  public final ImageView fifthImage;
  public final ImageView sixthImage;
  public final ImageView seventhImage;
  public final ImageView eighthImage;
  public final ImageView ninthImage;
  public final DiscreteScrollView discreteScrollView;
  public final FrameLayout firstFrame;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final FrameLayout secondFrame;
  /**
   * Starts null and is left to the concrete subclass; this class declares no getter and no setter
   * body for it.
   */
  protected RemoteAlbumHorizontalViewModel viewModel;
  
  /**
   * A subclass must pass views in exactly this parameter order. The compiler rejects a wrong type
   * but not two same-typed views swapped, such as paramImageView1 and paramImageView2, which would
   * bind firstImage to the wrong view.
   */
  protected AbstractGalleryBinding(Object paramObject, View paramView, int paramInt, CustomRecyclerView paramCustomRecyclerView, ImageButton paramImageButton, ConstraintLayout paramConstraintLayout, ImageView paramImageView1, ImageView paramImageView2, TextView paramTextView1, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, ImageView paramImageView7, ImageView paramImageView8, ImageView paramImageView9, DiscreteScrollView paramDiscreteScrollView, FrameLayout paramFrameLayout1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, FrameLayout paramFrameLayout2)
  {
    // ViewDataBinding takes the binding component, the root view and the number of observed local
    // fields, so paramInt must match the count the subclass registers.
    super(paramObject, paramView, paramInt);
    this.recyclerView = paramCustomRecyclerView;
    this.backButton = paramImageButton;
    this.rootLayout = paramConstraintLayout;
    this.firstImage = paramImageView1;
    this.secondImage = paramImageView2;
    this.titleText = paramTextView1;
    this.thirdImage = paramImageView3;
    this.fourthImage = paramImageView4;
    this.fifthImage = paramImageView5;
    this.sixthImage = paramImageView6;
    this.seventhImage = paramImageView7;
    this.eighthImage = paramImageView8;
    this.ninthImage = paramImageView9;
    this.discreteScrollView = paramDiscreteScrollView;
    this.firstFrame = paramFrameLayout1;
    this.firstText = paramTextView2;
    this.secondText = paramTextView3;
    this.thirdText = paramTextView4;
    this.secondFrame = paramFrameLayout2;
  }
  
  /**
   * Declared abstract so each concrete layout binding decides which dirty bit a new model sets.
   */
  public abstract void setViewModel(RemoteAlbumHorizontalViewModel paramRemoteAlbumHorizontalViewModel);
}
