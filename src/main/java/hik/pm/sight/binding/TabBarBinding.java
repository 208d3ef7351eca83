/*
 * Binds three tab buttons to an AlbumListViewModel's media-type LiveData: the button whose index
 * equals the value is selected and the other two are not. A click does not change a button's state
 * directly. onClick calls setMediaType with 0, 1 or 2, and the buttons follow on the next pass
 * once the observed LiveData reports a change through onFieldChange. executeBindings also attaches
 * the three click listeners, but only on a full rebind.
 */
package hik.pm.sight.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hik.pm.sight.BR;
import hik.pm.sight.ViewResourceIds;
import hik.pm.sight.generated.callback.ClickListener;
import hik.pm.sight.viewmodel.AlbumListViewModel;

public class TabBarBinding extends ButtonPanelBinding
  implements ClickListener.ClickHandler
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only panelText, slot 4, is found by id. The root is slot 0 and the three buttons, slots 1 to
   * 3, carry binding tags, five slots in all.
   */
  private static final SparseIntArray sViewsWithIds;
  private final View.OnClickListener firstTabListener;
  /**
   * Bit 1 means the media-type LiveData changed, bit 2 the model was set and bit 4 a full rebind;
   * the value is -1 until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mboundView0;
  private final View.OnClickListener secondTabListener;
  private final View.OnClickListener thirdTabListener;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(hik.pm.sight.R.id.panelText, 4);
  }
  
  public TabBarBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, sIncludes, sViewsWithIds));
  }
  
  private TabBarBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 1 observed field, the media-type LiveData. Slots 1, 2 and 3 map straight to the first,
    // second and third button.
    super(paramDataBindingComponent, paramView, 1, (Button)paramArrayOfObject[1], (Button)paramArrayOfObject[2], (Button)paramArrayOfObject[3], (TextView)paramArrayOfObject[4]);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.mboundView0 = ((ConstraintLayout)paramArrayOfObject[0]);
    this.mboundView0.setTag(null);
    setRootTag(paramView);
    // Listener ids 1 to 3 are the values onClick switches on. Assignment order does not matter,
    // since all three are set before invalidateAll.
    this.secondTabListener = new ClickListener(this, 2);
    this.thirdTabListener = new ClickListener(this, 3);
    this.firstTabListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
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
      setViewModel((AlbumListViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  // Click ids 1, 2 and 3 select the tabs 0, 1 and 2.
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    // Any other id, or a null model, does nothing.
    if (paramInt != 1)
    {
      if (paramInt != 2)
      {
        if (paramInt == 3)
        {
          AlbumListViewModel localAlbumListViewModel = this.viewModel;
          if (localAlbumListViewModel != null) {
            localAlbumListViewModel.setMediaType(2);
          }
        }
      }
      else
      {
        AlbumListViewModel localAlbumListViewModel = this.viewModel;
        if (localAlbumListViewModel != null) {
          localAlbumListViewModel.setMediaType(1);
        }
      }
    }
    else
    {
      AlbumListViewModel localAlbumListViewModel = this.viewModel;
      if (localAlbumListViewModel != null) {
        localAlbumListViewModel.setMediaType(0);
      }
    }
  }
  
  public void setViewModel(AlbumListViewModel paramAlbumListViewModel)
  {
    this.viewModel = paramAlbumListViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.viewModel);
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
    AlbumListViewModel localAlbumListViewModel = this.viewModel;
    boolean bool1 = false;
    boolean bool2 = false;
    boolean bool3 = false;
    if ((l & 0x7) != 0L)
    {
      Integer localInteger = null;
      LiveData localLiveData;
      if (localAlbumListViewModel != null) {
        localLiveData = localAlbumListViewModel.getMediaType();
      } else {
        localLiveData = null;
      }
      // Registration is refreshed on each pass, so replacing the model moves the observer to the
      // new LiveData, and a null model or LiveData removes it.
      updateLiveDataRegistration(0, localLiveData);
      if (localLiveData != null) {
        localInteger = (Integer)localLiveData.getValue();
      }
      // safeUnbox maps null to 0, so with no model or no value the first button is selected.
      // Example: value 1 gives false, true, false, while a value such as 3 leaves all three
      // unselected.
      int i = ViewDataBinding.safeUnbox(localInteger);
      bool1 = i == 0;
      bool2 = i == 1;
      bool3 = i == 2;
    }
    if ((l & 0x7) != 0L)
    {
      this.firstButton.setSelected(bool1);
      this.secondButton.setSelected(bool2);
      this.thirdButton.setSelected(bool3);
    }
    // Bit 4 is set only by invalidateAll, so listeners are attached in the first pass after
    // construction and again after each later invalidateAll.
    if ((l & 0x4) != 0L)
    {
      this.firstButton.setOnClickListener(this.firstTabListener);
      this.secondButton.setOnClickListener(this.secondTabListener);
      this.thirdButton.setOnClickListener(this.thirdTabListener);
    }
  }
}
