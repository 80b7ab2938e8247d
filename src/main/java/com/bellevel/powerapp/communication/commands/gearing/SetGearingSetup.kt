/*
 * Wraps a gearing setup as a write command. The payload is re-encoded from the setup on each read,
 * and data-class equality compares commands by their setup.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.gearing.GearingSetup
import com.bellevel.powerapp.communication.gearing.toByteArray
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

data class SetGearingSetup(private val gearingSetup: GearingSetup) : Command {
    override val bellevelCommand = BellevelCommand.SetGearingSetup
    override val payload: ByteArray
        get() = gearingSetup.toByteArray()
}
