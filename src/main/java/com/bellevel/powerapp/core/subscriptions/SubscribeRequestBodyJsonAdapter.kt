/*
 * Moshi adapter that reads and writes SubscribeRequestBody as a JSON object with one required
 * string field, token. fromJson matches each name against a prebuilt options table, keeps the last
 * token value seen, skips unknown keys, and throws if token is null or absent. toJson writes only
 * that field and rejects a null body.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribeRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscribeRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SubscribeRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): SubscribeRequestBody {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "token" and -1 for any name not in the options table.
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Token is still null here only when the key never appeared, e.g. {} or {"other":1}, which
    // raises a missing-property error.
    return SubscribeRequestBody(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscribeRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
