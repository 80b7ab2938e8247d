/*
 * Declares the one method through which the dependency graph fills HomeFragment's injected fields.
 */
package com.bellevel.powerapp.ui.main.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
