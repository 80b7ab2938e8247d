/*
 * Emits one speed point per lap, stamped at the lap's end time and capped at end. The lap's speed
 * goes through convertKmHToMPerSecond before it is stored, since the Fit speed field is in metres
 * per second.
 */
package com.bellevel.powerapp.engine.service.fit.datapoints

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.measurement.utils.convertKmHToMPerSecond
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData
import java.util.concurrent.TimeUnit

class SpeedDataPointGenerator(context: Context, private val start: Long, private val end: Long) : DataPointGenerator {

    private val dataSource: DataSource

    private val dataSet: DataSet.Builder

    init {
        dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_SPEED)
                .setType(DataSource.TYPE_RAW)
                .build()
        dataSet = DataSet.builder(dataSource)
    }

    override fun add(revolution: RSessionLapData) {
        try {
            // The timing rule matches the other lap generators: start plus timeAccumulated as
            // milliseconds, so 1000 + 800 gives 1800.
            val lapEnd = start + revolution.timeAccumulated
            val builder = DataPoint.builder(dataSource)
                .setTimestamp(Math.min(lapEnd, end), TimeUnit.MILLISECONDS)
            builder.setField(Field.FIELD_SPEED, convertKmHToMPerSecond(revolution.speed).toFloat())
            dataSet.add(builder.build())
        } catch (e: Exception) {
            // A lap whose point fails is logged and left out, and the remaining laps still go in.
            TLog.e("Could not add data point: ${e.message}")
        }
    }

    override fun generate(): DataSet {
        return dataSet.build()
    }

}
