/*
 * Holds an image, a list and a text view of one layout as final public fields; the protected
 * constructor passes the binding component, root and observed-field count to ViewDataBinding, then
 * stores the three views.
 */
package hik.pm.sight.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PartialSightBinding extends ViewDataBinding {
public final ImageView imageView;
public final RecyclerView recyclerView;
public final TextView textView;

protected PartialSightBinding(Object _bindingComponent, View _root, int _localFieldCount,
    ImageView imageView, RecyclerView recyclerView, TextView textView) {
  super(_bindingComponent, _root, _localFieldCount);
  this.imageView = imageView;
  this.recyclerView = recyclerView;
  this.textView = textView;
}
}
