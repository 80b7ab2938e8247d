/*
 * Holds the workout values that CoachWorkout requires, in mutable fields. Every numeric field
 * defaults to -1 or -1.0 and category and type default to empty strings, so a fresh instance reads
 * as having no workout data.
 */
package com.bellevel.powerapp.core.coach.model

/**
 * CoachWorkoutUpdater overwrites all seventeen fields on each update, so these defaults show only
 * before the first update call.
 */
class CoachWorkoutImpl(
        override var duration: Double = -1.0,
        override var distance: Double = -1.0,
        override var category: String = "",
        override var type: String = "",
        override var totalLaps: Int = -1,
        override var warmupRamp: Int = -1,
        override var warmupEffort: Int = -1,
        override var warmupRecovery: Int = -1,
        override var warmupPrimer: Int = -1,
        override var sprint: Int = -1,
        override var effort: Int = -1,
        override var recovery: Int = -1,
        override var intervalHard: Int = -1,
        override var intervalHarder: Int = -1,
        override var intervalEasy: Int = -1,
        override var drill: Int = -1,
        override var cooldown: Int = -1
) : CoachWorkout
