/*
 * Declares the hook through which a WorkoutDetailsFragment receives its injected fields.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

public interface WorkoutDetailsFragment_GeneratedInjector {
  void injectWorkoutDetailsFragment(WorkoutDetailsFragment workoutDetailsFragment);
}
