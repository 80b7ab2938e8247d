package com.bellevel.powerapp.core.model.mapper

import com.bellevel.powerapp.core.model.realm.user.RDropout
import io.realm.RealmList

/**
 * Provides conversion of [RDropout] to JSON maps and vice versa.
 */
class DropoutToJsonMapper {

    /**
     * Simple [RDropout] to Map conversion.
     * @param dropouts List of [RDropout] to be converted to list of maps
     * @return List of maps representing input
     */
    fun toMap(dropouts: List<RDropout>): List<Map<String, Int?>> {
        // Keys match the ones fromMap reads. An empty input gives an empty list.
        val result = mutableListOf<Map<String, Int?>>()

        dropouts.forEach { dropout ->
            val dropoutMap = mutableMapOf<String, Int?>()

            dropoutMap["disconnectTime"] = dropout.disconnectTime
            dropoutMap["reconnectTime"] = dropout.reconnectTime

            result.add(dropoutMap)
        }

        return result
    }

    /**
     * Simple Map to [RDropout] conversion.
     * @param list List of maps describing [RDropout] items
     * @return Realm list of [RDropout] described by [list]
     */
    fun fromMap(list: List<Map<String, Int?>>): RealmList<RDropout> {
        val result = RealmList<RDropout>()

        list.forEach { dropout ->
            val disconnectTime = dropout["disconnectTime"] ?: -1
            val reconnectTime = dropout["reconnectTime"]

            result.add(RDropout(disconnectTime, reconnectTime))
        }

        return result
    }

}
