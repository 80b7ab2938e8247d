/*
 * Declares the contract for keeping gear, shifter and legacy gear configurations as
 * firmware-backed state, changed through a bound CommandDispatcher and refreshed from incoming
 * monitor packages.
 */
package com.bellevel.powerapp.communication.manager.gearing

import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.manager.FirmwareBackedState
import com.bellevel.powerapp.communication.manager.model.MonitorPackage

interface GearingManager {
    /**
     * Runs when a dispatcher is bound, and at once if one is already bound when assigned.
     */
    var onCommandDispatcherBound: (() -> Unit)?

    val gearConfig: FirmwareBackedState<GearConfiguration>
    val shifterConfig: FirmwareBackedState<ShifterConfig>
    val legacyGearConfig: FirmwareBackedState<LinearGearConfiguration>
    val customGearingSupported: Boolean

    val currentGearingSetupValue: GearConfiguration?
    val currentShifterSetupValue: ShifterConfig?

    fun bindCommandDispatcher(dispatcher: CommandDispatcher)
    fun removeCommandDispatcher()

    fun setGearingSetup(gearingSetup: GearConfiguration)
    fun setShifterConfig(shifterConfig: ShifterConfig)

    /**
     * These only send a query; the answer is applied later by processIncomingPackage.
     */
    fun getCurrentGearingSetup()
    fun getCurrentLegacyGearingSetup()
    fun getCurrentShifterSetup()
    fun processIncomingPackage(monitorPackage: MonitorPackage)
}
