/*
 * Pairs a RideManager with the ride and monitor id it was built for, so the cache can test reuse
 * with isMatch and release the manager with close.
 */
package com.bellevel.powerapp.engine

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.model.Ride
import java.io.Closeable

data class RideManagerHolder(
    val ride: Ride,
    val monitorId: String,
    val rideManager: RideManager
) : Closeable {

    fun isMatch(ride: Ride, monitorId: String): Boolean {
        return this.ride == ride && this.monitorId == monitorId
    }

    override fun close() {
        TLog.i("Closing ride manager for monitorId: {0}", monitorId)
        rideManager.close()
    }
}
