/*
 * Holds a parcelable snapshot of the user's performance figures. The secondary constructor copies
 * them once from an RUser, so later changes to that RUser do not appear here. thr is the one value
 * computed on read rather than stored.
 */
package com.bellevel.powerapp.core.model.user

import android.os.Parcelable
import com.bellevel.powerapp.core.model.realm.application.RUser
import com.bellevel.powerapp.core.model.test.PowerZoneCalculator
import kotlinx.parcelize.Parcelize

/**
 * The user's performance figures as last stored on RUser. Null means not reported. thr is derived
 * from mhr, as on User.
 */
@Parcelize
data class UserPerformanceState(
    val ftp: Int? = null,
    val mmp: Int? = null,
    val mhr: Int? = null,
    val crf: Int? = null,
    val powerKg: Double? = null,
    val vo2Max: Int? = null,
    val avgPower30sec: Int? = null,
    val avgCadence30sec: Int? = null,
    val peakPower6sec: Int? = null,
    val peakCadence6sec: Int? = null,
    val fatigue30sec: Int? = null,
    val mets: Double? = null
) : Parcelable {

    /**
     * Copies each figure one to one; only vo2max changes spelling, to vo2Max.
     */
    constructor(user: RUser) : this(
        ftp = user.ftp,
        mmp = user.mmp,
        mhr = user.mhr,
        crf = user.crf,
        powerKg = user.powerKg,
        vo2Max = user.vo2max,
        avgPower30sec = user.avgPower30sec,
        avgCadence30sec = user.avgCadence30sec,
        peakPower6sec = user.peakPower6sec,
        peakCadence6sec = user.peakCadence6sec,
        fatigue30sec = user.fatigue30sec,
        mets = user.mets
    )

    /**
     * Recomputed on every read, so it follows mhr. A null mhr gives a null thr without building a
     * calculator.
     */
    val thr: Int?
        get() = mhr?.let { PowerZoneCalculator().getThrFromMhr(it) }
}
