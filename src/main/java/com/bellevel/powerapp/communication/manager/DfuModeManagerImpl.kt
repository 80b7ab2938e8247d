/*
 * Puts a monitor into firmware-update mode and suspends until the monitor confirms or ten seconds
 * pass. setDfuModeAndWait stores its continuation and sends the command through the bound
 * dispatcher. processIncomingPackage resumes the continuation when a SetFirmwareProgMode reply
 * arrives, and removeCommandDispatcher resumes it with success when the dispatcher is removed. If
 * no dispatcher was bound at send time, failedToSendCommand makes the next bindCommandDispatcher
 * send the command instead.
 */
package com.bellevel.powerapp.communication.manager

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.communication.manager.gearing.CommandDispatcher
import com.bellevel.powerapp.communication.manager.model.MonitorPackage
import com.bellevel.powerapp.communication.manager.model.BellevelCommand
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.communication.monitor.Monitor.BellevelType
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class DfuModeManagerImpl : DfuModeManager {
    private var commandDispatcher: CommandDispatcher? = null
    private var activeContinuation: CancellableContinuation<OperationResult<Unit, DfuModeManager.Error>>? = null
    /**
     * Set when the command could not be sent because no dispatcher was bound. It is cleared on
     * reply, on removal or on timeout, so a later bind does not resend.
     */
    private var failedToSendCommand: Boolean = false

    override fun bindCommandDispatcher(dispatcher: CommandDispatcher) {
        this.commandDispatcher = dispatcher
        if (failedToSendCommand) {
            dispatcher.setDfuMode()
        }
    }

    override fun removeCommandDispatcher() {
        commandDispatcher = null
        activeContinuation?.let {
            it.resume(OperationResult.Success(Unit))
            failedToSendCommand = false
        }
        activeContinuation = null
    }

    override suspend fun setDfuModeAndWait(
        monitor: Monitor,
    ): OperationResult<Unit, DfuModeManager.Error> = try {
        withTimeout(TIMEOUT_DURATION) {
            suspendCancellableCoroutine { continuation ->
                when (monitor.bellevelType) {
                    // Monitors of this type, or with an unknown type, need no command and succeed
                    // at once.
                    BellevelType.MODEL_B, null -> {
                        continuation.resume(OperationResult.Success(Unit))
                    }

                    BellevelType.ATOM,
                    BellevelType.ATOM_2020,
                    BellevelType.PROTON,
                    BellevelType.AIR,
                    BellevelType.COMMERCIAL_MONITOR,
                    BellevelType.PTS2,
                    -> {
                        activeContinuation = continuation
                        commandDispatcher?.setDfuMode()
                        // The continuation stays stored even when nothing was sent, so a reply
                        // that follows a later bind still resumes it.
                        failedToSendCommand = commandDispatcher == null
                    }

                    else -> Unit
                }
            }
        }
    } catch (e: TimeoutCancellationException) {
        // Clearing both keeps a late reply or dispatcher removal from resuming the cancelled
        // continuation.
        failedToSendCommand = false
        activeContinuation = null
        OperationResult.Failure(DfuModeManager.Error(e))
    }

    override fun processIncomingPackage(monitorPackage: MonitorPackage) {
        if (monitorPackage.command == BellevelCommand.SetFirmwareProgMode.code) {
            failedToSendCommand = false
            activeContinuation?.resume(OperationResult.Success(Unit))
            activeContinuation = null
        }
    }

    companion object {
        /**
         * Milliseconds, as withTimeout reads it.
         */
        const val TIMEOUT_DURATION = 10_000L
    }
}
