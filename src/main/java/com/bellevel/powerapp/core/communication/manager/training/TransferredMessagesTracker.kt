/*
 * Keeps a rolling log of raw monitor messages in both directions, which lastMessageLog returns as
 * bytes. From construction it subscribes to the monitor's sent and received streams. Each stream
 * buffers on backpressure and is handled on the computation scheduler. Messages whose command is
 * in the filter set are dropped; the rest are tagged with their direction and queued.
 */
package com.bellevel.powerapp.core.communication.manager.training

import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.manager.model.MonitorPackage
import com.bellevel.powerapp.communication.manager.model.BellevelCommand
import com.bellevel.powerapp.core.communication.message.MessageDirection
import com.bellevel.powerapp.core.communication.message.TransferredMessage
import com.bellevel.powerapp.core.util.EvictingQueue
import rx.schedulers.Schedulers

class TransferredMessagesTracker @JvmOverloads constructor(
        monitorManager: MonitorManager,
        private val filterOut: Set<BellevelCommand> = DEFAULT_FILTER
) {
    private val messageQueue = EvictingQueue<TransferredMessage>()

    init {
        monitorManager.sentMessagesObservable
                .onBackpressureBuffer()
                .observeOn(Schedulers.computation())
                .subscribe { onMessage(it, MessageDirection.SEND) }

        monitorManager.receivedMessagesObservable
                .onBackpressureBuffer()
                .observeOn(Schedulers.computation())
                .subscribe { onMessage(it, MessageDirection.RECEIVE) }
    }

    private fun onMessage(monitorPackage: MonitorPackage, direction: MessageDirection) {
        // The filter applies to both directions alike.
        if (monitorPackage.bellevelCommand in filterOut) return
        messageQueue.offer(TransferredMessage(direction, monitorPackage.rawData))
    }

    val lastMessageLog get() = messageQueue.drainToBytes()

    companion object {
        // These commands are left out of the log unless the caller passes its own set.
        val DEFAULT_FILTER = setOf(
            BellevelCommand.PolarPackage,
            BellevelCommand.StrokePackage1,
            BellevelCommand.StrokeForcePackage
        )
    }
}
