/*
 * A stateless singleton that requests the gearing setup; because its payload is empty, one shared
 * instance serves every request.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

object GetGearingSetup : Command {
    override val bellevelCommand = BellevelCommand.GetGearingSetup
    override val payload: ByteArray
        get() = byteArrayOf()
}
