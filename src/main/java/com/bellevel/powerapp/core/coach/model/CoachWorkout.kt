/*
 * Describes a coach workout as mutable values: type and category strings, integer settings for
 * warmup, effort, recovery, drill, interval, sprint and cooldown stages, total laps, duration and
 * distance.
 */
package com.bellevel.powerapp.core.coach.model

interface CoachWorkout {
    var type: String
    var warmupPrimer: Int
    var warmupRamp: Int
    var warmupEffort: Int
    var warmupRecovery: Int
    var effort: Int
    var recovery: Int
    var drill: Int
    var intervalEasy: Int
    var intervalHard: Int
    var intervalHarder: Int
    var sprint: Int
    var cooldown: Int
    var totalLaps: Int
    var category: String
    var duration: Double
    var distance: Double
}
