// Stand-in for androidx.databinding's adapters library ViewBindingAdapter (no registry serves it).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** android:onClick with android:clickable, and android:background, for the bindings. */
public class ViewBindingAdapter {
  public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
    view.setOnClickListener(clickListener);
    view.setClickable(clickable);
  }

  public static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }
}
