// Stand-in for androidx.databinding's runtime ViewDataBinding (no registry serves it): the base of the generated bindings.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.hikvision.hikmicrosightGoogle.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the views of one layout, watches the observables its expressions read (one slot per local field id) and,
 * when one of them changes, marks itself dirty and runs executeBindings on the main looper, or at once through
 * executePendingBindings.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";
  /**
   * Rebinds are posted to this main-looper Handler; from API 16 the library posts them as
   * Choreographer frame callbacks instead, so there a rebind waits for the next frame.
   */
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  /** Runs a rebind that waited for its root to be attached. */
  private static final View.OnAttachStateChangeListener ROOT_REATTACHED = new View.OnAttachStateChangeListener() {
    @Override public void onViewAttachedToWindow(View v) {
      v.removeOnAttachStateChangeListener(this);
      getBinding(v).mRebindRunnable.run();
    }
    @Override public void onViewDetachedFromWindow(View v) {}
  };

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final WeakListener[] mLocalFieldObservers;
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private boolean mInLiveDataRegisterObserver;
  private ViewDataBinding mContainingBinding;
  private LifecycleOwner mLifecycleOwner;
  private LifecycleEventObserver mOnStartListener;

  private final Runnable mRebindRunnable = new Runnable() {
    @Override public void run() {
      synchronized (ViewDataBinding.this) { mPendingRebind = false; }
      if (!mRoot.isAttachedToWindow()) {
        // Not on screen: bind when the root is attached again.
        mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED);
        mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED);
        return;
      }
      executePendingBindings();
    }
  };

  protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    mBindingComponent = bindingComponent;
    mLocalFieldObservers = new WeakListener[localFieldCount];
    mRoot = root;
    if (Looper.myLooper() == null) throw new IllegalStateException("DataBinding must be created in view's UI Thread");
  }

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this(checkAndCastToBindingComponent(bindingComponent), root, localFieldCount);
  }

  private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
    if (bindingComponent == null) return null;
    if (!(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
    }
    return (DataBindingComponent) bindingComponent;
  }

  @Override public View getRoot() { return mRoot; }

  public LifecycleOwner getLifecycleOwner() { return mLifecycleOwner; }

  /** LiveData in the expressions is observed with this owner; rebinds wait until it is started. */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) return;
    if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        final WeakReference<ViewDataBinding> self = new WeakReference<>(this);
        mOnStartListener = (source, event) -> {
          ViewDataBinding binding = self.get();
          if (event == Lifecycle.Event.ON_START && binding != null) binding.executePendingBindings();
        };
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
    for (WeakListener listener : mLocalFieldObservers) {
      if (listener != null) listener.setLifecycleOwner(lifecycleOwner);
    }
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract void executeBindings();

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  /** Runs the pending bindings now, on the calling (main) thread. */
  public void executePendingBindings() {
    if (mContainingBinding == null) executeBindingsInternal();
    else mContainingBinding.executePendingBindings();
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) return;
    // No OnRebindCallback support in this stub: the library lets registered callbacks halt a run
    // here and tells them once it has rebound.
    mIsExecutingPendingBindings = true;
    // The library resets mIsExecutingPendingBindings after executeBindings with no finally, so a
    // throw leaves the flag set there; this stub resets it either way.
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false; // a binding that threw binds again on its next change
    }
  }

  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  /** Schedules executePendingBindings on the main looper (an included binding asks the one that contains it). */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return; // the ON_START listener binds
    }
    synchronized (this) {
      if (mPendingRebind) return;
      mPendingRebind = true;
    }
    MAIN.post(mRebindRunnable);
  }

  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) included.mContainingBinding = this;
  }

  protected void setRootTag(View view) {
    view.setTag(R.id.dataBinding, this);
  }

  protected void setRootTag(View[] views) {
    for (View view : views) view.setTag(R.id.dataBinding, this);
  }

  static ViewDataBinding getBinding(View v) {
    return v == null ? null : (ViewDataBinding) v.getTag(R.id.dataBinding);
  }

  protected void ensureBindingComponentIsNotNull(Class<?> oneExample) {
    if (mBindingComponent == null) {
      throw new IllegalStateException("Required DataBindingComponent is null in class " + getClass().getSimpleName()
          + ". The binding adapters of " + oneExample.getCanonicalName() + " are not static and need one:"
          + " inflate with a DataBindingComponent or call DataBindingUtil.setDefaultComponent.");
    }
  }

  // --- observed fields ---

  protected boolean updateRegistration(int localFieldId, Observable observable) {
    return updateRegistration(localFieldId, observable, PROPERTY);
  }

  protected boolean updateRegistration(int localFieldId, ObservableList observable) {
    return updateRegistration(localFieldId, observable, LIST);
  }

  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
    mInLiveDataRegisterObserver = true;
    try {
      return updateRegistration(localFieldId, observable, LIVE_DATA);
    } finally {
      mInLiveDataRegisterObserver = false;
    }
  }

  private boolean updateRegistration(int localFieldId, Object observable, int kind) {
    WeakListener listener = mLocalFieldObservers[localFieldId];
    if (observable == null) return listener != null && listener.unregister();
    if (listener != null && listener.target == observable) return false;
    if (listener != null) listener.unregister();
    listener = new WeakListener(this, localFieldId, kind);
    mLocalFieldObservers[localFieldId] = listener;
    listener.setLifecycleOwner(mLifecycleOwner);
    listener.setTarget(observable);
    return true;
  }

  /** A watched field changed: if onFieldChange marks the binding dirty, a rebind is scheduled. */
  protected void handleFieldChange(int localFieldId, Object object, int fieldId) {
    if (mInLiveDataRegisterObserver) return; // LiveData hands over its current value on observe
    if (onFieldChange(localFieldId, object, fieldId)) requestRebind();
  }

  private static final int PROPERTY = 0, LIST = 1, LIVE_DATA = 2;

  /** One watched slot. It holds the binding weakly, so an observable that outlives the views does not keep them. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private static final class WeakListener extends ObservableList.OnListChangedCallback implements Observer<Object> {
    // In the library each listener is a WeakReference on a shared reference queue that every
    // rebind sweeps, unregistering slots whose binding was collected; here such a slot is
    // unregistered only when its observable next reports a change.
    private final WeakReference<ViewDataBinding> binding;
    private final int localFieldId, kind;
    private LifecycleOwner owner;
    Object target;
    private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
      @Override public void onPropertyChanged(Observable sender, int propertyId) {
        if (sender == target) changed(propertyId);
      }
    };

    WeakListener(ViewDataBinding binding, int localFieldId, int kind) {
      this.binding = new WeakReference<>(binding);
      this.localFieldId = localFieldId;
      this.kind = kind;
    }

    void setTarget(Object object) {
      target = object;
      if (kind == PROPERTY) ((Observable) object).addOnPropertyChangedCallback(propertyCallback);
      else if (kind == LIST) ((ObservableList) object).addOnListChangedCallback(this);
      else if (owner != null) ((LiveData<?>) object).observe(owner, this);
    }

    boolean unregister() {
      Object object = target;
      if (object == null) return false;
      if (kind == PROPERTY) ((Observable) object).removeOnPropertyChangedCallback(propertyCallback);
      else if (kind == LIST) ((ObservableList) object).removeOnListChangedCallback(this);
      else ((LiveData<?>) object).removeObserver(this);
      target = null;
      return true;
    }

    void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      if (kind != LIVE_DATA || owner == lifecycleOwner) return;
      owner = lifecycleOwner;
      LiveData<?> liveData = (LiveData<?>) target;
      if (liveData != null) {
        liveData.removeObserver(this);
        if (lifecycleOwner != null) liveData.observe(lifecycleOwner, this);
      }
    }

    private void changed(int fieldId) {
      ViewDataBinding b = binding.get();
      if (b == null) unregister();
      else if (target != null) b.handleFieldChange(localFieldId, target, fieldId);
    }

    @Override public void onChanged(Object value) { changed(0); }
    @Override public void onChanged(ObservableList sender) { changed(0); }
    @Override public void onItemRangeChanged(ObservableList sender, int start, int count) { changed(0); }
    @Override public void onItemRangeInserted(ObservableList sender, int start, int count) { changed(0); }
    @Override public void onItemRangeMoved(ObservableList sender, int from, int to, int count) { changed(0); }
    @Override public void onItemRangeRemoved(ObservableList sender, int start, int count) { changed(0); }
  }

  // --- helpers the generated code calls ---

  protected static int getBuildSdkInt() { return Build.VERSION.SDK_INT; }

  protected static int getColorFromResource(View view, int resourceId) {
    // Always Context.getColor here; the library falls back to Resources.getColor below API 23.
    return view.getContext().getColor(resourceId);
  }

  protected static <T> T getFromList(List<T> list, int index) {
    return list == null || index < 0 || index >= list.size() ? null : list.get(index);
  }

  public static boolean safeUnbox(Boolean boxed) { return boxed != null && boxed; }

  public static int safeUnbox(Integer boxed) { return boxed == null ? 0 : boxed; }

  // --- inflating and finding the views ---

  protected static <T extends ViewDataBinding> T inflateInternal(android.view.LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        checkAndCastToBindingComponent(bindingComponent));
  }

  /**
   * Collects the layout's views into one array: the root and views tagged "layout/name_N" or "binding_N" at index N,
   * views named in viewsWithIds at their index, and included layouts (as their bindings) where includes says.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) return; // already bound by an included layout
    String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
    int index = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      index = tagNumber(tag, tag.lastIndexOf('_') + 1);
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
      index = tagNumber(tag, BINDING_TAG_PREFIX.length());
    }
    if (index >= 0) {
      if (bindings[index] == null) bindings[index] = view;
    } else if (viewsWithIds != null && view.getId() > 0) {
      int idIndex = viewsWithIds.get(view.getId(), -1);
      if (idIndex >= 0 && bindings[idIndex] == null) bindings[idIndex] = view;
    }
    if (!(view instanceof ViewGroup)) return;
    ViewGroup group = (ViewGroup) view;
    int minInclude = 0;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      int include = includes == null || index < 0 ? -1 : findInclude(child, includes, index, minInclude);
      if (include >= 0) {
        minInclude = include + 1;
        // An include whose root is a merge spans several sibling views; the library binds them
        // together as a View[] and skips past them, while this stub binds only this one child.
        bindings[includes.indexes[index][include]] =
            DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][include]);
      } else {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  /** The position in includes of the layout whose root is child (tagged "layout/name_0"), or -1. */
  private static int findInclude(View child, IncludedLayouts includes, int parentIndex, int from) {
    if (!(child.getTag() instanceof String)) return -1;
    String tag = (String) child.getTag();
    int slash = tag.indexOf('/');
    if (!tag.startsWith("layout") || !tag.endsWith("_0") || slash < 0) return -1;
    String name = tag.substring(slash + 1, tag.length() - 2);
    String[] layouts = includes.layouts[parentIndex];
    if (layouts == null) return -1;
    for (int i = from; i < layouts.length; i++) if (layouts[i].equals(name)) return i;
    return -1;
  }

  private static int tagNumber(String tag, int start) {
    if (start <= 0 || start >= tag.length()) return -1;
    int n = 0;
    for (int i = start; i < tag.length(); i++) {
      char c = tag.charAt(i);
      if (c < '0' || c > '9') return -1;
      n = n * 10 + (c - '0');
    }
    return n;
  }

  /** Which layouts are included under which bound view, and where their bindings go in the mapBindings array. */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }
}
