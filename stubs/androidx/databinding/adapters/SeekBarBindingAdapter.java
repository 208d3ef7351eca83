// Stand-in for androidx.databinding's adapters library SeekBarBindingAdapter (no registry serves it).
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** android:progress for the bindings. */
public class SeekBarBindingAdapter {
  /** Leaves the bar alone when it already shows this value, so a drag is not interrupted. */
  public static void setProgress(SeekBar view, int progress) {
    if (progress != view.getProgress()) view.setProgress(progress);
  }
}
