/*
 * Sends the given eco-design state as a one-byte payload: 1 for HOME and 2 for COMMERCIAL.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class SetPowerBoardEcoDesignStateCommand(private val state: EcoDesignState) : Command {

    override val bellevelCommand: BellevelCommand = BellevelCommand.SetPowerBoardEcoDesignState
    override val payload: ByteArray
        get() = byteArrayOf(state.value)
}
