// Stand-in for androidx.databinding's adapters library TextViewBindingAdapter (no registry serves it).
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.hikvision.hikmicrosightGoogle.R;

/** android:text for the bindings, with its two-way side (the text watcher and getTextString). */
public class TextViewBindingAdapter {
  /** Sets the text only when it differs, so an edit in progress keeps its cursor. */
  public static void setText(TextView view, CharSequence text) {
    final CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) return;
    if (text instanceof Spanned) {
      if (text.equals(oldText)) return;
    } else if (!haveContentsChanged(text, oldText)) {
      return;
    }
    view.setText(text);
  }

  /** android:drawableStart: keeps the other compound drawables. */
  public static void setDrawableStart(TextView view, android.graphics.drawable.Drawable drawable) {
    android.graphics.drawable.Drawable[] drawables = view.getCompoundDrawablesRelative();
    // Unlike the adapters library, which sets intrinsic bounds only on the new drawable and keeps
    // the bounds the other drawables already have, this call resets every non-null compound
    // drawable to its intrinsic size.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
  }

  /** android:drawableEnd: keeps the other compound drawables. */
  public static void setDrawableEnd(TextView view, android.graphics.drawable.Drawable drawable) {
    android.graphics.drawable.Drawable[] drawables = view.getCompoundDrawablesRelative();
    // As in setDrawableStart, the start, top and bottom drawables also get their intrinsic bounds
    // back here, unlike the library.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
  }

  public static String getTextString(TextView view) {
    return view.getText().toString();
  }

  /** Replaces the watcher an earlier call added; textAttrChanged hears every edit. */
  public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on,
      final AfterTextChanged after, final InverseBindingListener textAttrChanged) {
    TextWatcher newValue = null;
    if (before != null || after != null || on != null || textAttrChanged != null) {
      newValue = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
          if (before != null) before.beforeTextChanged(s, start, count, afterCount);
        }

        @Override public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
          if (on != null) on.onTextChanged(s, start, beforeCount, count);
          if (textAttrChanged != null) textAttrChanged.onChange();
        }

        @Override public void afterTextChanged(Editable s) {
          if (after != null) after.afterTextChanged(s);
        }
      };
    }
    TextWatcher oldValue = (TextWatcher) view.getTag(R.id.textWatcher);
    view.setTag(R.id.textWatcher, newValue);
    if (oldValue != null) view.removeTextChangedListener(oldValue);
    if (newValue != null) view.addTextChangedListener(newValue);
  }

  private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
    if ((str1 == null) != (str2 == null)) return true;
    if (str1 == null) return false;
    return !str1.toString().contentEquals(str2);
  }

  public interface BeforeTextChanged {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
  }

  public interface OnTextChanged {
    void onTextChanged(CharSequence s, int start, int before, int count);
  }

  public interface AfterTextChanged {
    void afterTextChanged(Editable s);
  }
}
