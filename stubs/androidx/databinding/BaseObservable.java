// Stand-in for androidx.databinding's runtime BaseObservable (no registry serves it).
package androidx.databinding;

/** An Observable that keeps its callbacks and tells them when a property (or all, id 0) changed. */
public class BaseObservable implements Observable {
  private transient PropertyChangeRegistry mCallbacks;

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) mCallbacks = new PropertyChangeRegistry();
    }
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) return;
    }
    mCallbacks.remove(callback);
  }

  /** Every property changed. */
  public void notifyChange() {
    notifyPropertyChanged(0);
  }

  /** The property with this BR id changed. */
  public void notifyPropertyChanged(int fieldId) {
    synchronized (this) {
      if (mCallbacks == null) return;
    }
    mCallbacks.notifyCallbacks(this, fieldId, null);
  }
}
