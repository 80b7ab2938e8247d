/*
 * Dagger assisted-injection factory that builds a SessionManager for a given ride and monitor
 * session manager, and injects the rest.
 */
package com.bellevel.powerapp.core.communication.manager.training

import com.bellevel.powerapp.communication.manager.MonitorSessionManager
import com.bellevel.powerapp.core.model.Ride
import dagger.assisted.AssistedFactory

@AssistedFactory
interface SessionManagerFactory {

    fun create(ride: Ride, monitorSessionManager: MonitorSessionManager): SessionManager
}
