/*
 * Binds a single TextView, the layout root, to a VideoCaptureViewModel. Its text comes from the
 * model's text, its end drawable from the enabled ObservableBoolean, and its selected state from
 * the selected ObservableBoolean; a click calls onSelectAllClick. executeBindings registers
 * observers on both booleans in slots 0 and 1, so their changes return through onFieldChange, set
 * a dirty bit and rebind only the parts that depend on them.
 */
package hik.pm.sight.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.common.sight.businesscommon.utils.CommonToolsKt;
import hik.pm.sight.AppDrawables;
import hik.pm.sight.BR;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class ItemActionBinding extends LabelBinding
  implements ClickListener.ClickHandler
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Built once in the constructor with id 1. onClick ignores the id, so any click on the label
   * goes to onSelectAllClick whenever a model is set.
   */
  private final View.OnClickListener callback6;
  /**
   * Bit 1 means enabled changed, bit 2 selected changed, bit 4 model set and bit 8 full rebind;
   * the value is -1 until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;
  
  public ItemActionBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 1, sIncludes, sViewsWithIds));
  }
  
  private ItemActionBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 2 is the count of observed fields, enabled and selected. Slot 0 of the mapped array is the
    // root, which is the label itself.
    super(paramDataBindingComponent, paramView, 2, (TextView)paramArrayOfObject[0]);
    this.labelView.setTag(null);
    setRootTag(paramView);
    this.callback6 = new ClickListener(this, 1);
    invalidateAll();
  }
  
  /**
   * Handles observer slot 0, which executeBindings fills with the enabled flag, and reacts only to
   * a whole-object change.
   */
  private boolean onDrawableChanged(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  private boolean onSelectedChanged(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == BR._all)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0)
    {
      if (paramInt1 != 1) {
        return false;
      }
      return onSelectedChanged((ObservableBoolean)paramObject, paramInt2);
    }
    return onDrawableChanged((ObservableBoolean)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (BR.item == paramInt)
    {
      setViewModel((VideoCaptureViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    VideoCaptureViewModel localVideoCaptureViewModel = this.viewModel;
    if (localVideoCaptureViewModel != null) {
      localVideoCaptureViewModel.onSelectAllClick(paramView);
    }
  }
  
  public void setViewModel(VideoCaptureViewModel paramVideoCaptureViewModel)
  {
    this.viewModel = paramVideoCaptureViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(BR.captureViewModel);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    VideoCaptureViewModel localVideoCaptureViewModel = this.viewModel;
    boolean bool = false;
    ObservableBoolean localSelected = null;
    Drawable localDrawable = null;
    String str;
    if ((0xF & l) != 0L)
    {
      // 0xD is bits 1, 4 and 8, so the drawable recomputes when enabled changes, the model is set
      // or everything is invalidated, but not when only selected changes.
      long l1 = l & 0xD;
      if (l1 != 0L)
      {
        ObservableBoolean localEnabled;
        if (localVideoCaptureViewModel != null) {
          localEnabled = localVideoCaptureViewModel.getEnabled();
        } else {
          localEnabled = null;
        }
        updateRegistration(0, localEnabled);
        boolean bool1;
        if (localEnabled != null) {
          bool1 = localEnabled.get();
        } else {
          bool1 = false;
        }
        if (l1 != 0L) {
          l |= bool1 ? 32L : 16L;
        }
        // Enabled shows AppDrawables.enabledIcon at the end of the text; a disabled or null flag
        // passes null, which removes the end drawable.
        if (bool1) {
          localDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.labelView.getContext(), AppDrawables.enabledIcon);
        } else {
          localDrawable = null;
        }
      }
      else
      {
        localDrawable = null;
      }
      // Text depends only on bits 4 and 8 because getText is not observed, so a text change inside
      // the same model shows only after the model is set again or after invalidateAll.
      str = (l & 0xC) != 0L ? CommonToolsKt.getFormattedEngStr(localVideoCaptureViewModel != null ? localVideoCaptureViewModel.getText() : null) : null;
      if ((l & 0xE) != 0L)
      {
        if (localVideoCaptureViewModel != null) {
          localSelected = localVideoCaptureViewModel.getSelected();
        }
        updateRegistration(1, localSelected);
        if (localSelected != null) {
          bool = localSelected.get();
        }
      }
    }
    else
    {
      str = null;
    }
    if ((l & 0xD) != 0L) {
      TextViewBindingAdapter.setDrawableEnd(this.labelView, localDrawable);
    }
    // The click listener is attached only on a full rebind, bit 8, which invalidateAll sets during
    // construction.
    if ((l & 0x8) != 0L) {
      this.labelView.setOnClickListener(this.callback6);
    }
    if ((l & 0xC) != 0L) {
      TextViewBindingAdapter.setText(this.labelView, str);
    }
    // Example: when only selected flips, l is 2, so only this step runs (2 & 0xE), and the text
    // and drawable are left as they were.
    if ((l & 0xE) != 0L) {
      this.labelView.setSelected(bool);
    }
  }
}
