/*
 * Binds fragment_tab_recycler without data binding. inflate builds the view tree, and bind looks
 * up four required children by id and fails at once if any is missing. The result exposes them as
 * non-null final fields, with getRoot returning the inflated root.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.microstudy.R;

/**
 * View binding of fragment_tab_recycler: the product tabs, the product list, the confirm button and
 * the entry view.
 */
public final class FragmentTabRecyclerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recycleProducType;

  @NonNull
  public final TabLayout tabLayoutProduct;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View entryView;

  private FragmentTabRecyclerBinding(@NonNull View rootView, @NonNull RecyclerView recycleProducType,
      @NonNull TabLayout tabLayoutProduct, @NonNull Button btnConfirm, @NonNull View entryView) {
    this.rootView = rootView;
    this.recycleProducType = recycleProducType;
    this.tabLayoutProduct = tabLayoutProduct;
    this.btnConfirm = btnConfirm;
    this.entryView = entryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent supplies the layout params.
    // Attaching is done separately, and only when asked.
    View root = inflater.inflate(R.layout.fragment_tab_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup searches the tree under rootView by id and returns null when the id is absent.
    RecyclerView recycleProducType = ViewBindings.findChildViewById(rootView, R.id.recycle_produc_type);
    TabLayout tabLayoutProduct = ViewBindings.findChildViewById(rootView, R.id.tabLayout_product);
    Button btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
    View entryView = ViewBindings.findChildViewById(rootView, R.id.entryView);
    // All four views are required. A layout without any one of them throws here, at bind time,
    // with the layout's name in the message.
    if (recycleProducType == null || tabLayoutProduct == null || btnConfirm == null || entryView == null) {
      throw new NullPointerException("Missing required view in fragment_tab_recycler");
    }
    return new FragmentTabRecyclerBinding(rootView, recycleProducType, tabLayoutProduct, btnConfirm, entryView);
  }
}
