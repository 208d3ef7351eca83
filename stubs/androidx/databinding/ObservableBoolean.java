// Stand-in for androidx.databinding's runtime ObservableBoolean (no registry serves it).
package androidx.databinding;

import java.io.Serializable;

/** A boolean whose observers hear when set changes it. */
public class ObservableBoolean extends BaseObservable implements Serializable {
  /**
   * This stub, unlike the library's, is not Parcelable.
   */
  private boolean mValue;

  public ObservableBoolean() {}

  public ObservableBoolean(boolean value) {
    mValue = value;
  }

  public boolean get() {
    return mValue;
  }

  public void set(boolean value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
