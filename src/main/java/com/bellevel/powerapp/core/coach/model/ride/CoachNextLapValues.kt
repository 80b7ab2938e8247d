/*
 * Declares the upcoming lap's length, as time or distance, and its number.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface CoachNextLapValues {
    var duration: Int
    var distance: Double
    var number: Int
}
