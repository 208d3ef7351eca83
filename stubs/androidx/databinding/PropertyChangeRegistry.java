// Stand-in for androidx.databinding's runtime PropertyChangeRegistry (no registry serves it).
package androidx.databinding;

/** The callbacks of one Observable; notifyChange tells each which property changed (0 = all). */
public class PropertyChangeRegistry extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {
  private static final NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER_CALLBACK =
      new NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender, int arg, Void notUsed) {
          callback.onPropertyChanged(sender, arg);
        }
      };

  public PropertyChangeRegistry() {
    super(NOTIFIER_CALLBACK);
  }

  public void notifyChange(Observable observable, int propertyId) {
    notifyCallbacks(observable, propertyId, null);
  }
}
