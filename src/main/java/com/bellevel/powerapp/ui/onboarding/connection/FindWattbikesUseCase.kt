/*
 * Turns MonitorService's Rx device discovery into a Flow of Scan snapshots, and records recently
 * used monitors. startScan skips DFU devices and merges each found device into one running list.
 * It emits InProgress only when that list changed, and emits Complete and closes when discovery
 * completes. Discovery is stopped on completion, on error and when the collector goes away.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.content.Context
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.core.service.MonitorService
import java.time.Instant
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.internal.toImmutableList
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class FindWattbikesUseCase @Inject constructor(
    private val monitorService: MonitorService
) {

    sealed class Scan(open val monitors: List<EnrichedMonitorDevice>) {
        object NotStarted : Scan(emptyList())
        data class InProgress(override val monitors: List<EnrichedMonitorDevice>) : Scan(monitors)
        data class Complete(override val monitors: List<EnrichedMonitorDevice>) : Scan(monitors)
    }

    fun updateRecentMonitor(monitor: Monitor) {
        // Stores no reminder date; updateRecentMonitorWithReminderDate passes the current time
        // instead.
        monitorService.createOrUpdateRecentMonitor(monitor, null)
    }

    fun updateRecentMonitorWithReminderDate(monitor: Monitor) {
        val date = Date.from(Instant.now())
        monitorService.createOrUpdateRecentMonitor(monitor, date)
    }

    fun startScan(context: Context): Flow<Scan> {
        return callbackFlow {
            // Only touched from callbacks that observeOn delivers on the main thread, so the list
            // is never mutated concurrently.
            val wattBikes = mutableListOf<EnrichedMonitorDevice>()

            monitorService.startDiscovering(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<EnrichedMonitorDevice>() {
                    override fun onCompleted() {
                        monitorService.stopDiscovering()
                        trySendBlocking(Scan.Complete(wattBikes))
                        channel.close()
                    }

                    override fun onError(e: Throwable) {
                        monitorService.stopDiscovering()
                        // Ends the flow by cancelling the producer scope instead of sending a
                        // Complete value.
                        cancel()
                    }

                    override fun onNext(device: EnrichedMonitorDevice) {
                        if (device.monitor.type == Monitor.Type.DFU) {
                            return
                        }

                        // Snapshot taken before the update, so a device that only replaces an
                        // equal entry sends nothing.
                        val oldList = wattBikes.toImmutableList()
                        updateWith(wattBikes, device)

                        if (oldList != wattBikes) {
                            // Sends a copy so later updates to wattBikes do not change a value
                            // that was already emitted.
                            trySendBlocking(Scan.InProgress(wattBikes.toImmutableList()))
                        }
                    }
                })

            // Keeps the producer open until the channel closes or the collector stops, and stops
            // discovery on either path.
            awaitClose { monitorService.stopDiscovering() }
        }
    }

    fun stopScan() {
        monitorService.stopDiscovering()
    }

    private fun updateWith(monitors: MutableList<EnrichedMonitorDevice>, potentialUpdateDevice: EnrichedMonitorDevice) {
        var shouldNeedToBeAdded = true
        // Finds the first entry whose matches accepts the new device's monitor, and gets -1 when
        // none do. For example, with [A, B], an A2 matching A gives [A2, B], while an unmatched C
        // gives [A, B, C].
        val indexToReplace = monitors.indexOfFirst { it.matches(potentialUpdateDevice.monitor) }

        if (indexToReplace >= 0) {
            shouldNeedToBeAdded = false
            monitors[indexToReplace] = potentialUpdateDevice
        }

        if (shouldNeedToBeAdded) {
            monitors.add(potentialUpdateDevice)
        }
    }
}
