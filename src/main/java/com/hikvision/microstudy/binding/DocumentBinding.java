/*
 * Gives code typed access to the views of the document display screen and holds a
 * DocumentBaseViewModel slot. Callers get an instance from inflate, which inflates
 * R.layout.fragment_doc_show and lets the data binding library build the concrete binding class.
 * The constructor sets each view field once, and the fields are final.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.document.DocumentBaseViewModel;

public abstract class DocumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final WebView webView;

  /**
   * Protected and with no setter in this class, so only a subclass assigns it, through its
   * setDocument.
   */
  protected DocumentBaseViewModel document;

  protected DocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageView, @NonNull ConstraintLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextView titleView,
      @NonNull TextView descriptionView, @NonNull WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.webView = webView;
  }

  @NonNull
  public static DocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so any binding adapters registered through
    // DataBindingUtil.setDefaultComponent apply to this layout.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and view mapping happen in one call, and the result is typed as this class, so the
    // layout must resolve to a binding of this class or the assignment fails with
    // ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_doc_show, root, attachToRoot, component);
  }
}
