// Stand-in for the androidx.databinding.DataBindingComponent the data-binding compiler writes for the app.
package androidx.databinding;

/**
 * Hands the bindings the objects whose (non-static) binding adapters they call. The generated interface has one
 * getter per such adapter class; hik.pm.sight's ImageBindingProvider supplies its ImageLoader.
 */
public interface DataBindingComponent {
  hik.pm.sight.binding.ImageLoader getImageLoader();
}
