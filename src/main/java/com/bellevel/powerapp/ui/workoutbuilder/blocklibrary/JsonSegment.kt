/*
 * Parses a raw JSON resource holding an array of segment objects into workout-builder segments.
 * listFromResource gets a List<JsonSegment> adapter from Moshi, reads the resource through an okio
 * buffered source that `use` closes after parsing, and turns each entry into a
 * CustomWorkoutSegment tagged as an effort.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import android.content.res.Resources
import androidx.annotation.RawRes
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.ui.workoutbuilder.models.CustomWorkoutSegment
import okio.buffer
import okio.source

/**
 * Mirrors one object of the resource array; when read by JsonSegmentJsonAdapter, every field
 * except flashNote must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class JsonSegment(
    val duration: Int,
    val start: Int,
    val end: Int,
    val hr: Int,
    val cadence: Int,
    val lap: Boolean,
    val flashNote: String?,
    val flashNoteOffset: Int,
    val type: String
) {
    companion object {
        /**
         * The `!!` throws if the adapter yields null for the whole document; blockId and blockType
         * are copied onto every resulting segment.
         */
        fun listFromResource(
            resources: Resources,
            @RawRes rawResId: Int,
            moshi: Moshi,
            blockId: String,
            blockType: WorkoutSegmentType
        ): List<CustomWorkoutSegment> =
            moshi.adapter<List<JsonSegment>>(Types.newParameterizedType(List::class.java, JsonSegment::class.java))
                .let { adapter ->
                    resources
                        .openRawResource(rawResId)
                        .source()
                        .buffer()
                        .use { adapter.fromJson(it) }
                }!!
                .map {
                    // Each JSON entry becomes one segment whose power is taken from start, so an
                    // entry with start 60 gives power 60, and whose tag is always EFFORT.
                    CustomWorkoutSegment(
                        duration = it.duration,
                        power = it.start,
                        hr = it.hr,
                        cadence = it.cadence,
                        blockId = blockId,
                        blockType = blockType,
                        isNewLap = it.lap,
                        flashNote = it.flashNote,
                        flashNoteOffset = it.flashNoteOffset,
                        tag = SegmentTag.EFFORT
                    )
                }
    }
}
