/*
 * Reads and writes JsonSegment objects with Moshi's streaming JsonReader and JsonWriter. fromJson
 * walks the object's names, matches each against a fixed options table by index, and parses the
 * value with a delegate adapter obtained from the Moshi instance at construction. After endObject
 * it builds the JsonSegment and throws when any required field never appeared. toJson writes all
 * nine fields in a fixed order. Unknown keys are skipped, so extra properties in the input do not
 * make parsing fail.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<JsonSegment>() {
    /**
     * The order of these names fixes the index selectName returns, and the when branches in
     * fromJson rely on it; reordering the list without changing the branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "start", "end", "hr", "cadence", "lap",
        "flashNote", "flashNoteOffset", "type")
    /**
     * One Int delegate serves all six integer fields: duration, start, end, hr, cadence and
     * flashNoteOffset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "lap")
    /**
     * This is the only nullable delegate, because flashNote is the only field allowed to be null
     * or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "flashNote")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(JsonSegment)"

    override fun fromJson(reader: JsonReader): JsonSegment {
        // Every local starts as null, so after the loop a null means the key never appeared; a
        // repeated key simply overwrites the earlier value.
        var duration: Int? = null
        var start: Int? = null
        var end: Int? = null
        var hr: Int? = null
        var cadence: Int? = null
        var lap: Boolean? = null
        var flashNote: String? = null
        var flashNoteOffset: Int? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws right here, for example
                // {"duration": null}, while a key that is absent is caught later by
                // missingProperty.
                0 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                    "duration", reader)
                1 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
                    reader)
                2 -> end = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
                    reader)
                3 -> hr = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hr", "hr", reader)
                4 -> cadence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cadence",
                    "cadence", reader)
                5 -> lap = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lap", "lap",
                    reader)
                // flashNote takes a JSON null as is and stays null when the key is absent.
                6 -> flashNote = nullableStringAdapter.fromJson(reader)
                7 -> flashNoteOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "flashNoteOffset", "flashNoteOffset", reader)
                8 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so when a list adapter drives this method the reader is
        // positioned at the next array element.
        reader.endObject()
        // Required fields are checked in declaration order, so if several are missing the
        // exception names the earliest one in this list.
        return JsonSegment(
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader),
            hr = hr ?: throw Util.missingProperty("hr", "hr", reader),
            cadence = cadence ?: throw Util.missingProperty("cadence", "cadence", reader),
            lap = lap ?: throw Util.missingProperty("lap", "lap", reader),
            flashNote = flashNote,
            flashNoteOffset = flashNoteOffset ?: throw Util.missingProperty("flashNoteOffset",
                "flashNoteOffset", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsonSegment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the nine names is written on each call, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("start")
        intAdapter.toJson(writer, value_.start)
        writer.name("end")
        intAdapter.toJson(writer, value_.end)
        writer.name("hr")
        intAdapter.toJson(writer, value_.hr)
        writer.name("cadence")
        intAdapter.toJson(writer, value_.cadence)
        writer.name("lap")
        booleanAdapter.toJson(writer, value_.lap)
        writer.name("flashNote")
        nullableStringAdapter.toJson(writer, value_.flashNote)
        writer.name("flashNoteOffset")
        intAdapter.toJson(writer, value_.flashNoteOffset)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
