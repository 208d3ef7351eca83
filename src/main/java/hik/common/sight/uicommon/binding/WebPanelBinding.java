/*
 * Abstract binding that holds the web panel's views as public final fields. The constructor that
 * concrete bindings such as WebFormBinding call sets them once.
 */
package hik.common.sight.uicommon.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/**
 * A web view, a status view shown instead of it on errors, and accept and reject buttons.
 */
public abstract class WebPanelBinding extends ViewDataBinding {
    public final WebView webView;
    /**
     * Binding of the included status layout rather than a plain view, so its own children are
     * reachable through it.
     */
    public final LoadingBinding statusBinding;
    public final Button primaryButton;
    public final Button secondaryButton;

    protected WebPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView, LoadingBinding statusBinding, Button primaryButton, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.statusBinding = statusBinding;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
