/*
 * Emits one distance-delta point per lap, covering the time since the previous lap ended and the
 * distance gained since then. The current and distance fields carry the previous lap's end time
 * and cumulative distance from one add call to the next, so laps must arrive in order.
 */
package com.bellevel.powerapp.engine.service.fit.datapoints

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData
import java.util.concurrent.TimeUnit

class DistanceDataPointGenerator(context: Context, private val start: Long, private val end: Long) : DataPointGenerator {

    private val dataSource: DataSource

    private val dataSet: DataSet.Builder

    private var distance: Double = 0.0

    private var current = start

    init {
        dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setType(DataSource.TYPE_RAW)
                .build()
        dataSet = DataSet.builder(dataSource)
    }

    override fun add(revolution: RSessionLapData) {
        try {
            // With start 1000 and laps at 500 ms/10 m and 1200 ms/25 m, the points are [1000,1500]
            // with 10 and [1500,2200] with 15.
            val lapEnd = start + revolution.timeAccumulated
            val builder = DataPoint.builder(dataSource)
                .setTimeInterval(current, Math.min(lapEnd, end), TimeUnit.MILLISECONDS)
            builder.setField(Field.FIELD_DISTANCE, (revolution.distanceAccumulated - distance).toFloat())
            dataSet.add(builder.build())
            // These fields update only after the point is added, so when a lap fails, its time and
            // distance are folded into the next point.
            current = lapEnd
            distance = revolution.distanceAccumulated
        } catch (e: Exception) {
            TLog.e("Could not add data point: ${e.message}")
        }
    }

    override fun generate(): DataSet {
        return dataSet.build()
    }

}
