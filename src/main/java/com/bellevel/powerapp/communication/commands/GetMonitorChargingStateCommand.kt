/*
 * Builds a command that reports the phone's own battery state as two bytes: a charging flag and a
 * percentage. Both values are read once, when the object is constructed, so every later payload
 * read reuses that snapshot.
 */
package com.bellevel.powerapp.communication.commands

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.manager.model.BellevelCommand

class GetMonitorChargingStateCommand(context: Context) : Command {

    override val bellevelCommand: BellevelCommand = BellevelCommand.GetMonitorChargingState

    private val plugged: Boolean
    private val level: Int

    init {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver only fetches the latest sticky battery broadcast and registers
        // nothing; the result may be null.
        val batteryStatus = context.registerReceiver(null, ifilter)

        plugged = batteryStatus?.let {
            val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        } ?: false

        // The raw level is scaled to a percentage, so level 45 on scale 50 gives 90; with no
        // broadcast the level is 0.
        level = batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            (level * 100) / scale
        } ?: 0
    }

    override val payload: ByteArray
        get() {
            val pluggedByte = if (plugged) 1.toByte() else 0.toByte()
            val levelByte = level.toByte()

            TLog.e("GetMonitorChargingStateCommand: $pluggedByte $levelByte")

            return byteArrayOf(
                pluggedByte,
                levelByte
            )
        }
}
