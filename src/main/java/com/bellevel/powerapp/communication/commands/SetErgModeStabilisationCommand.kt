/*
 * Sends the given stabilisation state as a single-byte payload: 0 for OFF and 1 for ON.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class SetErgModeStabilisationCommand(private val state: ErgModeStabilisationState) : Command {

    override val bellevelCommand: BellevelCommand = BellevelCommand.SetErgStabilisation
    override val payload: ByteArray
        get() = byteArrayOf(state.value)
}
