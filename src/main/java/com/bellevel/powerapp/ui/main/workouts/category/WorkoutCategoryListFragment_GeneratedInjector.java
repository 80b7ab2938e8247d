/*
 * Declares the hook through which a component injects a WorkoutCategoryListFragment's
 * dependencies.
 */
package com.bellevel.powerapp.ui.main.workouts.category;

public interface WorkoutCategoryListFragment_GeneratedInjector {
  void injectWorkoutCategoryListFragment(WorkoutCategoryListFragment workoutCategoryListFragment);
}
