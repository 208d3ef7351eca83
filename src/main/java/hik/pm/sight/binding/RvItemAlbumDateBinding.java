/*
 * Binds an AlbumItemViewModel's subtitle into the dateText view. setVariable stores the item, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the flags under the
 * lock, and writes the text only when that bit is set. No observable fields are registered, so
 * changes inside the item show only after item is set again or invalidateAll runs.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.sight.BR;
import hik.pm.sight.viewmodel.AlbumItemViewModel;

/** Generated binding of rv_item_album_date: the date header over one day's files. */
public class RvItemAlbumDateBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = null;
  public final TextView dateText;
  @Nullable private AlbumItemViewModel item;
  /**
   * Only bit 0x1 is used: it marks item as changed, and it is the only bit executeBindings tests.
   */
  private long dirtyFlags = -1L;

  public RvItemAlbumDateBinding(DataBindingComponent bindingComponent, View root) {
    // The count 2 sizes the bindings array, which is filled with the root at index 0 and dateText
    // at index 1, as the private constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RvItemAlbumDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.dateText = (TextView) bindings[1];
    ((View) bindings[0]).setTag(null);
    this.dateText.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass writes the text even before any item is set. That
    // gives a null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { dirtyFlags = 0x1L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return dirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      this.item = (AlbumItemViewModel) variable;
      synchronized (this) { dirtyFlags |= 0x1L; }
      notifyPropertyChanged(BR.item);
      super.requestRebind();
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are copied and cleared in one locked step, so a setVariable that runs during this
      // pass sets bits that the next pass will see.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // A null item writes null text, which empties the header.
      TextViewBindingAdapter.setText(this.dateText, item != null ? item.getSubtitle() : null);
    }
  }
}
