/*
 * Maps each HomePageStat to fixed display metadata (string, color and drawable resource ids) and
 * turns a stat plus a User into a StatTracker.StatValue for display. StatInfo instances are built
 * once in the companion and reached only through its map, which toInfo reads. toStat first fetches
 * the metadata, then picks the raw number from the user's performance state, statistics or weight,
 * scales some values, and formats them through the given StatRenderer. The map is the only shared
 * state and is read-only after class initialization.
 */
package com.bellevel.powerapp.ui.main.home.stats

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.HomePageStat
import com.bellevel.powerapp.core.model.user.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class StatInfo(
    val stat: HomePageStat,
    val title: Int,
    val longTitle: Int? = null,
    val description: Int,
    val unit: Int? = null,
    val color: Int,
    @DrawableRes val icon: Int,
) : Parcelable {

    /**
     * Holds exactly one StatInfo per stat; these are the only instances built in this file.
     */
    companion object {
        const val LONG_TITLE_CHARACTER_THRESHOLD = 16

        /**
         * Arguments are positional in declaration order: stat, title, longTitle, description,
         * unit, color, icon. Most are Int, so swapping two compiles without error and only shows
         * up as wrong text, color or icon on screen.
         */
        private val FTP = StatInfo(
            HomePageStat.FTP,
            R.string.stats_ftp_title,
            R.string.stats_ftp_title_long,
            R.string.stats_ftp_details,
            R.string.stats_unit_power,
            R.color.stat_orange,
            R.drawable.ic_stat_ftp,
        )
        private val MMP = StatInfo(
            HomePageStat.MMP,
            R.string.stats_mmp_title,
            R.string.stats_mmp_title_long,
            R.string.stats_mmp_details,
            R.string.stats_unit_power,
            R.color.stat_green,
            R.drawable.ic_stat_mmp,
        )
        private val MHR = StatInfo(
            HomePageStat.MHR,
            R.string.stats_mhr_title,
            R.string.stats_mhr_title_long,
            R.string.stats_mhr_details,
            R.string.stats_unit_heartrate,
            R.color.stat_pink,
            R.drawable.ic_stat_heartrate,
        )
        private val THR = StatInfo(
            HomePageStat.THR,
            R.string.stats_thr_title,
            R.string.stats_thr_title_long,
            R.string.stats_thr_details,
            R.string.stats_unit_heartrate,
            R.color.stat_pink,
            R.drawable.ic_stat_heartrate,
        )
        /**
         * The unit is null here, so the stat is shown with no unit string.
         */
        private val CRF = StatInfo(
            HomePageStat.CRF,
            R.string.stats_crf_title,
            R.string.stats_crf_title_long,
            R.string.stats_crf_details,
            null,
            R.color.stat_pink,
            R.drawable.ic_stat_crf,
        )
        private val POWER_PER_KILO = StatInfo(
            HomePageStat.POWER_PER_KILO,
            R.string.stats_powerperkg_title,
            R.string.stats_powerperkg_title_long,
            R.string.stats_powerperkg_details,
            R.string.stats_unit_powerperkilo,
            R.color.stat_blue,
            R.drawable.ic_stat_power_kg,
        )
        /**
         * There is no long title, so longTitleOrFallback returns the short title. The raw value is
         * divided by 1000 in toStat before rendering.
         */
        private val VO2_MAX = StatInfo(
            HomePageStat.VO2_MAX,
            R.string.stats_vo2max_title,
            null,
            R.string.stats_vo2max_details,
            R.string.stat_vo2_abs_unit,
            R.color.stat_pink,
            R.drawable.ic_stat_vo2_max,
        )
        private val AVG_POWER_30_SEC = StatInfo(
            HomePageStat.AVG_POWER_30_SEC,
            R.string.stats_avgpower30sec_title,
            null,
            R.string.stats_avgpower30sec_details,
            R.string.stats_unit_power,
            R.color.stat_green,
            R.drawable.ic_stat_power_timed,
        )
        private val AVG_CADENCE_30_SEC = StatInfo(
            HomePageStat.AVG_CADENCE_30_SEC,
            R.string.stats_avgcadence30sec_title,
            null,
            R.string.stats_avgcadence30sec_details,
            R.string.stats_unit_rpm,
            R.color.stat_green,
            R.drawable.ic_stat_cadence_timed,
        )
        private val PEAK_POWER_6_SEC = StatInfo(
            HomePageStat.PEAK_POWER_6_SEC,
            R.string.stats_peakpower6sec_title,
            null,
            R.string.stats_peakpower6sec_details,
            R.string.stats_unit_power,
            R.color.stat_green,
            R.drawable.ic_stat_power_timed,
        )
        private val PEAK_CADENCE_6_SEC = StatInfo(
            HomePageStat.PEAK_CADENCE_6_SEC,
            R.string.stats_peakcadence6sec_title,
            null,
            R.string.stats_peakcadence6sec_details,
            R.string.stats_unit_rpm,
            R.color.stat_green,
            R.drawable.ic_stat_cadence_timed,
        )
        private val FATIGUE_30_SEC = StatInfo(
            HomePageStat.FATIGUE_30_SEC,
            R.string.stats_fatigue30sec_title,
            null,
            R.string.stats_fatigue30sec_details,
            R.string.stats_unit_percent,
            R.color.stat_green,
            R.drawable.ic_stat_fatigue,
        )
        private val METS = StatInfo(
            HomePageStat.METS,
            R.string.stats_mets_title,
            R.string.stats_mets_title_long,
            R.string.stats_mets_details,
            null,
            R.color.stat_orange,
            R.drawable.ic_stat_mets,
        )
        private val WEIGHT = StatInfo(
            HomePageStat.WEIGHT,
            R.string.stats_weight_title,
            null,
            R.string.stats_weight_details,
            R.string.stats_unit_mass,
            R.color.stat_purple,
            R.drawable.ic_stat_weight,
        )

        /**
         * Several entries share one color and one icon. That is safe because the ids are only
         * looked up, never changed.
         */
        private val LIFETIME_RIDING_TIME = StatInfo(
            HomePageStat.LIFETIME_RIDING_TIME,
            R.string.stats_lifetime_riding_title,
            null,
            R.string.stats_lifetime_riding_details,
            null,
            R.color.stat_green,
            R.drawable.ic_stat_riding_time,
        )
        private val LIFETIME_DISTANCE = StatInfo(
            HomePageStat.LIFETIME_DISTANCE,
            R.string.stats_lifetime_distance_title,
            null,
            R.string.stats_lifetime_distance_details,
            R.string.stats_unit_distance,
            R.color.stat_yellow,
            R.drawable.ic_stat_distance,
        )
        private val LIFETIME_SESSIONS = StatInfo(
            HomePageStat.LIFETIME_SESSIONS,
            R.string.stats_lifetime_sessions_title,
            null,
            R.string.stats_lifetime_sessions_details,
            null,
            R.color.stat_yellow,
            R.drawable.ic_stat_sessions,
        )
        private val LIFETIME_AVERAGE_POWER = StatInfo(
            HomePageStat.LIFETIME_AVERAGE_POWER,
            R.string.stats_lifetime_poweravg_title,
            null,
            R.string.stats_lifetime_poweravg_details,
            R.string.stats_unit_power,
            R.color.stat_orange,
            R.drawable.ic_stat_power,
        )
        private val LIFETIME_MAX_POWER = StatInfo(
            HomePageStat.LIFETIME_MAX_POWER,
            R.string.stats_lifetime_powermax_title,
            null,
            R.string.stats_lifetime_powermax_details,
            R.string.stats_unit_power,
            R.color.stat_orange,
            R.drawable.ic_stat_power,
        )
        private val LIFETIME_MAX_CADENCE = StatInfo(
            HomePageStat.LIFETIME_MAX_CADENCE,
            R.string.stats_lifetime_cadencemax_title,
            null,
            R.string.stats_lifetime_cadencemax_details,
            R.string.stats_unit_rpm,
            R.color.stat_purple,
            R.drawable.ic_stat_cadence,
        )
        private val LIFETIME_MAX_POWER_PER_KILO = StatInfo(
            HomePageStat.LIFETIME_MAX_POWER_PER_KILO,
            R.string.stats_lifetime_powerkgmax_title,
            null,
            R.string.stats_lifetime_powerkgmax_details,
            R.string.stats_unit_powerperkilo,
            R.color.stat_blue,
            R.drawable.ic_stat_power_kg,
        )
        private val WEEK_RIDING_TIME = StatInfo(
            HomePageStat.WEEK_RIDING_TIME,
            R.string.stats_week_riding_title,
            null,
            R.string.stats_week_riding_details,
            null,
            R.color.stat_green,
            R.drawable.ic_stat_riding_time,
        )
        private val WEEK_DISTANCE = StatInfo(
            HomePageStat.WEEK_DISTANCE,
            R.string.stats_week_distance_title,
            null,
            R.string.stats_week_distance_details,
            R.string.stats_unit_distance,
            R.color.stat_yellow,
            R.drawable.ic_stat_distance,
        )
        private val WEEK_SESSIONS = StatInfo(
            HomePageStat.WEEK_SESSIONS,
            R.string.stats_week_sessions_title,
            null,
            R.string.stats_week_sessions_details,
            null,
            R.color.stat_yellow,
            R.drawable.ic_stat_sessions,
        )
        private val WEEK_AVERAGE_POWER = StatInfo(
            HomePageStat.WEEK_AVERAGE_POWER,
            R.string.stats_week_poweravg_title,
            null,
            R.string.stats_week_poweravg_details,
            R.string.stats_unit_power,
            R.color.stat_orange,
            R.drawable.ic_stat_power,
        )
        private val WEEK_MAX_POWER = StatInfo(
            HomePageStat.WEEK_MAX_POWER,
            R.string.stats_week_powermax_title,
            null,
            R.string.stats_week_powermax_details,
            R.string.stats_unit_power,
            R.color.stat_orange,
            R.drawable.ic_stat_power,
        )
        private val WEEK_MAX_CADENCE = StatInfo(
            HomePageStat.WEEK_MAX_CADENCE,
            R.string.stats_week_cadencemax_title,
            null,
            R.string.stats_week_cadencemax_details,
            R.string.stats_unit_rpm,
            R.color.stat_purple,
            R.drawable.ic_stat_cadence,
        )
        private val WEEK_MAX_POWER_PER_KILO = StatInfo(
            HomePageStat.WEEK_MAX_POWER_PER_KILO,
            R.string.stats_week_powerkgmax_title,
            null,
            R.string.stats_week_powerkgmax_details,
            R.string.stats_unit_powerperkilo,
            R.color.stat_blue,
            R.drawable.ic_stat_power_kg,
        )

        /**
         * Each key must match the stat field of its value. If a key appears twice, mapOf silently
         * keeps the last pair. A HomePageStat left out of this map compiles fine but makes toInfo
         * throw at runtime. Iteration follows the order of this list.
         */
        val map = mapOf(
            HomePageStat.FTP to FTP,
            HomePageStat.MMP to MMP,
            HomePageStat.MHR to MHR,
            HomePageStat.THR to THR,
            HomePageStat.CRF to CRF,
            HomePageStat.POWER_PER_KILO to POWER_PER_KILO,
            HomePageStat.VO2_MAX to VO2_MAX,
            HomePageStat.AVG_POWER_30_SEC to AVG_POWER_30_SEC,
            HomePageStat.AVG_CADENCE_30_SEC to AVG_CADENCE_30_SEC,
            HomePageStat.PEAK_POWER_6_SEC to PEAK_POWER_6_SEC,
            HomePageStat.PEAK_CADENCE_6_SEC to PEAK_CADENCE_6_SEC,
            HomePageStat.FATIGUE_30_SEC to FATIGUE_30_SEC,
            HomePageStat.METS to METS,
            HomePageStat.WEIGHT to WEIGHT,
            HomePageStat.LIFETIME_RIDING_TIME to LIFETIME_RIDING_TIME,
            HomePageStat.LIFETIME_DISTANCE to LIFETIME_DISTANCE,
            HomePageStat.LIFETIME_SESSIONS to LIFETIME_SESSIONS,
            HomePageStat.LIFETIME_AVERAGE_POWER to LIFETIME_AVERAGE_POWER,
            HomePageStat.LIFETIME_MAX_POWER to LIFETIME_MAX_POWER,
            HomePageStat.LIFETIME_MAX_CADENCE to LIFETIME_MAX_CADENCE,
            HomePageStat.LIFETIME_MAX_POWER_PER_KILO to LIFETIME_MAX_POWER_PER_KILO,
            HomePageStat.WEEK_RIDING_TIME to WEEK_RIDING_TIME,
            HomePageStat.WEEK_DISTANCE to WEEK_DISTANCE,
            HomePageStat.WEEK_SESSIONS to WEEK_SESSIONS,
            HomePageStat.WEEK_AVERAGE_POWER to WEEK_AVERAGE_POWER,
            HomePageStat.WEEK_MAX_POWER to WEEK_MAX_POWER,
            HomePageStat.WEEK_MAX_CADENCE to WEEK_MAX_CADENCE,
            HomePageStat.WEEK_MAX_POWER_PER_KILO to WEEK_MAX_POWER_PER_KILO,
        )
    }
}

