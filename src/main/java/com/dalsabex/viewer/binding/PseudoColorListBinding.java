/*
 * Binds a list of PseudoBean items to six included item_pseudo_color layouts that sit in a
 * container inside a horizontal scroll view. setItems stores the list and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. When either bit is set, executeBindings hands list entries 0 to 5 to the
 * six child bindings in order. Invalidation, the lifecycle owner and pending-binding checks are
 * passed on to every child, and each pass also runs the children's own pending bindings.
 */
package com.dalsabex.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalsabex.viewercommon.resource.model.PseudoBean;

import java.util.List;

public class PseudoColorListBinding extends BaseListBinding {

    // region for binding
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight binding slots: 0 is the scroll view, 1 the container, and 2 to 7 the six included
        // layouts declared under slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"item_pseudo_color", "item_pseudo_color", "item_pseudo_color", "item_pseudo_color", "item_pseudo_color", "item_pseudo_color"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{com.dalsabex.viewer.R.layout.item_pseudo_color, com.dalsabex.viewer.R.layout.item_pseudo_color, com.dalsabex.viewer.R.layout.item_pseudo_color, com.dalsabex.viewer.R.layout.item_pseudo_color, com.dalsabex.viewer.R.layout.item_pseudo_color, com.dalsabex.viewer.R.layout.item_pseudo_color});

        // No views are looked up by id; every slot comes from sIncludes or from the bound views.
        sViewsWithIds = null;
    }

    public PseudoColorListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    // endregion

    private long dirtyFlags = -1;

    private final LinearLayoutCompat container;
    private final HorizontalScrollView scrollView;
    /**
     * Each child binding shows one list position: item1 shows index 0 and so on through item6,
     * which shows index 5.
     */
    private final SecondMenuItemBinding item1, item2, item3, item4, item5, item6;

    private PseudoColorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable registrations, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayoutCompat) bindings[1];
        this.container.setTag(null);
        this.item1 = (SecondMenuItemBinding) bindings[2];
        // Links the child to this binding so the child's rebind requests go through this parent.
        setContainedBinding(this.item1);
        this.item2 = (SecondMenuItemBinding) bindings[3];
        setContainedBinding(this.item2);
        this.item3 = (SecondMenuItemBinding) bindings[4];
        setContainedBinding(this.item3);
        this.item4 = (SecondMenuItemBinding) bindings[5];
        setContainedBinding(this.item4);
        this.item5 = (SecondMenuItemBinding) bindings[6];
        setContainedBinding(this.item5);
        this.item6 = (SecondMenuItemBinding) bindings[7];
        setContainedBinding(this.item6);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own dirty bits under the lock first, then polls the children in
        // order; the first child with pending work makes it return true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item4.hasPendingBindings()) {
            return true;
        }
        if (item5.hasPendingBindings()) {
            return true;
        }
        if (item6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each child is invalidated too, so the next pass also rebinds every included item.
            dirtyFlags = 0x2L;
        }
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        item5.invalidateAll();
        item6.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that each child observes with the same lifecycle owner as this binding.
        item1.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item4.setLifecycleOwner(lifecycleOwner);
        item5.setLifecycleOwner(lifecycleOwner);
        item6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean bindingSet = true;
        if (com.dalsabex.viewer.BR.itemsId == variableId) {
            // This is a raw cast, so list elements are not checked here, and a value that is not a
            // List throws ClassCastException.
            setItems((List) variableValue);
        } else {
            bindingSet = false;
        }
        return bindingSet;
    }

    // region - setter
    public void setItems(List<PseudoBean> items) {
        // Bit 0x1 makes the next pass redistribute the list across the six children.
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dalsabex.viewer.BR.itemsId);
        super.requestRebind();
    }
    // endregion

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        List<PseudoBean> items = this.items;
        PseudoBean itemsOne = null;
        PseudoBean itemsTwo = null;
        PseudoBean itemsThree = null;
        PseudoBean itemsFour = null;
        PseudoBean itemsFive = null;
        PseudoBean itemsSix = null;

        // getFromList returns null for an index past the end of the list. A three-item list fills
        // items one to three and leaves four to six null; a null list leaves all six null.
        if ((dirtyFlags & 0x3L) != 0 && items != null) {
            itemsSix = getFromList(items, 5);
            itemsFour = getFromList(items, 3);
            itemsFive = getFromList(items, 4);
            itemsTwo = getFromList(items, 1);
            itemsThree = getFromList(items, 2);
            itemsOne = getFromList(items, 0);
        }

        // Runs even when the list is null, so setting a null list pushes null to every child.
        if ((dirtyFlags & 0x3L) != 0) {
            // item set
            item1.setMenuItem(itemsOne);
            item2.setMenuItem(itemsTwo);
            item3.setMenuItem(itemsThree);
            item4.setMenuItem(itemsFour);

            item5.setMenuItem(itemsFive);
            item6.setMenuItem(itemsSix);
        }

        // executes pendings.
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
        executeBindingsOn(item5);
        executeBindingsOn(item6);
    }
}
