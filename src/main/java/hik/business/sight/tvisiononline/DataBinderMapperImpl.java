/*
 * Maps this module's two data-binding layouts to their binding classes. Inflation passes an
 * Android layout resource id, and the lookup table turns it into a local constant. The root view's
 * tag, which must read layout/<name>_0, then confirms the match before a binding is built.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString names BR ids.
 */
package hik.business.sight.tvisiononline;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.business.sight.tvisiononline.binding.TvisionOnlineBinding2;
import hik.business.sight.tvisiononline.binding.VideoControlBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTONLINE = 1;
  private static final int LAYOUT_TVISIONONLINE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.sight.tvisiononline.R.layout.fragment_online, LAYOUT_FRAGMENTONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.business.sight.tvisiononline.R.layout.tvision_online, LAYOUT_TVISIONONLINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout outside this module skips to
    // the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without the tag cannot be matched to either binding, so this is an error rather
      // than a null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTONLINE: {
          if ("layout/fragment_online_0".equals(tag)) {
            return new TvisionOnlineBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online is invalid. Received: " + tag);
        }
        case  LAYOUT_TVISIONONLINE: {
          if ("layout/tvision_online_0".equals(tag)) {
            return new VideoControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tvision_online is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This module builds no binding from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, meaning no layout, just like an unknown tag.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_online_0": return hik.business.sight.tvisiononline.R.layout.fragment_online;
      case "layout/tvision_online_0": return hik.business.sight.tvisiononline.R.layout.tvision_online;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all: return "_all";
      case BR.presenter: return "presenter";
      case BR.viewModel: return "viewModel";
    }
    return null;
  }
}
