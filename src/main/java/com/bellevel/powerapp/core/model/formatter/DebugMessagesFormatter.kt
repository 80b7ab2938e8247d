/*
 * Turns a list of debug messages into a plain-text log with one line per message.
 */
package com.bellevel.powerapp.core.model.formatter

import com.bellevel.powerapp.core.model.DebugMessage
import java.text.DateFormat
import java.text.SimpleDateFormat

class DebugMessagesFormatter(private val dateFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")) {

    /**
     * Each message becomes its formatted dateReceived, a space, its text and a newline, so
     * non-empty output ends with a newline. A null or empty list yields an empty string.
     */
    fun format(debugMessages: List<DebugMessage>?): String {
        val stringBuilder = StringBuilder()
        debugMessages?.forEach {
            stringBuilder.append(dateFormatter.format(it.dateReceived))
            stringBuilder.append(" ")
            stringBuilder.append(it.message)
            stringBuilder.append("\n")
        }
        return stringBuilder.toString()
    }
}
