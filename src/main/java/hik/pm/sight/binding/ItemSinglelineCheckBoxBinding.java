/*
 * Binds one pick-one row to a SingleCheckItemBean. setItem and invalidateAll both set bit 0x2,
 * which rewrites the title, subtitle and tick; a change of the bean's selected ObservableBoolean,
 * registered in slot 0, reaches onFieldChange and sets bit 0x1, which redraws only the tick.
 * inflate creates the row and its binding from the layout.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.model.SingleCheckItemBean;

/** Generated binding of item_singleline_check_box: one row of a pick-one list, ticked when selected. */
public class ItemSinglelineCheckBoxBinding extends ViewDataBinding {
  /**
   * Null means no view is found by id, so mapBindings locates all four through their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView checkIcon;
  @Nullable private SingleCheckItemBean item;
  private long dirtyFlags = -1L;

  public ItemSinglelineCheckBoxBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemSinglelineCheckBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the selected observable.
    super(bindingComponent, root, 1);
    this.titleText = (TextView) bindings[1];
    this.subtitleText = (TextView) bindings[2];
    this.checkIcon = (ImageView) bindings[3];
    ((View) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.checkIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static ItemSinglelineCheckBoxBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_singleline_check_box, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirtyFlags = 0x2L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return dirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((SingleCheckItemBean) variable);
      return true;
    }
    return false;
  }

  public void setItem(@Nullable SingleCheckItemBean item) {
    this.item = item;
    synchronized (this) { dirtyFlags |= 0x2L; }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Nullable
  public SingleCheckItemBean getItem() {
    return item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0) {
      synchronized (this) { dirtyFlags |= 0x1L; }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SingleCheckItemBean item = this.item;
    ObservableBoolean selected = item != null ? item.isSelected() : null;
    // Moves the subscription to the current bean's observable; with a null bean nothing is
    // observed.
    updateRegistration(0, selected);
    if ((dirtyFlags & 0x3L) != 0) {
      // INVISIBLE keeps the tick's space when unselected, so every row keeps the same layout; a
      // null bean or observable counts as unselected.
      this.checkIcon.setVisibility(selected != null && selected.get() ? View.VISIBLE : View.INVISIBLE);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, item != null ? item.getTitle() : null);
      String subtitle = item != null ? item.getSubTitle() : null;
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
      // Only a null subtitle hides the line; an empty string leaves it visible but blank.
      this.subtitleText.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
    }
  }
}
