/*
 * Returns a no-argument lambda that forwards the captured stimulus to onTooltipClicked when
 * invoked.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo

private fun StimulusTooltipClick(
    onTooltipClicked: (TooltipDialogInfo) -> Unit,
    stimulus: TooltipDialogInfo,
) = { onTooltipClicked(stimulus) }
