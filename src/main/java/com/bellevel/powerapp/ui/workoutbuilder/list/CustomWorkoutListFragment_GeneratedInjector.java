/*
 * Declares the hook Dagger uses to inject a CustomWorkoutListFragment.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

public interface CustomWorkoutListFragment_GeneratedInjector {
  void injectCustomWorkoutListFragment(CustomWorkoutListFragment customWorkoutListFragment);
}
