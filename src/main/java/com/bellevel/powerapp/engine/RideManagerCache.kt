/*
 * Keeps at most one RideManager alive and returns it again while the same ride and monitor id are
 * requested. On a mismatch, the held manager is closed through its holder. A new session manager
 * and RideManager are then built from the monitor manager and stored. cleanRideManager can also be
 * called on its own to release the current manager.
 */
package com.bellevel.powerapp.engine

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.communication.manager.training.SessionManagerFactory
import com.bellevel.powerapp.core.model.Ride
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RideManagerCache @Inject constructor(
    private val sessionManagerFactory: SessionManagerFactory
) {
    private var holder: RideManagerHolder? = null

    fun getRideManager(
        ride: Ride,
        monitorManager: MonitorManager
    ): RideManager {
        TLog.i("Monitor: {0} / Ride: {1}", monitorManager.monitor, ride)

        val monitorId = monitorManager.monitor.id
        val holder = this.holder
        // Reuse needs both an equal ride (==) and an unchanged monitor id, so changing either one
        // rebuilds the manager.
        if (holder != null && holder.isMatch(ride = ride, monitorId = monitorId)) {
            return holder.rideManager
        }

        // Closes the previous manager before its replacement is built; this does nothing when no
        // holder is stored.
        cleanRideManager()

        val monitorSessionManager = monitorManager.getMonitorSessionManager()
        val sessionManager = sessionManagerFactory.create(
            ride = ride,
            monitorSessionManager = monitorSessionManager
        )
        // recreate rideManager.
        val rideManager = RideManager(
            ride,
            sessionManager,
            monitorManager
        )
        // Stores the key next to the manager so the next call can compare against it with isMatch.
        this.holder = RideManagerHolder(
            ride = ride,
            monitorId = monitorId,
            rideManager = rideManager
        )

        return rideManager
    }

    fun cleanRideManager() {
        holder?.close()
        holder = null
    }
}
