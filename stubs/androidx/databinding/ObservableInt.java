// Stand-in for androidx.databinding's runtime ObservableInt (no registry serves it).
package androidx.databinding;

import java.io.Serializable;

/** A int whose observers hear when set changes it. */
public class ObservableInt extends BaseObservable implements Serializable {
  /**
   * This stub, unlike the library's, is not Parcelable.
   */
  private int mValue;

  public ObservableInt() {}

  public ObservableInt(int value) {
    mValue = value;
  }

  public int get() {
    return mValue;
  }

  public void set(int value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
