// Stand-in for androidx.databinding's adapters library CompoundButtonBindingAdapter (no registry serves it).
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

/** android:checked for the bindings, with its two-way side. */
public class CompoundButtonBindingAdapter {
  /** Leaves the button alone when it already shows this state, so its listeners do not hear a change. */
  public static void setChecked(CompoundButton view, boolean checked) {
    if (view.isChecked() != checked) view.setChecked(checked);
  }

  /** listener hears each change first, then attrChange (the two-way binding) is told. */
  public static void setListeners(CompoundButton view, final OnCheckedChangeListener listener,
      final InverseBindingListener attrChange) {
    if (attrChange == null) {
      view.setOnCheckedChangeListener(listener);
    } else {
      view.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (listener != null) listener.onCheckedChanged(buttonView, isChecked);
        attrChange.onChange();
      });
    }
  }
}