/**
 * Looks up the metadata in StatInfo.map. A missing entry throws an IllegalStateException through
 * error() rather than returning null, so callers can rely on a non-null result.
 */
fun HomePageStat.toInfo() =
    StatInfo.map[this] ?: error("All stats should be mapped to info.")

/**
 * Builds the displayable value for one stat: metadata from toInfo, text from the renderer, and
 * editMode passed through unchanged. It reads two sources, userPerformanceState for fitness
 * metrics and userStatistics for lifetime and weekly totals.
 */
fun HomePageStat.toStat(user: User, renderer: StatRenderer, editMode: Boolean): StatTracker.StatValue {
    // This runs before any rendering, so an unmapped stat fails here with the toInfo error.
    val info = toInfo()
    val stats = user.userStatistics
    val state = user.userPerformanceState

    // The when is used as an expression with no else branch, so the compiler requires a branch for
    // every HomePageStat. Adding a stat therefore forces a branch here, and it also needs an entry
    // in StatInfo.map.
    val valueString = when (this) {
        HomePageStat.FTP -> renderer.render(state.ftp)
        HomePageStat.MMP -> renderer.render(state.mmp)
        HomePageStat.MHR -> renderer.render(state.mhr)
        HomePageStat.THR -> renderer.render(state.thr)
        HomePageStat.CRF -> renderer.render(state.crf)
        HomePageStat.POWER_PER_KILO -> renderer.render(state.powerKg)
        // The stored value is divided by 1000 as a Double: for example, 45000 becomes 45.0. A null
        // value stays null because of ?.let, so the renderer receives null rather than a number.
        HomePageStat.VO2_MAX -> renderer.render(state.vo2Max?.let { it.toDouble() / 1000 })
        HomePageStat.AVG_POWER_30_SEC -> renderer.render(state.avgPower30sec)
        HomePageStat.AVG_CADENCE_30_SEC -> renderer.render(state.avgCadence30sec)
        HomePageStat.PEAK_POWER_6_SEC -> renderer.render(state.peakPower6sec)
        HomePageStat.PEAK_CADENCE_6_SEC -> renderer.render(state.peakCadence6sec)
        HomePageStat.FATIGUE_30_SEC -> renderer.render(state.fatigue30sec)
        HomePageStat.METS -> renderer.render(state.mets)
        // Weight is the only value taken directly from User, not from the performance state or the
        // statistics.
        HomePageStat.WEIGHT -> renderer.render(user.weight)

        // Riding times go through renderDuration instead of render; the week branch below does the
        // same.
        HomePageStat.LIFETIME_RIDING_TIME -> renderer.renderDuration(stats.lifetimeRidingTime)
        // A null distance skips the division and reaches the renderer as null. For example, 12500
        // becomes 12.5 if the field is floating-point, or 12 if it is an integer type, because
        // integer division truncates.
        HomePageStat.LIFETIME_DISTANCE -> renderer.render(stats.lifetimeDistance?.let { it / 1000 }) // Distance is in Km, not metres.
        // Only the two session counts pass the extra true argument to render; every other branch
        // uses the one-argument form.
        HomePageStat.LIFETIME_SESSIONS -> renderer.render(stats.lifetimeSessions, true)
        HomePageStat.LIFETIME_AVERAGE_POWER -> renderer.render(stats.lifetimeAveragePower)
        HomePageStat.LIFETIME_MAX_POWER -> renderer.render(stats.lifetimeMaxPower)
        HomePageStat.LIFETIME_MAX_CADENCE -> renderer.render(stats.lifetimeMaxCadence)
        HomePageStat.LIFETIME_MAX_POWER_PER_KILO -> renderer.render(stats.lifetimeMaxPowerPerKilo)

        HomePageStat.WEEK_RIDING_TIME -> renderer.renderDuration(stats.weekRidingTime)
        HomePageStat.WEEK_DISTANCE -> renderer.render(stats.weekDistance?.let { it / 1000 }) // Distance is in Km, not metres.
        HomePageStat.WEEK_SESSIONS -> renderer.render(stats.weekSessions, true)
        HomePageStat.WEEK_AVERAGE_POWER -> renderer.render(stats.weekAveragePower)
        HomePageStat.WEEK_MAX_POWER -> renderer.render(stats.weekMaxPower)
        HomePageStat.WEEK_MAX_CADENCE -> renderer.render(stats.weekMaxCadence)
        HomePageStat.WEEK_MAX_POWER_PER_KILO -> renderer.render(stats.weekMaxPowerPerKilo)
    }

    // sizingInfo is always null when the value is built here.
    return StatTracker.StatValue(
        info = info,
        value = valueString,
        editMode = editMode,
        sizingInfo = null
    )
}

/**
 * Returns longTitle when it is set, otherwise title. For example, it gives stats_ftp_title_long
 * for FTP and stats_weight_title for WEIGHT, whose longTitle is null.
 */
val StatInfo.longTitleOrFallback
    get() = longTitle ?: title
