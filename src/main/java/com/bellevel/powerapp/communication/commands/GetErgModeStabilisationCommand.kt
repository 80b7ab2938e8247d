/*
 * Requests the current stabilisation setting and carries no payload bytes.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class GetErgModeStabilisationCommand : Command {

    override val bellevelCommand = BellevelCommand.GetErgStabilisation
    override val payload: ByteArray
        get() = byteArrayOf()
}
