/*
 * Holds one reusable composable lambda for a workout list row: a red, bold, small-body label whose
 * text comes from string resources.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodySmallBold

internal object ComposableSingletonsWorkoutListItemKt {
  /**
   * The RowScope receiver means this can only be called inside a Row's content.
   */
  internal val featuredWorkoutsDetailsLabel: @Composable RowScope.() -> Unit = {
      Text(
          text = stringResource(R.string.featured_workouts_details),
          color = red,
          style = bellevelBodySmallBold
      )
  }
}
