/*
 * Converts TrainingPeaksResponse to and from a JSON object keyed Id, FirstName, LastName and
 * Weight. fromJson fills local nullable slots as the names arrive, in any order, and skips unknown
 * names. It builds the response only once the object closes, and Id is the one required field.
 * toJson writes the four keys in a fixed order, using the same per-type adapters created from the
 * Moshi instance.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "UNUSED_ANONYMOUS_PARAMETER", "NO_REFLECTION_IN_CLASS_PATH")
class TrainingPeaksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TrainingPeaksResponse>() {
  /**
   * Order matters here: selectName returns a position in this list, and the branches 0 to 3 in
   * fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "FirstName", "LastName",
      "Weight")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "firstName")

  /**
   * The boxed Double class is requested so that the adapter type matches the nullable weight
   * property.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "weight")

  override fun fromJson(reader: JsonReader): TrainingPeaksResponse {
    // id starts as null so that its absence can be told apart from an explicit zero after the
    // loop.
    var id: Long? = null
    var firstName: String? = null
    var surname: String? = null
    var weight: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An Id that is present but holds a null value fails here, with an error naming both the
        // Kotlin property and the JSON key.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> surname = nullableStringAdapter.fromJson(reader)
        3 -> weight = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing Id is reported only after the whole object has been read. For a duplicated key,
    // the last value seen is kept.
    return TrainingPeaksResponse(
        id = id ?: throw Util.missingProperty("id", "Id", reader),
        firstName = firstName,
        surname = surname,
        weight = weight
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrainingPeaksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value_.id)
    writer.name("FirstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("LastName")
    nullableStringAdapter.toJson(writer, value_.surname)
    writer.name("Weight")
    nullableDoubleAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TrainingPeaksResponse").append(')') }
}
