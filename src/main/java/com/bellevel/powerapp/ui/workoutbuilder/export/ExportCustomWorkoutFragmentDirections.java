/*
 * Supplies the navigation actions that leave the export screen. One goes to the import screen with
 * no arguments, and the other passes a training ID through a shared global action.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.TrainingDetailNavigationDirections;

public class ExportCustomWorkoutFragmentDirections {
  private ExportCustomWorkoutFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionExportCustomWorkoutToImportCustomWorkout() {
    return new ActionOnlyNavDirections(R.id.action_exportCustomWorkout_to_importCustomWorkout);
  }

  /**
   * Delegates to TrainingDetailNavigationDirections, so that global action's ID and argument
   * handling stay in one place.
   */
  @NonNull
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(@NonNull String trainingId) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(trainingId);
  }
}
