/*
 * Converts BikeSetup to and from a JSON object with four optional URL properties. fromJson reads
 * each known name into a local, skips unknown ones, and builds the setup with null for anything
 * absent. toJson writes all four names in a fixed order.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BikeSetupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BikeSetup>() {
  /**
   * The position in this list is the index selectName returns and must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lockLeverUrl", "pedalsUrl",
      "saddleUrl", "handlebarUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "lockLeverUrl")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BikeSetup").append(')') }

  override fun fromJson(reader: JsonReader): BikeSetup {
    var lockLeverUrl: String? = null
    var pedalsUrl: String? = null
    var saddleUrl: String? = null
    var handlebarUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> lockLeverUrl = nullableStringAdapter.fromJson(reader)
        1 -> pedalsUrl = nullableStringAdapter.fromJson(reader)
        2 -> saddleUrl = nullableStringAdapter.fromJson(reader)
        3 -> handlebarUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, name and value, so the loop stays aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BikeSetup(
        lockLeverUrl = lockLeverUrl,
        pedalsUrl = pedalsUrl,
        saddleUrl = saddleUrl,
        handlebarUrl = handlebarUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: BikeSetup?) {
    // Throws on a null setup; wrap the adapter with nullSafe to write JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lockLeverUrl")
    nullableStringAdapter.toJson(writer, value.lockLeverUrl)
    writer.name("pedalsUrl")
    nullableStringAdapter.toJson(writer, value.pedalsUrl)
    writer.name("saddleUrl")
    nullableStringAdapter.toJson(writer, value.saddleUrl)
    writer.name("handlebarUrl")
    nullableStringAdapter.toJson(writer, value.handlebarUrl)
    writer.endObject()
  }
}
