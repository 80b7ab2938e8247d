/*
 * Keeps three firmware-backed configuration states in step with the device through an optional
 * CommandDispatcher. Setters update local state first and then send the matching command, while
 * getters only send a query whose reply processIncomingPackage decodes by command code. With no
 * dispatcher bound, commands are dropped but local updates still happen, and unbinding clears all
 * three states.
 */
package com.bellevel.powerapp.communication.manager.gearing

import com.bellevel.powerapp.communication.commands.gearing.GetGearingSetup
import com.bellevel.powerapp.communication.commands.gearing.GetLegacyGearingSetup
import com.bellevel.powerapp.communication.commands.gearing.GetShifterConfiguration
import com.bellevel.powerapp.communication.commands.gearing.SetGearingSetup
import com.bellevel.powerapp.communication.commands.gearing.SetLegacyGearingSetup
import com.bellevel.powerapp.communication.commands.gearing.SetShifterConfiguration
import com.bellevel.powerapp.communication.gearing.GearConfiguration
import com.bellevel.powerapp.communication.gearing.GearingSetup
import com.bellevel.powerapp.communication.gearing.LegacyGearConfig
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.communication.gearing.ShifterConfigId
import com.bellevel.powerapp.communication.manager.FirmwareBackedState
import com.bellevel.powerapp.communication.manager.model.MonitorPackage
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class GearingManagerImpl : GearingManager {
    override var onCommandDispatcherBound: (() -> Unit)? = null
        set(value) {
            field = value
            // A callback assigned while a dispatcher is already bound runs immediately, so it does
            // not miss the earlier bind; later binds run it from bindCommandDispatcher.
            if (value != null && commandDispatcher != null) {
                value.invoke()
            }
        }
    private var commandDispatcher: CommandDispatcher? = null

    override val gearConfig = FirmwareBackedState<GearConfiguration>()
    override val shifterConfig = FirmwareBackedState<ShifterConfig>()
    override val legacyGearConfig = FirmwareBackedState<LinearGearConfiguration>()

    /**
     * False when no dispatcher is bound; both the gearing setup and shifter configuration commands
     * must be supported.
     */
    override val customGearingSupported: Boolean
        get() = commandDispatcher?.let {
            it.isCommandSupported(BellevelCommand.SetGearingSetup) && it.isCommandSupported(BellevelCommand.SetShiftersConfiguration)
        } ?: false

    override val currentGearingSetupValue: GearConfiguration?
        get() = gearConfig.currentValue?.value

    override val currentShifterSetupValue: ShifterConfig?
        get() = shifterConfig.currentValue?.value

    override fun setGearingSetup(gearingSetup: GearConfiguration) {
        // A linear config uses the legacy command only when custom gearing is unsupported and
        // updates legacyGearConfig instead of gearConfig; every other case, including a non-linear
        // config without support, sends SetGearingSetup in firmware form.
        if (gearingSetup is LinearGearConfiguration && !customGearingSupported) {
            legacyGearConfig.updateValueLocally(gearingSetup)
            commandDispatcher?.sendCommand(SetLegacyGearingSetup(gearingSetup))
        } else {
            gearConfig.updateValueLocally(gearingSetup)
            commandDispatcher?.sendCommand(SetGearingSetup(gearingSetup.toFirmwareConfig()))
        }
    }

    override fun setShifterConfig(shifterConfig: ShifterConfig) {
        this.shifterConfig.updateValueLocally(shifterConfig)
        // Only the shifter config id reaches the firmware.
        commandDispatcher?.sendCommand(SetShifterConfiguration(shifterConfig.id))
    }

    override fun getCurrentGearingSetup() {
        commandDispatcher?.sendCommand(GetGearingSetup)
    }

    override fun getCurrentLegacyGearingSetup() {
        commandDispatcher?.sendCommand(GetLegacyGearingSetup)
    }

    override fun getCurrentShifterSetup() {
        commandDispatcher?.sendCommand(GetShifterConfiguration)
    }

    private fun clearConfigs() {
        gearConfig.clear()
        shifterConfig.clear()
        legacyGearConfig.clear()
    }

    override fun bindCommandDispatcher(dispatcher: CommandDispatcher) {
        // The dispatcher is stored before the callback runs so commands sent from the callback
        // reach it.
        this.commandDispatcher = dispatcher
        onCommandDispatcherBound?.invoke()
    }

    override fun removeCommandDispatcher() {
        commandDispatcher = null
        // Clearing drops state from the unbound connection.
        clearConfigs()
    }

    override fun processIncomingPackage(monitorPackage: MonitorPackage) {
        when (monitorPackage.command) {
            BellevelCommand.GetShiftersConfiguration.code -> {
                // A missing payload or one that decodes to no config leaves the shifter state
                // unchanged.
                val config = monitorPackage.payload?.let { ShifterConfigId.fromByteArray(it) }?.toShifterConfig()
                if (config != null) {
                    shifterConfig.updateValueFromFirmware(config)
                }
            }
            BellevelCommand.GetGearingSetup.code -> {
                val config = monitorPackage.payload?.let { GearingSetup.fromByteArray(it).toGearConfiguration() }
                if (config != null) {
                    updateGearConfig(config)
                }
            }
            BellevelCommand.GetGearsConfig.code -> {
                // Legacy replies also pass through updateGearConfig, so either reply type
                // refreshes both gear states.
                val config = monitorPackage.payload?.let { LegacyGearConfig.fromByteArray(it)?.toGearConfiguration() }
                if (config != null) {
                    updateGearConfig(config)
                }
            }
        }
    }

    private fun updateGearConfig(gearConfig: GearConfiguration) {
        this.gearConfig.updateValueFromFirmware(gearConfig)
        // The legacy state receives the config only when it is linear, and null otherwise.
        this.legacyGearConfig.updateValueFromFirmware(gearConfig as? LinearGearConfiguration)
    }
}
