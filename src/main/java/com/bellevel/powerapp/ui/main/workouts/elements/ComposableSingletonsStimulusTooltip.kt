/*
 * Holds ready-made composable lambdas as object fields, so each caller reuses one instance. One is
 * a white close-circle icon. The other is an FTP stimulus tooltip.
 */
package com.bellevel.powerapp.ui.main.workouts.elements

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

internal object ComposableSingletonsStimulusTooltipKt {
  /**
   * The null contentDescription gives accessibility services no label for this icon.
   */
  internal val closeIcon: @Composable () -> Unit = {
      Icon(
          painter = painterResource(R.drawable.ic_close_circle),
          contentDescription = null,
          tint = white
      )
  }
  /**
   * The tooltip content comes from TooltipDialogInfo for the FTP stimulus, and the empty
   * second-argument callback does nothing when invoked.
   */
  internal val ftpStimulusTooltip: @Composable () -> Unit = {
      StimulusTooltip(
          TooltipDialogInfo.getTooltipDialogInfo(com.bellevel.powerapp.core.model.StimulusTooltip.FTP),
          {}
      )
  }
}
