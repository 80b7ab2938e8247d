package com.bellevel.powerapp.communication.manager

import java.util.Date

import rx.Single

/**
 * Each lookup yields one Date for the given monitor id.
 */
interface RecentMonitorManager {

    /**
     * Retrieves the last date a monitor prompted for software update
     * @param fromId the id of a monitor
     */
    fun getLastUpdatePrompt(fromId: String): Single<Date?>

}
