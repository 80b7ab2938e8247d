/*
 * Contract for an application object that hands out a RideManager built for a given Ride and
 * MonitorManager, and that can clean it up.
 */
package com.bellevel.powerapp.core.app;

import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.model.Ride;

public interface BellevelApplication {

    RideManager getRideManager(Ride ride, MonitorManager sessionManager);

    void cleanRideManager();

}
