/*
 * A stateless singleton that requests the legacy gears configuration; it sends no payload bytes,
 * so one instance suffices.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

object GetLegacyGearingSetup : Command {
    override val bellevelCommand = BellevelCommand.GetGearsConfig
    override val payload: ByteArray
        get() = byteArrayOf()
}
