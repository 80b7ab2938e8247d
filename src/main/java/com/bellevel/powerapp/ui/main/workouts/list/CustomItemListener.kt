/*
 * Callback contract for clicks on custom workout list cells.
 */
package com.bellevel.powerapp.ui.main.workouts.list

public interface CustomItemListener {
  public fun onCustomItemClick(customCellModel: WorkoutCell.CustomCellModel)
}
