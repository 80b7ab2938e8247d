/*
 * Emits one instantaneous heart-rate point for each lap that has a reading, stamped at the lap's
 * end time. The lap's timeAccumulated is added to start as a millisecond offset. The stamp is
 * capped at end, so no point falls after the session interval.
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

class HeartRateDataPointGenerator(context: Context, private val start: Long, private val end: Long) : DataPointGenerator {

    private val dataSource: DataSource

    private val dataSet: DataSet.Builder

    init {
        dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setType(DataSource.TYPE_RAW)
                .build()
        dataSet = DataSet.builder(dataSource)
    }

    override fun add(revolution: RSessionLapData) {
        try {
            val lapEnd = start + revolution.timeAccumulated
            // Laps without a reading are skipped, so this set may end up empty, in which case the
            // producer leaves it out.
            if (revolution.heartrate != null) {
                val builder = DataPoint.builder(dataSource)
                    .setTimestamp(Math.min(lapEnd, end), TimeUnit.MILLISECONDS)
                builder.setField(Field.FIELD_BPM, revolution.heartrate!!.toFloat())
                dataSet.add(builder.build())
            }
        } catch (e: Exception) {
            // A failed point is logged and skipped, and later laps are still added.
            TLog.e("Could not add data point: ${e.message}")
        }
    }

    override fun generate(): DataSet {
        return dataSet.build()
    }

}
