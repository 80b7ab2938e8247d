/*
 * Holds a user's riding statistics for three windows (lifetime, month and week) as an embedded
 * Realm object, filled from a ParseUserStatistics by copying each value across. Each window
 * carries the same seven metrics, and any of them may be null when the source supplies none.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.bellevel.powerapp.core.model.parse.ParseUserStatistics

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * Being embedded, it has no primary key and is stored only as part of a parent Realm object. Every
 * parameter defaults to null, so Kotlin also emits the no-argument constructor Realm needs to
 * create instances, and the class stays open so Realm can subclass it.
 */
@RealmClass(embedded = true) open class RUserStatistics constructor(
        var lifetimeRidingTime: Int? = null,
        var lifetimeDistance: Double? = null,
        var lifetimeSessions: Int? = null,
        var lifetimeAveragePower: Double? = null,
        var lifetimeMaxPower: Double? = null,
        var lifetimeMaxCadence: Double? = null,
        var lifetimeMaxPowerPerKilo: Double? = null,
        var monthRidingTime: Int? = null,
        var monthDistance: Double? = null,
        var monthSessions: Int? = null,
        var monthAveragePower: Double? = null,
        var monthMaxPower: Double? = null,
        var monthMaxCadence: Double? = null,
        var monthMaxPowerPerKilo: Double? = null,
        var weekRidingTime: Int? = null,
        var weekDistance: Double? = null,
        var weekSessions: Int? = null,
        var weekAveragePower: Double? = null,
        var weekMaxPower: Double? = null,
        var weekMaxCadence: Double? = null,
        var weekMaxPowerPerKilo: Double? = null
) : RealmObject() {

    /**
     * Maps all 21 values one-to-one by name, so a null in the source stays null here; a new metric
     * must be added both to the property list and to this mapping.
     */
    constructor(statistics: ParseUserStatistics) : this(
            lifetimeRidingTime = statistics.lifetimeRidingTime,
            lifetimeDistance = statistics.lifetimeDistance,
            lifetimeSessions = statistics.lifetimeSessions,
            lifetimeAveragePower = statistics.lifetimeAveragePower,
            lifetimeMaxPower = statistics.lifetimeMaxPower,
            lifetimeMaxCadence = statistics.lifetimeMaxCadence,
            lifetimeMaxPowerPerKilo = statistics.lifetimeMaxPowerPerKilo,
            monthRidingTime = statistics.monthRidingTime,
            monthDistance = statistics.monthDistance,
            monthSessions = statistics.monthSessions,
            monthAveragePower = statistics.monthAveragePower,
            monthMaxPower = statistics.monthMaxPower,
            monthMaxCadence = statistics.monthMaxCadence,
            monthMaxPowerPerKilo = statistics.monthMaxPowerPerKilo,
            weekRidingTime = statistics.weekRidingTime,
            weekDistance = statistics.weekDistance,
            weekSessions = statistics.weekSessions,
            weekAveragePower = statistics.weekAveragePower,
            weekMaxPower = statistics.weekMaxPower,
            weekMaxCadence = statistics.weekMaxCadence,
            weekMaxPowerPerKilo = statistics.weekMaxPowerPerKilo
    )

}
