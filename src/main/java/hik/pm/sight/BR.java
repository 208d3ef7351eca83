/*
 * Numbers the binding variables and observable properties that the bindings compare against in
 * setVariable and onFieldChange; _all, value 0, marks a change to every property of an observable
 * at once.
 */
package hik.pm.sight;

public class BR {
  public static final int _all = 0;

  public static final int selected = 1;

  public static final int captureViewModel = 2;

  public static final int clickHandler = 3;

  public static final int filterViewModel = 4;

  public static final int item = 5;

  public static final int landscapeWindowed = 6;

  public static final int listener = 7;

  public static final int model = 8;

  public static final int portrait = 9;

  public static final int screenMode = 10;

  public static final int verticalViewModel = 11;

  public static final int viewModel = 12;
}
