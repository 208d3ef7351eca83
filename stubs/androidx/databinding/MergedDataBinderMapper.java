// Stand-in for androidx.databinding's runtime MergedDataBinderMapper (no registry serves it): asks a chain of mappers in turn.
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds each mapper once, with the mappers it depends on; mappers named by package are loaded when first needed. */
public class MergedDataBinderMapper extends DataBinderMapper {
  private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
  private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();
  private final List<String> mFeatureBindingMappers = new CopyOnWriteArrayList<>();

  public void addMapper(DataBinderMapper mapper) {
    if (mExistingMappers.add(mapper.getClass())) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
    }
  }

  /** Adds the mapper <featurePackage>.DataBinderMapperImpl if that class is there (loaded on first need). */
  protected void addMapper(String featurePackage) {
    mFeatureBindingMappers.add(featurePackage + ".DataBinderMapperImpl");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    do {
      for (DataBinderMapper mapper : mMappers) {
        ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
        if (result != null) return result;
      }
    } while (loadFeatures());
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    do {
      for (DataBinderMapper mapper : mMappers) {
        ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
        if (result != null) return result;
      }
    } while (loadFeatures());
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    do {
      for (DataBinderMapper mapper : mMappers) {
        int result = mapper.getLayoutId(tag);
        if (result != 0) return result;
      }
    } while (loadFeatures());
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    do {
      for (DataBinderMapper mapper : mMappers) {
        String result = mapper.convertBrIdToString(id);
        if (result != null) return result;
      }
    } while (loadFeatures());
    return null;
  }

  /** Loads the named mappers that are present; true if one was added. */
  private boolean loadFeatures() {
    boolean found = false;
    for (String name : mFeatureBindingMappers) {
      // The library removes a name only once its mapper has loaded and logs a missing class; this
      // stub drops each name before trying it, so an absent module is never looked up again.
      mFeatureBindingMappers.remove(name);
      try {
        Class<?> type = Class.forName(name);
        if (DataBinderMapper.class.isAssignableFrom(type)) {
          addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
          found = true;
        }
      } catch (ClassNotFoundException e) {
        // that module is not in this build
      } catch (ReflectiveOperationException e) {
        // The library logs such a failure and goes on; this stub throws.
        throw new IllegalStateException("unable to load the binding mapper " + name, e);
      }
    }
    return found;
  }
}
