/*
 * Binding for a static list page. It maps four slots (the root plus the icon, title and
 * RecyclerView by id), hands the three views to AbstractListBinding and binds no data, so
 * executeBindings only clears the dirty flag.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.sight.R;

public class ListPageBinding
  extends AbstractListBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  /**
   * invalidateAll sets this to 1, so hasPendingBindings stays true until executeBindings has run
   * once and reset it to 0.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mboundView0;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.iconImage, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  
  public ListPageBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewsWithIds));
  }
  
  private ListPageBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 0 observed fields. Slot 1 is the icon, 3 the RecyclerView and 2 the title, matching the base
    // constructor's parameter order.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[1], (RecyclerView)paramArrayOfObject[3], (TextView)paramArrayOfObject[2]);
    this.mboundView0 = ((ConstraintLayout)paramArrayOfObject[0]);
    this.mboundView0.setTag(null);
    setRootTag(paramView);
    invalidateAll();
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
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // No field is observed, so no change notice can mark this binding dirty.
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    return true;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // The lock pairs with hasPendingBindings and invalidateAll, which read and write the same
      // flag.
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
