/*
 * Emits one power sample per lap, stamped at the lap's end time, with the lap's power as the watts
 * field. Apart from the builder, no state is kept between laps, so each point depends only on its
 * own lap.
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

class PowerDataPointGenerator(context: Context, private val start: Long, private val end: Long) : DataPointGenerator {

    private val dataSource: DataSource

    private val dataSet: DataSet.Builder

    init {
        dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_POWER_SAMPLE)
                .setType(DataSource.TYPE_RAW)
                .build()
        dataSet = DataSet.builder(dataSource)
    }

    override fun add(revolution: RSessionLapData) {
        try {
            // With start 1000 and timeAccumulated 500, the stamp is 1500, unless end is earlier,
            // in which case end is used.
            val lapEnd = start + revolution.timeAccumulated
            val builder = DataPoint.builder(dataSource)
                .setTimestamp(Math.min(lapEnd, end), TimeUnit.MILLISECONDS)
            builder.setField(Field.FIELD_WATTS, revolution.power.toFloat())
            dataSet.add(builder.build())
        } catch (e: Exception) {
            TLog.e("Could not add data point: ${e.message}")
        }
    }

    override fun generate(): DataSet {
        return dataSet.build()
    }

}
