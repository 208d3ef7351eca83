// Stand-in for androidx.databinding's runtime ObservableLong (no registry serves it).
package androidx.databinding;

import java.io.Serializable;

/** A long whose observers hear when set changes it. */
public class ObservableLong extends BaseObservable implements Serializable {
  /**
   * This stub, unlike the library's, is not Parcelable.
   */
  private long mValue;

  public ObservableLong() {}

  public ObservableLong(long value) {
    mValue = value;
  }

  public long get() {
    return mValue;
  }

  public void set(long value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
