/*
 * Declares the hook that injects dependencies into SharedWorkoutLoadingFragment.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

public interface SharedWorkoutLoadingFragment_GeneratedInjector {
  void injectSharedWorkoutLoadingFragment(SharedWorkoutLoadingFragment sharedWorkoutLoadingFragment);
}
