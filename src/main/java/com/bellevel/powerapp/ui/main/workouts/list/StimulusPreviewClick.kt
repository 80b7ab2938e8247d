/*
 * A stimulus click handler that ignores its argument and does nothing.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.ui.main.workouts.TooltipDialogInfo

private val StimulusPreviewClick: (TooltipDialogInfo) -> Unit = {}
