/*
 * Declares the method that injects the dependencies of a MainActivity.
 */
package com.bellevel.powerapp.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
