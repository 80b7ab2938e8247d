/*
 * A stateless singleton that requests the shifters configuration; the payload is always empty, so
 * no per-call state is kept.
 */
package com.bellevel.powerapp.communication.commands.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

object GetShifterConfiguration: Command {
    override val bellevelCommand = BellevelCommand.GetShiftersConfiguration
    override val payload: ByteArray
        get() = byteArrayOf()
}
