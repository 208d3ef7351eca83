// Stand-in for the BR the data-binding compiler writes for the adapters library: the app's binding variable ids.
package androidx.databinding.library.baseAdapters;

/** Ids of bindable properties; a module's own BR gives each name the same id. */
public class BR {
  public static final int _all = 0;

  public static final int selected = 1;

  // payment's Product: the getters that change with its currency
  public static final int displayPrice = 2;

  public static final int originPrice = 3;

  public static final int price = 4;

  public static final int priceForAnother = 5;

  public static final int symbol = 6;
}
