/*
 * Mutable set of the latest per-revolution ride readings, written by CoachInstantValuesUpdater.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface CoachInstantValues {
    var power: Double
    var wkg: Double
    var hr: Double
    var cadence: Double
    var pes: Double
    var llBalance: Double
    var rlBalance: Double
    var llAopf: Double
    var rlAopf: Double
    var aopfDif: Double
}
