/*
 * Converts coach message Realm objects to key-value maps and back, using the same ten string keys
 * in both directions so that a list written by toMap can be read again by fromMap. toMap copies
 * every message as it is, while fromMap rebuilds a RealmList and drops any entry that fails to
 * convert.
 */
package com.bellevel.powerapp.core.model.mapper

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.coach.model.CoachMessageDisplayType
import com.bellevel.powerapp.core.model.realm.user.RCoachMessage
import io.realm.RealmList

/**
 * Provides conversion of [RCoachMessage] to JSON maps and vice versa.
 */
class CoachMessageToJsonMapper {

    /**
     * The map stores the isShown flag under the key "shown", which is the key fromMap reads it
     * back from.
     */
    fun toMap(messages: List<RCoachMessage>): List<Map<String, Any?>> {
        val result = mutableListOf<Map<String, Any?>>()

        messages.forEach { coachMessage ->
            val messageMap = mutableMapOf<String, Any?>()

            messageMap["id"] = coachMessage.id
            messageMap["displayType"] = coachMessage.displayType
            messageMap["type"] = coachMessage.type
            messageMap["title"] = coachMessage.title
            messageMap["message"] = coachMessage.message
            messageMap["uiComponentFocus"] = coachMessage.uiComponentFocus
            messageMap["color"] = coachMessage.color
            messageMap["graphic"] = coachMessage.graphic
            messageMap["timeOffset"] = coachMessage.timeOffset
            messageMap["shown"] = coachMessage.isShown

            result.add(messageMap)
        }

        return result
    }

    /**
     * Every map needs all ten keys with exactly the types cast below. A missing key or a null
     * value fails its non-null cast, and timeOffset must be boxed as an Int, so a Long or Double
     * there fails as well.
     */
    fun fromMap(list: List<Map<String, Any>>): RealmList<RCoachMessage> {
        val result = RealmList<RCoachMessage>()

        list.forEach { messageMap ->
            try {
                // The casts run in order, so the first bad field abandons the whole entry before
                // any RCoachMessage is built.
                val id = messageMap["id"] as String
                val displayType = CoachMessageDisplayType.fromString(messageMap["displayType"] as String)
                val type = messageMap["type"] as String
                val title = messageMap["title"] as String
                val message = messageMap["message"] as String
                val uiComponentFocus = messageMap["uiComponentFocus"] as String
                val color = messageMap["color"] as String
                val graphic = messageMap["graphic"] as String
                val timeOffset = messageMap["timeOffset"] as Int
                val shown = messageMap["shown"] as Boolean

                result.add(RCoachMessage(id, displayType, type, title, message,
                    uiComponentFocus, color, graphic, timeOffset, shown))

            } catch (ex: Exception) {
                // A failing entry is logged and skipped, so the result can be shorter than the
                // input list.
                TLog.e("Could not create CoachMessage: ${ex.message}")
            }
        }

        return result
    }

}
