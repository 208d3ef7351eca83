// Stand-in for androidx.databinding's runtime DataBinderMapper (no registry serves it): the base of the generated mappers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Makes the binding of a layout id from its inflated views; each module's generated mapper knows its own layouts. */
public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

  /** The layout id of a root tag ("layout/name_0"); 0 where the mapper does not say. */
  public int getLayoutId(String tag) {
    // Fixed 0 in this stub; in the library, getLayoutId and convertBrIdToString are abstract.
    return 0;
  }

  /** The name of a BR id; null where the mapper does not say. */
  public String convertBrIdToString(int id) {
    return null;
  }

  /** The mappers of the modules this one depends on. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
