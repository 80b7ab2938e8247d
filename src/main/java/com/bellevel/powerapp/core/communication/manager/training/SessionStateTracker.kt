/*
 * Tells whether a session is running, its start time and the current time.
 */
package com.bellevel.powerapp.core.communication.manager.training

interface SessionStateTracker {
    val sessionStartTime: Long?
    val isDuringSession: Boolean
    fun timeNow(): Long
}
