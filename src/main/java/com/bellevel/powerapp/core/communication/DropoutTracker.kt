/*
 * Records connection drops that happen while a session is running as a list of dropouts, timed by
 * the session state tracker's clock. A disconnect opens a dropout only during a session. The next
 * connect closes the last dropout if it is still open.
 */
package com.bellevel.powerapp.core.communication

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.communication.manager.training.SessionStateTracker

class DropoutTracker(
        private val sessionStateTracker: SessionStateTracker
) {
    val dropouts: MutableList<Dropout> = mutableListOf()

    fun onDisconnect(){
        if(isDuringSession) {
            TLog.d("Detected dropout")
            addDropout()
        } else {
            TLog.d("Detected normal disconnect")
        }
    }

    fun onConnect() {
        val dropout = lastDropout()
        if (dropout?.isOpen == true) {
            TLog.d("Detected reconnection")
            closeDropout(dropout)
        } else {
            TLog.d("Detected connection")
        }
    }

    private val isDuringSession: Boolean get() {
        return sessionStateTracker.isDuringSession
    }

    /**
     * A disconnect while the last dropout is still open is only logged and adds nothing. So only
     * the last dropout can ever be open. Times are cut to Int.
     */
    private fun addDropout(){
        val dropout = lastDropout()
        if(dropout?.isOpen == true) {
            TLog.e("Detected second dropout, during existing dropout, should not happen")
        } else {
            val dropout = Dropout(
                    disconnectTime = sessionStateTracker.timeNow().toInt())
            dropouts.add(dropout)
        }
    }

    private fun closeDropout(dropout: Dropout) {
        dropout.reconnectTime = sessionStateTracker.timeNow().toInt()
    }

    private fun lastDropout(): Dropout? {
        return if(dropouts.isEmpty()) {
            null
        } else {
            dropouts[dropouts.size - 1]
        }
    }
}
