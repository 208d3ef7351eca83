/*
 * Binds a filter panel so that btnTimeUnlimited is selected exactly while the
 * CloudAlbumViewModel's filter-type LiveData holds 0 or no value. setViewModel and invalidateAll
 * set dirty bits and request a rebind. executeBindings then re-subscribes to the model's LiveData
 * in observer slot 0, reads its value and updates the button. A later change to that LiveData
 * comes back through onFieldChange and onSelectedChanged, which mark it dirty and trigger another
 * pass.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hik.pm.sight.BR;
import hik.pm.sight.R;
import hik.pm.sight.viewmodel.CloudAlbumViewModel;
import hik.pm.sight.widget.tagview.TagContainerLayout;

/**
 * Marks btnTimeUnlimited selected when the view model's filter type is 0. Dirty bits: 1 means the
 * filter-type LiveData changed, 2 means the view model was set, 4 means a full rebind.
 */
public class DetailPanelBinding
  extends AbstractPreviewBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  /**
   * -1 marks everything pending until the constructor's invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mboundView0;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // Slots 2 to 15 are found by view id. Slot 1, btnTimeUnlimited, carries a binding tag and slot 0
    // is the root, sixteen slots in all.
    localSparseIntArray.put(R.id.ivCloseDialog, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.secondText, 4);
    sViewsWithIds.put(R.id.btnSiftConfirm, 5);
    sViewsWithIds.put(R.id.btnSiftReset, 6);
    sViewsWithIds.put(R.id.btnTimeThisMonth, 7);
    sViewsWithIds.put(R.id.thirdImage, 8);
    sViewsWithIds.put(R.id.btnTimeThisWeek, 9);
    sViewsWithIds.put(R.id.thirdText, 10);
    sViewsWithIds.put(R.id.scrollView, 11);
    sViewsWithIds.put(R.id.tagContainer, 12);
    sViewsWithIds.put(R.id.secondImage, 13);
    sViewsWithIds.put(R.id.btnTimeEndDate, 14);
    sViewsWithIds.put(R.id.btnTimeStartDate, 15);
  }
  
  public DetailPanelBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 16, sIncludes, sViewsWithIds));
  }
  
  private DetailPanelBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slot order differs from field order: slot 15 is btnTimeStartDate, slot 2 (the iconImage id) is
    // ivCloseDialog and slot 10 is thirdText. There is one observed field, the filter-type LiveData.
    super(paramDataBindingComponent, paramView, 1, (Button)paramArrayOfObject[15], (Button)paramArrayOfObject[14], (Button)paramArrayOfObject[9], (Button)paramArrayOfObject[1], (Button)paramArrayOfObject[7], (Button)paramArrayOfObject[6], (Button)paramArrayOfObject[5], (ImageView)paramArrayOfObject[2], (ImageView)paramArrayOfObject[13], (ImageView)paramArrayOfObject[8], (NestedScrollView)paramArrayOfObject[11], (TagContainerLayout)paramArrayOfObject[12], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[10], (TextView)paramArrayOfObject[4]);
    // Clears the binding tags that mapBindings used to find the tagged button and the root.
    this.btnTimeUnlimited.setTag(null);
    this.mboundView0 = ((ConstraintLayout)paramArrayOfObject[0]);
    this.mboundView0.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Called only for observer slot 0. A LiveData change arrives with the BR._all id, so any other
   * id is ignored, and false tells the caller no rebind is needed.
   */
  private boolean onSelectedChanged(MutableLiveData<Integer> paramLiveData, int paramInt)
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
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Only observer slot 0 exists, the one registered in executeBindings, so other ids are
    // rejected.
    if (paramInt1 != 0) {
      return false;
    }
    return onSelectedChanged((MutableLiveData)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (BR.viewModel == paramInt)
    {
      setViewModel((CloudAlbumViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public void setViewModel(CloudAlbumViewModel paramCloudAlbumViewModel)
  {
    // The model is stored before bit 2 is raised, so the pass that runs after requestRebind reads
    // the new model.
    this.viewModel = paramCloudAlbumViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 2L;
    }
    // Tells listeners of this binding object that its viewModel variable changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    synchronized (this)
    {
      // Bits are copied and cleared under the lock, so a change arriving during the pass sets
      // fresh bits and schedules another rebind instead of being lost.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    CloudAlbumViewModel localCloudAlbumViewModel = this.viewModel;
    boolean bool = false;
    if ((l & 0x7) != 0L)
    {
      Integer localInteger = null;
      LiveData localLiveData;
      if (localCloudAlbumViewModel != null) {
        localLiveData = localCloudAlbumViewModel.getFilterType();
      } else {
        localLiveData = null;
      }
      // Registering again on every pass moves the observer when the model or its LiveData object
      // changes; passing null drops the old observer.
      updateLiveDataRegistration(0, localLiveData);
      if (localLiveData != null) {
        localInteger = (Integer)localLiveData.getValue();
      }
      // safeUnbox turns null into 0, so no model, no LiveData or an unset value all select the
      // button; a value of 2, for example, gives false.
      if (ViewDataBinding.safeUnbox(localInteger) == 0) {
        bool = true;
      }
    }
    if ((l & 0x7) != 0L) {
      this.btnTimeUnlimited.setSelected(bool);
    }
  }
}
