/*
 * Data-binding base holding three final view references, an icon image, a RecyclerView and a title
 * text, set once by the subclass constructor; it has no variables or bindings of its own.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding
  extends ViewDataBinding
{
  public final ImageView icon;
  public final RecyclerView recyclerView;
  public final TextView titleText;
  
  protected AbstractListBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, RecyclerView paramRecyclerView, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.icon = paramImageView;
    this.recyclerView = paramRecyclerView;
    this.titleText = paramTextView;
  }
}
