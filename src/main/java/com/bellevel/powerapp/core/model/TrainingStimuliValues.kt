/*
 * Pairs a tooltip with its possibly null score so TrainingAttributes can filter and rank them.
 */
package com.bellevel.powerapp.core.model

data class TrainingStimuliValues(
  val stimuli: StimulusTooltip,
  val value: Double?
)
