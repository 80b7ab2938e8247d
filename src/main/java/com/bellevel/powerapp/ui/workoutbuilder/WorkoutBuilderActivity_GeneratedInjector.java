/*
 * Method the Hilt component provides so the base class can inject a WorkoutBuilderActivity.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

public interface WorkoutBuilderActivity_GeneratedInjector {
  void injectWorkoutBuilderActivity(WorkoutBuilderActivity workoutBuilderActivity);
}
