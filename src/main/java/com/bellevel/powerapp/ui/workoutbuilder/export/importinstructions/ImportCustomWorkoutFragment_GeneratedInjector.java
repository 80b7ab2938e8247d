/*
 * Declares the hook through which Dagger injects dependencies into an ImportCustomWorkoutFragment.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions;

public interface ImportCustomWorkoutFragment_GeneratedInjector {
  void injectImportCustomWorkoutFragment(
      ImportCustomWorkoutFragment importCustomWorkoutFragment);
}
