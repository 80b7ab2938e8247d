/*
 * Declares the injection entry point that fills WorkoutListFragment's injected fields.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

public interface WorkoutListFragment_GeneratedInjector {
  void injectWorkoutListFragment(WorkoutListFragment workoutListFragment);
}
