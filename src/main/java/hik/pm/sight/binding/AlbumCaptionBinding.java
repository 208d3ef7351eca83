/*
 * Binds a caption layout whose third text shows a picture or video label chosen from the
 * VideoCaptureViewModel's media type. The constructor maps nine views, passes them to
 * TimeTextBinding and calls invalidateAll. setViewModel and invalidateAll set dirty bits and
 * request a rebind, and executeBindings later takes and clears those bits under the lock, then
 * writes the label. No field is observed, so a media-type change inside the same model shows only
 * after the model is set again or the binding is invalidated.
 */
package hik.pm.sight.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.common.sight.businesscommon.album.model.AlbumType;
import hik.pm.sight.AlbumItemBaseBinding;
import hik.pm.sight.BR;
import hik.pm.sight.ViewResourceIds;
import hik.pm.sight.viewmodel.VideoCaptureViewModel;

public class AlbumCaptionBinding extends TimeTextBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to array slots 2 to 8. Slot 0 is the root and slot 1, thirdText, is found by its
   * binding tag, giving the nine slots requested from mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts as all ones, so a check before the constructor's invalidateAll reports pending work.
   * Bit 1 means a new view model and bit 2 means a full rebind.
   */
  private long mDirtyFlags = -1L;
  private final ConstraintLayout mboundView0;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(ViewResourceIds.guideline, 2);
    sViewsWithIds.put(ViewResourceIds.fifthCaptionText, 3);
    sViewsWithIds.put(ViewResourceIds.fourthCaptionText, 4);
    sViewsWithIds.put(ViewResourceIds.secondCaptionText, 5);
    sViewsWithIds.put(ViewResourceIds.firstCaptionText, 6);
    sViewsWithIds.put(ViewResourceIds.seventhCaptionText, 7);
    sViewsWithIds.put(ViewResourceIds.sixthCaptionText, 8);
  }
  
  public AlbumCaptionBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, sIncludes, sViewsWithIds));
  }
  
  private AlbumCaptionBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 0 says no observable fields are tracked. After the guideline, slots are passed in the
    // order 6, 5, 1, 4, 3, 8, 7 to match TimeTextBinding's parameter order.
    super(paramDataBindingComponent, paramView, 0, (Guideline)paramArrayOfObject[2], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[1], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[7]);
    this.mboundView0 = ((ConstraintLayout)paramArrayOfObject[0]);
    this.mboundView0.setTag(null);
    this.thirdText.setTag(null);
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
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    if (BR.viewModel == paramInt)
    {
      setViewModel((VideoCaptureViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public void setViewModel(VideoCaptureViewModel paramVideoCaptureViewModel)
  {
    this.viewModel = paramVideoCaptureViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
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
    VideoCaptureViewModel localVideoCaptureViewModel = this.viewModel;
    // Either bit 1 or bit 2 makes the label recompute; with neither set, nothing is written.
    long l2 = l & 0x3;
    AlbumType localAlbumType = null;
    String str = null;
    if (l2 != 0L)
    {
      if (localVideoCaptureViewModel != null) {
        localAlbumType = localVideoCaptureViewModel.getMediaType();
      }
      int i = 0;
      // A null model or null media type counts as ordinal 0, so it gets the picture label exactly
      // when PICTURE is the enum's first constant, and otherwise the video label.
      if ((localAlbumType != null ? localAlbumType.ordinal() : 0) == AlbumType.PICTURE.ordinal()) {
        i = 1;
      }
      if (l2 != 0L) {
        l |= i != 0 ? 8L : 4L;
      }
      Resources localResources;
      int j;
      if (i != 0)
      {
        localResources = this.thirdText.getResources();
        j = AlbumItemBaseBinding.pictureLabel;
      }
      else
      {
        localResources = this.thirdText.getResources();
        j = AlbumItemBaseBinding.videoLabel;
      }
      str = localResources.getString(j);
    }
    if ((l & 0x3) != 0L) {
      TextViewBindingAdapter.setText(this.thirdText, str);
    }
  }
}
