/*
 * Selects a shifter configuration by sending its raw identifier byte as the whole payload;
 * commands with equal identifiers compare equal.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.gearing.ShifterConfigId
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

data class SetShifterConfiguration(private val configId: ShifterConfigId): Command {
    override val bellevelCommand = BellevelCommand.SetShiftersConfiguration
    override val payload: ByteArray
        get() = byteArrayOf(configId.rawValue)
}
