/*
 * Copies a RideUserData snapshot into a CoachUserValues object, turning each missing value into -1
 * or an empty string. After the plain fields are copied, the power and heart-rate zone limits are
 * derived from FTP alone, or all reset when FTP is absent.
 */
package com.bellevel.powerapp.core.coach.model

import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.RideUserData

/***
 * Adapter for [RideUserData] to [CoachUserValues]
 */
class CoachUserValuesUpdater(private val coachUser: CoachUserValues) {

    /**
     * Every field is overwritten, so a value missing from this snapshot resets the field rather
     * than keeping an earlier one; focus is always cleared.
     */
    fun update(userData: RideUserData) {
        coachUser.displayName = userData.displayName ?: ""
        coachUser.gender = userData.gender?.code ?: ""
        coachUser.age = userData.age ?: -1
        coachUser.ftp = userData.ftp ?: -1
        coachUser.thr = userData.thr ?: -1
        coachUser.mmp = userData.mmp ?: -1
        coachUser.mhr = userData.mhr ?: -1
        coachUser.weight = userData.weight ?: -1.0
        coachUser.focus = ""
        updatePowerZones(userData)
    }

    /**
     * Uses six power zones and five heart-rate zones from PowerMetric.FTP; each !! throws
     * NullPointerException if a lookup returns null.
     */
    private fun updatePowerZones(userData: RideUserData) {
        val ftp: Double? = userData.ftp?.toDouble()
        if (ftp != null) {
            coachUser.z1Power = PowerMetric.FTP.getMaxPowerForZone(1, ftp)!!
            coachUser.z2Power = PowerMetric.FTP.getMaxPowerForZone(2, ftp)!!
            coachUser.z3Power = PowerMetric.FTP.getMaxPowerForZone(3, ftp)!!
            coachUser.z4Power = PowerMetric.FTP.getMaxPowerForZone(4, ftp)!!
            coachUser.z5Power = PowerMetric.FTP.getMaxPowerForZone(5, ftp)!!
            coachUser.z6Power = PowerMetric.FTP.getMaxPowerForZone(6, ftp)!!
            coachUser.z1Hr = PowerMetric.FTP.getMaxHrForZone(1, ftp)!!
            coachUser.z2Hr = PowerMetric.FTP.getMaxHrForZone(2, ftp)!!
            coachUser.z3Hr = PowerMetric.FTP.getMaxHrForZone(3, ftp)!!
            coachUser.z4Hr = PowerMetric.FTP.getMaxHrForZone(4, ftp)!!
            coachUser.z5Hr = PowerMetric.FTP.getMaxHrForZone(5, ftp)!!
        } else {
            // Without FTP, all eleven zone limits go back to -1, so limits from an earlier call do
            // not remain.
            clearPowerZones();
        }
    }

    private fun clearPowerZones() {
        coachUser.z1Power = -1.0
        coachUser.z2Power = -1.0
        coachUser.z3Power = -1.0
        coachUser.z4Power = -1.0
        coachUser.z5Power = -1.0
        coachUser.z6Power = -1.0
        coachUser.z1Hr = -1.0
        coachUser.z2Hr = -1.0
        coachUser.z3Hr = -1.0
        coachUser.z4Hr = -1.0
        coachUser.z5Hr = -1.0
    }

}
