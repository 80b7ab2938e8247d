/*
 * Holds one debug message tied to a bike serial number and converts it to and from two other
 * forms: the incoming DebugMessageCommand and the stored RDebugMessage record. At both ends, type
 * and format are integer codes, which fromType and fromFormat map to enums.
 */
package com.bellevel.powerapp.core.model

import com.bellevel.powerapp.communication.manager.command.DebugMessageCommand
import com.bellevel.powerapp.core.model.realm.application.RDebugMessage
import java.util.Date

data class DebugMessage(
    val bikeSerialNumber: String,
    val serialNumber: Int,
    val messageType: DebugMessageType,
    val messageFormat: DebugMessageFormat,
    val message: String,
    val dateReceived: Date
) {

    companion object {

        @JvmStatic
        fun fromDebugMessageCommand(debugMessage: DebugMessageCommand, bikeSerialNumber: String): DebugMessage {
            return DebugMessage(bikeSerialNumber,
                    debugMessage.serialNumber.toInt(),
                    DebugMessageType.fromType(debugMessage.messageType),
                    DebugMessageFormat.fromFormat(debugMessage.messageFormat),
                    debugMessage.message,
                    debugMessage.dateReceived)
        }

        @JvmStatic
        fun fromRDebugMessages(debugMessages: List<RDebugMessage>): List<DebugMessage> {
            // Maps records one for one and keeps their order, so an empty list gives an empty
            // list.
            return debugMessages.map {
                DebugMessage(
                        it.bikeSerialNumber,
                        it.serialNumber,
                        DebugMessageType.fromType(it.messageType),
                        DebugMessageFormat.fromFormat(it.messageFormat),
                        it.message,
                        it.dateReceived)
            }
        }
    }

    /**
     * Writes the enums' own codes back, so a code that fell through to the fallback branch is
     * stored as Error's 3 or Binary's 2, not as the value first received.
     */
    fun toRDebugMessage(): RDebugMessage = RDebugMessage(bikeSerialNumber, serialNumber,
            messageType.type, messageFormat.format, message, dateReceived)
}
