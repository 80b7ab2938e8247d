/*
 * Every reading starts at -1.0, the not-available marker, until an updater writes it; as a data
 * class it compares and copies by these fields.
 */
package com.bellevel.powerapp.core.coach.model.ride

data class CoachInstantValuesImpl(
    override var power: Double = -1.0,
    override var wkg: Double = -1.0,
    override var hr: Double = -1.0,
    override var cadence: Double = -1.0,
    override var pes: Double = -1.0,
    override var llBalance: Double = -1.0,
    override var rlBalance: Double = -1.0,
    override var llAopf: Double = -1.0,
    override var rlAopf: Double = -1.0,
    override var aopfDif: Double = -1.0
) : CoachInstantValues
