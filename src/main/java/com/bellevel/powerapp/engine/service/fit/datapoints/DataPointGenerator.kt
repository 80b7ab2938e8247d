/*
 * Contract for per-metric generators: call add once per lap, then call generate to build the set.
 */
package com.bellevel.powerapp.engine.service.fit.datapoints

import com.google.android.gms.fitness.data.DataSet
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData

interface DataPointGenerator {
    fun add(revolution: RSessionLapData)

    fun generate(): DataSet
}
