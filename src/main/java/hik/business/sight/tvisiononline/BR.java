/*
 * Integer ids of the module's bindable names; 0 (_all) means every property.
 */
package hik.business.sight.tvisiononline;

public class BR {
  public static final int _all = 0;

  public static final int presenter = 1;

  public static final int viewModel = 2;
}
