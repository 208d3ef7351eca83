/*
 * Acts as one link in the data-binding mapper chain. Its lookups return null for every layout,
 * since its lookup table is empty. collectDependencies names the base-adapters mapper and the
 * uicommon mapper, so the library consults those as well.
 */
package hik.common.sight.businesscommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The common layer has no bound layouts of its own: it contributes the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list on each call, sized for the two mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
        return result;
    }
}
