/*
 * Lists the kinds of workout. Each kind pairs the code string that identifies it with the session
 * ride type for the monitor manager. Route and distance workouts use climb sessions, and the other
 * four use ergo-and-gear sessions.
 */
package com.bellevel.powerapp.core.model

import com.bellevel.powerapp.communication.manager.MonitorManager

enum class WorkoutType(
    val code: String,
    val sessionType: MonitorManager.SessionRideType
) {
    SEGMENTS("segments", MonitorManager.SessionRideType.WB_SESSION_TYPE_WORKOUT_ERGO_AND_GEAR_MODE),
    DYNAMIC_TEST(
        "dynamicTest",
        MonitorManager.SessionRideType.WB_SESSION_TYPE_WORKOUT_ERGO_AND_GEAR_MODE
    ),
    ROUTE("route", MonitorManager.SessionRideType.WB_SESSION_TYPE_CLIMB),
    DISTANCE("distance", MonitorManager.SessionRideType.WB_SESSION_TYPE_CLIMB),
    CUSTOM_INTERVALS(
        "customIntervals",
        MonitorManager.SessionRideType.WB_SESSION_TYPE_WORKOUT_ERGO_AND_GEAR_MODE
    ),
    CUSTOM_INTERVALS_DISTANCE(
        "customIntervalsDistance",
        MonitorManager.SessionRideType.WB_SESSION_TYPE_WORKOUT_ERGO_AND_GEAR_MODE
    );

    companion object {
        @JvmStatic
        fun fromCode(code: String?): WorkoutType? {
            // The match ignores case, so "ROUTE" finds ROUTE. A null or unknown code returns null.
            return entries
                .find { it.code.equals(code, ignoreCase = true) }
        }
    }
}
