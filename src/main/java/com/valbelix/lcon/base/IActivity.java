/*
 * Declares one navigation callback taking an untyped object whose meaning each implementer
 * decides.
 */
package com.valbelix.lcon.base;

public interface IActivity {
  void navigateScreen(Object object);
}
