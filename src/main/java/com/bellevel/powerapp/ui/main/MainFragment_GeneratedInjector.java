/*
 * Declares the method that injects the dependencies of a MainFragment.
 */
package com.bellevel.powerapp.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
