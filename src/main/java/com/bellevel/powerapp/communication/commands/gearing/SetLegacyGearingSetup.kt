/*
 * Legacy write that carries only the total gear count as one byte; toByte keeps the low eight
 * bits, so 300 would become 44.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

data class SetLegacyGearingSetup(private val gearConfig: LinearGearConfiguration) : Command {
    override val bellevelCommand = BellevelCommand.SetGearsConfig
    override val payload: ByteArray
        get() = byteArrayOf(gearConfig.totalGears.toByte())
}
