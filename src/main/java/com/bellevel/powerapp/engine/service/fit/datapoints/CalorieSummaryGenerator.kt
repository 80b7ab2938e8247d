/*
 * Builds a Google Fit calories-expended data set holding one derived data point. That point spans
 * the whole interval from start to end and carries the summary's energy as its calorie value. The
 * source and set builder are created once, at construction, and generate reuses them.
 */
package com.bellevel.powerapp.engine.service.fit.datapoints

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary
import java.util.concurrent.TimeUnit

class CalorieSummaryGenerator(context: Context, private val start: Long, private val end: Long) {

    private val dataSource: DataSource

    private val dataSet: DataSet.Builder

    init {
        dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setType(DataSource.TYPE_DERIVED)
                .build()
        dataSet = DataSet.builder(dataSource)
    }

    fun generate(summary: RSessionSummary): DataSet {
        try {
            val builder = DataPoint.builder(dataSource)
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS)
            builder.setField(Field.FIELD_CALORIES, summary.energy.toFloat())
            dataSet.add(builder.build())
        } catch (e: Exception) {
            // A failed point is only logged, so generate still returns a built set, possibly an
            // empty one, and the producer appends it regardless.
            TLog.e("Could not add data point: ${e.message}")
        }
        return dataSet.build()
    }

}
