/*
 * Only the contract is declared: setDfuModeAndWait suspends until the mode change ends and returns
 * an OperationResult, whose failure side is Error, which carries the exception behind the failure.
 */
package com.bellevel.powerapp.communication.manager

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.communication.manager.gearing.CommandDispatcher
import com.bellevel.powerapp.communication.manager.model.MonitorPackage
import com.bellevel.powerapp.communication.monitor.Monitor

/**
 * Puts a bike into firmware programming (DFU) mode through the bound command dispatcher.
 */
interface DfuModeManager {
    fun bindCommandDispatcher(dispatcher: CommandDispatcher)
    fun removeCommandDispatcher()
    suspend fun setDfuModeAndWait(monitor: Monitor): OperationResult<Unit, Error>
    fun processIncomingPackage(monitorPackage: MonitorPackage)

    class Error(val exception: Exception)
}
