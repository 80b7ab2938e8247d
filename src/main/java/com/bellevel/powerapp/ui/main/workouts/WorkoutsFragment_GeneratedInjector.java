/*
 * Declares the injection entry point that fills WorkoutsFragment's dependencies.
 */
package com.bellevel.powerapp.ui.main.workouts;

public interface WorkoutsFragment_GeneratedInjector {
  void injectWorkoutsFragment(WorkoutsFragment workoutsFragment);
}
