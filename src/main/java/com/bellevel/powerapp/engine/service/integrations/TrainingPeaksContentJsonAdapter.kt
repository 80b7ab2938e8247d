/*
 * Reads and writes TrainingPeaksContent as a JSON object whose one known key, Threshold, goes
 * through a Moshi nullable Int adapter. Every other key is skipped on read.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrainingPeaksContentJsonAdapter(moshi: Moshi) : JsonAdapter<TrainingPeaksContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Threshold")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "threshold")

    /**
     * A capacity of 42 is the exact length of the returned label.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TrainingPeaksContent").append(')')
    }

    override fun fromJson(reader: JsonReader): TrainingPeaksContent {
        var threshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names are matched exactly, so a lowercase threshold key is skipped and the threshold
            // stays null. A missing key also gives null.
            when (reader.selectName(options)) {
                0 -> threshold = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrainingPeaksContent(
                threshold = threshold
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrainingPeaksContent?) {
        // Refuses a null value rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Threshold")
        nullableIntAdapter.toJson(writer, value_.threshold)
        writer.endObject()
    }
}
