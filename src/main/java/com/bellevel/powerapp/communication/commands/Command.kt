/*
 * A device message: a command identifier plus its raw payload bytes.
 */
package com.bellevel.powerapp.communication.commands

import com.bellevel.powerapp.communication.manager.model.BellevelCommand

interface Command {
    val bellevelCommand: BellevelCommand
    val payload: ByteArray
}
