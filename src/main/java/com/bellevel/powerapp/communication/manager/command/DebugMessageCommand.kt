/*
 * Parses a monitor package payload into an immutable debug message record: a two-byte serial
 * number, one-byte type and format, a two-byte length field, then a UTF-8 message body. create
 * returns null when the payload is absent or shorter than the six-byte header, and logs each
 * successful parse.
 */
package com.bellevel.powerapp.communication.manager.command

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.manager.model.MonitorPackage
import com.bellevel.powerapp.communication.util.ConvertUtils
import java.util.Date
import kotlin.jvm.JvmStatic

data class DebugMessageCommand(
        val serialNumber: Short,
        val messageType: Int,
        val messageFormat: Int,
        val message: String,
        val dateReceived: Date = Date()
) {
    companion object {
        @JvmStatic
        fun create(monitorPackage: MonitorPackage): DebugMessageCommand? {
            val buffer = monitorPackage.payload ?: return null
            // Serial number, message type, message format and length field
            if (buffer.size < 6) {
                return null
            }

            var offset = 0
            val serialNumber = ConvertUtils.asShort(buffer)
            offset += 2

            val messageType = ConvertUtils.asIntegerFromByte(buffer, offset)
            offset++

            val messageFormat = ConvertUtils.asIntegerFromByte(buffer, offset)
            offset++

            val dateReceived = Date()

            // The length field is two bytes wide
            val declaredLength = ConvertUtils.asChar(buffer, offset).toInt() - 1
            offset += 2
            // The upper bound is never negative because the size check keeps offset 6 within the
            // buffer, so coerceIn cannot throw; a 10-byte buffer whose length field is 20 gives
            // 19, clamped to 4, while a field of 0 gives -1, clamped to 0, an empty message.
            val length = declaredLength.coerceIn(0, buffer.size - offset)

            val message = ConvertUtils.readBytesAsUtf8String(buffer, offset, length)

            return DebugMessageCommand(serialNumber, messageType, messageFormat, message, dateReceived).apply {
                TLog.d("Parsed DebugMessageCommand $this")
            }
        }
    }
}
