/*
 * Mutable next-lap holder whose fields start at the updaters' -1 marker.
 */
package com.bellevel.powerapp.core.coach.model.ride

data class CoachNextLapValuesImpl(
    override var duration: Int = -1,
    override var distance: Double = -1.0,
    override var number: Int = -1
) : CoachNextLapValues
