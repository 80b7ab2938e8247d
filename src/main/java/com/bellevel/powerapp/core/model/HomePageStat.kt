/*
 * Lists the home page statistic keys. There are single metrics, 30-second and 6-second power and
 * cadence figures, and weight. There are also matching lifetime and weekly groups of riding time,
 * distance, sessions and power figures.
 */
package com.bellevel.powerapp.core.model

enum class HomePageStat {
    FTP,
    MMP,
    MHR,
    THR,
    CRF,
    POWER_PER_KILO,
    VO2_MAX,
    AVG_POWER_30_SEC,
    AVG_CADENCE_30_SEC,
    PEAK_POWER_6_SEC,
    PEAK_CADENCE_6_SEC,
    FATIGUE_30_SEC,
    METS,
    WEIGHT,
    LIFETIME_RIDING_TIME,
    LIFETIME_DISTANCE,
    LIFETIME_SESSIONS,
    LIFETIME_AVERAGE_POWER,
    LIFETIME_MAX_POWER,
    LIFETIME_MAX_CADENCE,
    LIFETIME_MAX_POWER_PER_KILO,
    WEEK_RIDING_TIME,
    WEEK_DISTANCE,
    WEEK_SESSIONS,
    WEEK_AVERAGE_POWER,
    WEEK_MAX_POWER,
    WEEK_MAX_CADENCE,
    WEEK_MAX_POWER_PER_KILO
}
