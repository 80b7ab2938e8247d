/*
 * Asks the power board for its current eco-design state, with an empty payload.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class GetPowerBoardEcoDesignStateCommand : Command {

    override val bellevelCommand: BellevelCommand = BellevelCommand.GetPowerBoardEcoDesignState
    override val payload: ByteArray
        get() = byteArrayOf()
}
