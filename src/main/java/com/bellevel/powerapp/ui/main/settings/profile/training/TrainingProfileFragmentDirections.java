/*
 * Navigation directions out of the training profile screen: one action to the training focus
 * screen with no arguments, held in an ActionOnlyNavDirections that carries only the action id.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bellevel.powerapp.R;

public class TrainingProfileFragmentDirections {
  private TrainingProfileFragmentDirections() {
  }

  public static NavDirections actionTrainingProfileFragmentToTrainingFocusFragment() {
    return new ActionOnlyNavDirections(R.id.action_trainingProfileFragment_to_trainingFocusFragment);
  }
}
