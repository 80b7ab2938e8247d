/*
 * Exposes navigation to a plan from the tooltip dialog by forwarding planId to the global action
 * in TrainingDetailNavigationDirections.
 */
package com.bellevel.powerapp.ui.main.workouts;

import androidx.annotation.NonNull;

import com.bellevel.powerapp.TrainingDetailNavigationDirections;

public class TooltipDialogFragmentDirections {
  private TooltipDialogFragmentDirections() {
  }

  @NonNull
  public static TrainingDetailNavigationDirections.GlobalPlanNavigation globalPlanNavigation(@NonNull String planId) {
    return TrainingDetailNavigationDirections.globalPlanNavigation(planId);
  }
}
