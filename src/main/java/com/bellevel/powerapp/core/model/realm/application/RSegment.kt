/*
 * Stores one segment of a workout as a Realm object, keyed by an id built from the workout id and
 * the segment's position. The JSON constructor fills the fields from a parsed object plus the
 * given workout id and index, and derives the key with buildCompositeId, so equal workout and
 * index pairs map to the same primary key.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.google.gson.JsonObject
import com.bellevel.powerapp.common.utils.JsonUtils
import com.bellevel.powerapp.core.model.realm.RealmEntity
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import kotlin.jvm.JvmStatic

/**
 * Realm needs an open class with defaults for every parameter so it can build instances without
 * arguments.
 */
open class RSegment(@PrimaryKey @Required var compositeId: String = "",
                    @Required var workoutId: String? = null,
                    var index: Int = 0,
                    var duration: Double = 0.0,
                    var start: Int = 0,
                    var end: Int = 0,
                    var hr: Int = 0,
                    var cadence: Int = 0,
                    var lap: Boolean = false,
                    var flashNote: String? = null,
                    var flashNoteOffset: Int? = null,
                    var type: String? = null,
                    var blockType: String? = null,
                    var blockId: String? = null,
                    var manuallyEdited: Boolean? = null) : RealmObject(), RealmEntity {

    /**
     * If JsonUtils.getDouble returns null for duration, the !! throws; flashNoteOffset uses
     * getInteger so it can stay null.
     */
    constructor(json: JsonObject, workoutId: String, index: Int) : this(
            duration = JsonUtils.getDouble(json, "duration")!!,
            start = JsonUtils.getInt(json, "start"),
            end = JsonUtils.getInt(json, "end"),
            hr = JsonUtils.getInt(json, "hr"),
            cadence = JsonUtils.getInt(json, "cadence"),
            lap = JsonUtils.getBoolean(json, "lap"),
            flashNote = JsonUtils.getString(json, "flashNote"),
            flashNoteOffset = JsonUtils.getInteger(json, "flashNoteOffset"),
            type = JsonUtils.getString(json, "type"),
            workoutId = workoutId,
            index = index,
            compositeId = buildCompositeId(workoutId, index),
            blockType = JsonUtils.getString(json, "blockType"),
            blockId = JsonUtils.getString(json, "blockId"),
            manuallyEdited = JsonUtils.getBoolean(json, "manuallyEdited")
    )

    companion object {
        // For example, workout "w1" with segment index 3 gives "w1-3".
        @JvmStatic
        fun buildCompositeId(workoutId: String, segmentIndex: Int): String =
                "%s-%d".format(workoutId, segmentIndex)
    }
}
