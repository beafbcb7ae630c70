package com.eltavel.fitup;

/**
 * Ids of the bindable variables and properties of this module's layouts, as the binding classes
 * compare them. _all stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  /**
   * The row layouts of the bound lists take their row view model in variable 1 (see their
   * setVariable), so the list view models that name it itemViewModel pass the same id.
   */
  public static final int itemViewModel = 1;

  public static final int viewModel = 1;
}
