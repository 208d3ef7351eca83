/*
 * Data-binding base that keeps one ImageView, icon, and a protected CloudAlbumItemViewModel field
 * that subclasses fill; nothing here sets either after construction.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.viewmodel.CloudAlbumItemViewModel;

public abstract class AbstractIconBinding
  extends ViewDataBinding
{
  public final ImageView icon;
  protected CloudAlbumItemViewModel viewModel;
  
  protected AbstractIconBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView)
  {
    super(paramObject, paramView, paramInt);
    this.icon = paramImageView;
  }
}
