// Stand-in for androidx.databinding's runtime ObservableField (no registry serves it).
package androidx.databinding;

import java.io.Serializable;

/** A value whose observers hear when set gives it another object. */
public class ObservableField<T> extends BaseObservable implements Serializable {
  private T mValue;

  /**
   * No constructor taking dependencies here, unlike the library.
   */
  public ObservableField() {}

  public ObservableField(T value) {
    mValue = value;
  }

  public T get() {
    return mValue;
  }

  public void set(T value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
