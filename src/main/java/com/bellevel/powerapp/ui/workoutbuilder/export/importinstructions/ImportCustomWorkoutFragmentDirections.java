/*
 * Exposes the shared plan-navigation action to the import-instructions screen by delegating to
 * TrainingDetailNavigationDirections, so callers need not know where that action is defined.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions;

import androidx.annotation.NonNull;

import com.bellevel.powerapp.TrainingDetailNavigationDirections;

public class ImportCustomWorkoutFragmentDirections {
  private ImportCustomWorkoutFragmentDirections() {
  }

  @NonNull
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(@NonNull String id) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(id);
  }
}
