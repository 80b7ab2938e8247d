/*
 * Callbacks that list items use to report a workout's play press or a tooltip tap.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo

public interface Listener {
  public fun onWorkoutPlayPressed(workout: Workout)

  public fun onTooltipClick(tooltipDialogInfo: TooltipDialogInfo)
}
