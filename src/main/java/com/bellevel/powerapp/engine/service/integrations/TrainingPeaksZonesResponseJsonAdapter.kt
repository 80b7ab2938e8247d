/*
 * Converts TrainingPeaksZonesResponse to and from a JSON object whose only recognised key is
 * PowerZones. The nested object is delegated to a TrainingPeaksDefaults adapter looked up from
 * Moshi, and that adapter in turn handles "Default". Parsing therefore descends from PowerZones to
 * Default and then to TrainingPeaksContent. Unknown names are skipped on reading, and writing
 * always emits just the PowerZones key.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "UNUSED_ANONYMOUS_PARAMETER", "NO_REFLECTION_IN_CLASS_PATH")
class TrainingPeaksZonesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrainingPeaksZonesResponse>() {
  /**
   * Index 0 returned by selectName corresponds to "PowerZones".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PowerZones")

  private val nullableTrainingPeaksDefaultsAdapter: JsonAdapter<TrainingPeaksDefaults?> =
      moshi.adapter<TrainingPeaksDefaults?>(TrainingPeaksDefaults::class.java, emptySet(),
      "powerZones")

  override fun fromJson(reader: JsonReader): TrainingPeaksZonesResponse {
    var powerZones: TrainingPeaksDefaults? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Absent or repeated keys are tolerated: powerZones stays null when the key is missing,
        // and the last occurrence wins when it repeats.
        0 -> powerZones = nullableTrainingPeaksDefaultsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its entire value, nested or not, are consumed to keep the
          // reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrainingPeaksZonesResponse(
        powerZones = powerZones
    )
  }

  override fun toJson(writer: JsonWriter, `value_`: TrainingPeaksZonesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PowerZones")
    // The nested adapter writes the PowerZones value, including its own Default object.
    nullableTrainingPeaksDefaultsAdapter.toJson(writer, value_.powerZones)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TrainingPeaksZonesResponse").append(')') }
}
