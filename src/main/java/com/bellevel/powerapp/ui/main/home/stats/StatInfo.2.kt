package com.bellevel.powerapp.ui.main.home.stats

import com.bellevel.powerapp.core.model.HomePageStat
import com.bellevel.powerapp.core.model.user.User

/**
 * Throws IllegalStateException when a stat has no entry in StatInfo.map, so every new HomePageStat
 * needs an entry there too.
 */
fun HomePageStat.toInfo() =
    StatInfo.map[this] ?: error("All stats should be mapped to info.")

fun HomePageStat.toStat(user: User, renderer: StatRenderer, editMode: Boolean): StatTracker.StatValue {
    val info = toInfo()
    val stats = user.userStatistics
    val state = user.userPerformanceState

    // This when has no else branch, so a new HomePageStat constant will not compile until it is
    // handled here.
    val valueString = when (this) {
        HomePageStat.FTP -> renderer.render(state.ftp)
        HomePageStat.MMP -> renderer.render(state.mmp)
        HomePageStat.MHR -> renderer.render(state.mhr)
        HomePageStat.THR -> renderer.render(state.thr)
        HomePageStat.CRF -> renderer.render(state.crf)
        HomePageStat.POWER_PER_KILO -> renderer.render(state.powerKg)
        // Scaled down by 1000 before rendering. For example, a stored 52000 is rendered as 52.0.
        HomePageStat.VO2_MAX -> renderer.render(state.vo2Max?.let { it.toDouble() / 1000 })
        HomePageStat.AVG_POWER_30_SEC -> renderer.render(state.avgPower30sec)
        HomePageStat.AVG_CADENCE_30_SEC -> renderer.render(state.avgCadence30sec)
        HomePageStat.PEAK_POWER_6_SEC -> renderer.render(state.peakPower6sec)
        HomePageStat.PEAK_CADENCE_6_SEC -> renderer.render(state.peakCadence6sec)
        HomePageStat.FATIGUE_30_SEC -> renderer.render(state.fatigue30sec)
        HomePageStat.METS -> renderer.render(state.mets)
        HomePageStat.WEIGHT -> renderer.render(user.weight)

        HomePageStat.LIFETIME_RIDING_TIME -> renderer.renderDuration(stats.lifetimeRidingTime)
        HomePageStat.LIFETIME_DISTANCE -> renderer.render(stats.lifetimeDistance?.let { it / 1000 }) // Distance is in Km, not metres.
        // Session counts are the only values passed with thousands grouping switched on.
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

    return StatTracker.StatValue(
        info = info,
        valueString = valueString,
        isEditMode = editMode
    )
}

/**
 * longTitle is optional, and the short title is shown when it is null.
 */
val StatInfo.longTitleOrFallback
    get() = longTitle ?: title
