/*
 * Mutable rider profile values: ftp, personal details, heart-rate figures, focus and per-zone
 * numbers.
 */
package com.bellevel.powerapp.core.coach.model

interface CoachUserValues {

    var ftp: Int
    var displayName: String
    var gender: String
    var weight:Double
    var age:Int
    var mmp: Int
    var mhr: Int
    var thr: Int
    var focus: String
    /**
     * Six power zones are kept, against five heart-rate zones below.
     */
    var z1Power: Double
    var z2Power: Double
    var z3Power: Double
    var z4Power: Double
    var z5Power: Double
    var z6Power: Double

    var z1Hr: Double
    var z2Hr: Double
    var z3Hr: Double
    var z4Hr: Double
    var z5Hr: Double

}
