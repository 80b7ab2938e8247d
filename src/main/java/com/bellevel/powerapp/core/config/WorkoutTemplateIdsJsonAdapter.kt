/*
 * Converts a WorkoutTemplateIds to and from a JSON object with the single key "workoutId" holding
 * a list of strings, and it skips any other key while reading. The list is required: a JSON null
 * fails at once, and an absent key fails only after the closing brace has been consumed.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkoutTemplateIdsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkoutTemplateIds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("workoutId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "workoutId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WorkoutTemplateIds").append(')') }

  override fun fromJson(reader: JsonReader): WorkoutTemplateIds {
    var workoutId: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only "workoutId" is at index 0, so every other name falls to the -1 branch.
      when (reader.selectName(options)) {
        0 -> {
          workoutId = listOfStringAdapter.fromJson(reader)
          if (workoutId == null) {
            throw Util.unexpectedNull("workoutId", "workoutId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an empty object {} the local is still null here, so missingProperty is thrown.
    return WorkoutTemplateIds(
        workoutId = workoutId ?: throw Util.missingProperty("workoutId", "workoutId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkoutTemplateIds?) {
    // Null values need the nullSafe wrapper, since this method refuses them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("workoutId")
    listOfStringAdapter.toJson(writer, value_.workoutId)
    writer.endObject()
  }
}
