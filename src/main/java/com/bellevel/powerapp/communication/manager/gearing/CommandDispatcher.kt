/*
 * Sends commands, reports which BellevelCommand values are supported, and switches into DFU mode.
 */
package com.bellevel.powerapp.communication.manager.gearing

import com.bellevel.powerapp.communication.commands.Command
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

interface CommandDispatcher {
    fun sendCommand(command: Command)
    fun isCommandSupported(command: BellevelCommand) : Boolean
    fun setDfuMode()
}
