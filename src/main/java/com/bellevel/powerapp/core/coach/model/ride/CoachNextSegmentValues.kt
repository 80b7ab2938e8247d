/*
 * Declares the upcoming segment's length, type, position, and power, heart-rate and cadence
 * targets.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface CoachNextSegmentValues {
    var duration: Int
    var distance: Double
    var type: String
    var position: Int

    var targetFtp: Double
    var targetPower: Int
    var targetHr: Int
    var targetCadence: Int
}
