/*
 * Carries riding statistics for three periods: lifetime, month and week. Each period has riding
 * time, distance, sessions, average power, max power, max cadence and max power per kilo, all
 * nullable, in a parcelable data class. The secondary constructor copies the values from an
 * RUserStatistics.
 */
package com.bellevel.powerapp.core.model.user

import android.os.Parcelable
import com.bellevel.powerapp.core.model.realm.application.RUserStatistics
import kotlinx.parcelize.Parcelize

/**
 * The user's lifetime, month and week riding statistics as last stored on RUser. Null means not
 * reported; a user without stored statistics has every value null.
 */
@Parcelize
data class UserStatistics(
    val lifetimeRidingTime: Int? = null,
    val lifetimeDistance: Double? = null,
    val lifetimeSessions: Int? = null,
    val lifetimeAveragePower: Double? = null,
    val lifetimeMaxPower: Double? = null,
    val lifetimeMaxCadence: Double? = null,
    val lifetimeMaxPowerPerKilo: Double? = null,
    val monthRidingTime: Int? = null,
    val monthDistance: Double? = null,
    val monthSessions: Int? = null,
    val monthAveragePower: Double? = null,
    val monthMaxPower: Double? = null,
    val monthMaxCadence: Double? = null,
    val monthMaxPowerPerKilo: Double? = null,
    val weekRidingTime: Int? = null,
    val weekDistance: Double? = null,
    val weekSessions: Int? = null,
    val weekAveragePower: Double? = null,
    val weekMaxPower: Double? = null,
    val weekMaxCadence: Double? = null,
    val weekMaxPowerPerKilo: Double? = null
) : Parcelable {

    /**
     * Every field goes through a safe call, so a null statistics argument builds the same object
     * as the no-argument constructor. Because data-class equality compares all twenty-one fields,
     * the two compare equal, and callers can test for missing statistics with == UserStatistics().
     * A non-null source copies each value as is, including its own nulls.
     */
    constructor(statistics: RUserStatistics?) : this(
        lifetimeRidingTime = statistics?.lifetimeRidingTime,
        lifetimeDistance = statistics?.lifetimeDistance,
        lifetimeSessions = statistics?.lifetimeSessions,
        lifetimeAveragePower = statistics?.lifetimeAveragePower,
        lifetimeMaxPower = statistics?.lifetimeMaxPower,
        lifetimeMaxCadence = statistics?.lifetimeMaxCadence,
        lifetimeMaxPowerPerKilo = statistics?.lifetimeMaxPowerPerKilo,
        monthRidingTime = statistics?.monthRidingTime,
        monthDistance = statistics?.monthDistance,
        monthSessions = statistics?.monthSessions,
        monthAveragePower = statistics?.monthAveragePower,
        monthMaxPower = statistics?.monthMaxPower,
        monthMaxCadence = statistics?.monthMaxCadence,
        monthMaxPowerPerKilo = statistics?.monthMaxPowerPerKilo,
        weekRidingTime = statistics?.weekRidingTime,
        weekDistance = statistics?.weekDistance,
        weekSessions = statistics?.weekSessions,
        weekAveragePower = statistics?.weekAveragePower,
        weekMaxPower = statistics?.weekMaxPower,
        weekMaxCadence = statistics?.weekMaxCadence,
        weekMaxPowerPerKilo = statistics?.weekMaxPowerPerKilo
    )
}
