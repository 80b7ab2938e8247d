/*
 * Exposes a nullable monitor manager together with a disconnect operation.
 */
package com.bellevel.powerapp.ui.onboarding

import com.bellevel.powerapp.communication.manager.MonitorManager

interface MonitorManagerProvider {
    /**
     * May be null, so callers must check it before use.
     */
    val monitorManager: MonitorManager?

    fun disconnect()
}
