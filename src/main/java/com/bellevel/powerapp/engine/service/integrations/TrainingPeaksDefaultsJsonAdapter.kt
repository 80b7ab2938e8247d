/*
 * Reads and writes TrainingPeaksDefaults as a JSON object with the single key "Default". The
 * nested value is passed to a TrainingPeaksContent adapter that Moshi supplies at construction.
 * Reading walks the object's names, keeps the value of a matching name and skips any other name
 * together with its value, so extra fields are tolerated. Writing needs a non-null value and emits
 * that one key.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "UNUSED_ANONYMOUS_PARAMETER", "NO_REFLECTION_IN_CLASS_PATH")
class TrainingPeaksDefaultsJsonAdapter(moshi: Moshi) : JsonAdapter<TrainingPeaksDefaults>() {
  /**
   * selectName returns a position in this list, so index 0 in fromJson stands for "Default".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Default")

  private val nullableTrainingPeaksContentAdapter: JsonAdapter<TrainingPeaksContent?> =
      moshi.adapter<TrainingPeaksContent?>(TrainingPeaksContent::class.java, emptySet(), "default")

  override fun fromJson(reader: JsonReader): TrainingPeaksDefaults {
    var default: TrainingPeaksContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "Default" key overwrites the earlier value. A missing key leaves default
        // null, which the constructor accepts.
        0 -> default = nullableTrainingPeaksContentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both consumed so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrainingPeaksDefaults(
        default = default
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrainingPeaksDefaults?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Default")
    // The nested value is delegated to the content adapter, which decides how its own fields are
    // written.
    nullableTrainingPeaksContentAdapter.toJson(writer, value_.default)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TrainingPeaksDefaults").append(')') }
}
