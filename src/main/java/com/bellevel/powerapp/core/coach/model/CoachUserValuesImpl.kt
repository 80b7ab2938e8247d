/*
 * Holds a rider's profile and training-zone limits as a mutable data class implementing
 * CoachUserValues, so an updater can overwrite each field in place.
 */
package com.bellevel.powerapp.core.coach.model

/**
 * Numbers default to -1 and strings to empty, the same markers CoachUserValuesUpdater writes for
 * missing data, so a fresh instance reads as unset.
 */
data class CoachUserValuesImpl(
    override var displayName: String = "",
    override var gender: String = "",
    override var age: Int = -1,
    override var ftp: Int = -1,
    override var thr: Int = -1,
    override var mmp: Int = -1,
    override var mhr: Int = -1,
    override var weight: Double = -1.0,
    override var focus: String = "",
    override var z1Power: Double = -1.0,
    override var z2Power: Double = -1.0,
    override var z3Power: Double = -1.0,
    override var z4Power: Double = -1.0,
    override var z5Power: Double = -1.0,
    override var z6Power: Double = -1.0,
    override var z1Hr: Double = -1.0,
    override var z2Hr: Double = -1.0,
    override var z3Hr: Double = -1.0,
    override var z4Hr: Double = -1.0,
    override var z5Hr: Double = -1.0
) : CoachUserValues
