/*
 * Turns one recorded session into Google Fit data sets for the interval from start to end. Every
 * lap is passed, in order, to four per-metric generators that keep state between calls. Each
 * generator then builds its set, and empty sets are dropped. A single calorie set built from the
 * session summary is always appended last, so a session with no laps yields only that set.
 */
package com.bellevel.powerapp.engine.service.fit

import android.content.Context
import com.google.android.gms.fitness.data.DataSet
import com.bellevel.powerapp.core.model.realm.user.RSession
import com.bellevel.powerapp.engine.service.fit.datapoints.CalorieSummaryGenerator
import com.bellevel.powerapp.engine.service.fit.datapoints.DataPointGenerator
import com.bellevel.powerapp.engine.service.fit.datapoints.DistanceDataPointGenerator
import com.bellevel.powerapp.engine.service.fit.datapoints.HeartRateDataPointGenerator
import com.bellevel.powerapp.engine.service.fit.datapoints.PowerDataPointGenerator
import com.bellevel.powerapp.engine.service.fit.datapoints.SpeedDataPointGenerator

/**
 * Generates [List<DataSet>]
 */
class SessionDataProducer(
    private val session: RSession,
    private val context: Context,
    private val start: Long,
    private val end: Long
) {
    fun generateDataSets(): List<DataSet> {
        val laps = session.retrieveRevolutions()
        val dataSets = ArrayList<DataSet>()
        val generators = listOf<DataPointGenerator>(
                DistanceDataPointGenerator(context, start, end),
                HeartRateDataPointGenerator(context, start, end),
                PowerDataPointGenerator(context, start, end),
                SpeedDataPointGenerator(context, start, end)
        )
        // Every lap must reach every generator before any generate call, because the distance
        // generator works out each point from the lap before it.
        laps.forEach { data ->
            generators.forEach {
                it.add(data)
            }
        }
        generators.forEach {
            val set = it.generate()
            if (!set.isEmpty) dataSets.add(set)
        }

        val generator = CalorieSummaryGenerator(context, start, end)

        // Unlike the lap sets, this set is added even when it is empty, and summary must be
        // non-null here or the !! throws.
        dataSets.add(generator.generate(session.summary!!))
        return dataSets
    }
}
