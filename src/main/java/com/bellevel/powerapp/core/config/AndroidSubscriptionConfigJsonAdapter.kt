/*
 * Reads and writes AndroidSubscriptionConfig as a JSON object. fromJson walks the object, storing
 * each known field in a nullable local, then builds the config, throwing if a required field is
 * null or absent. toJson writes all five names in a fixed order. The options table and the
 * numbered when branches in fromJson must list the names in the same order.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AndroidSubscriptionConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AndroidSubscriptionConfig>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId",
      "annualSubscriptionId", "monthlySubscriptionId", "annualSubscriptionOfferId",
      "monthlySubscriptionOfferId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  /**
   * The lookup is the same as for stringAdapter; the difference is only that fromJson keeps a null
   * result for the offer fields instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "annualSubscriptionOfferId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AndroidSubscriptionConfig").append(')') }

  override fun fromJson(reader: JsonReader): AndroidSubscriptionConfig {
    var productId: String? = null
    var annualSubscriptionId: String? = null
    var monthlySubscriptionId: String? = null
    var annualSubscriptionOfferId: String? = null
    var monthlySubscriptionOfferId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here, at the value, rather than later as a
        // missing property.
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productId", "productId", reader)
        1 -> annualSubscriptionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("annualSubscriptionId", "annualSubscriptionId", reader)
        2 -> monthlySubscriptionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("monthlySubscriptionId", "monthlySubscriptionId", reader)
        // Offer IDs stay null whether the JSON value is null or the name never appears.
        3 -> annualSubscriptionOfferId = nullableStringAdapter.fromJson(reader)
        4 -> monthlySubscriptionOfferId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both the name and its value keeps the reader aligned for the next hasNext,
          // so unknown keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here never appeared in the object. For example, {"productId":"p"}
    // fails on annualSubscriptionId, the first missing one checked.
    return AndroidSubscriptionConfig(
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        annualSubscriptionId = annualSubscriptionId ?: throw
            Util.missingProperty("annualSubscriptionId", "annualSubscriptionId", reader),
        monthlySubscriptionId = monthlySubscriptionId ?: throw
            Util.missingProperty("monthlySubscriptionId", "monthlySubscriptionId", reader),
        annualSubscriptionOfferId = annualSubscriptionOfferId,
        monthlySubscriptionOfferId = monthlySubscriptionOfferId
    )
  }

  override fun toJson(writer: JsonWriter, value: AndroidSubscriptionConfig?) {
    // A null config cannot be written as an object; callers that need JSON null must wrap the
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("annualSubscriptionId")
    stringAdapter.toJson(writer, value.annualSubscriptionId)
    writer.name("monthlySubscriptionId")
    stringAdapter.toJson(writer, value.monthlySubscriptionId)
    writer.name("annualSubscriptionOfferId")
    // Whether a null offer ID is emitted or dropped depends on the writer's null serialization
    // setting.
    nullableStringAdapter.toJson(writer, value.annualSubscriptionOfferId)
    writer.name("monthlySubscriptionOfferId")
    nullableStringAdapter.toJson(writer, value.monthlySubscriptionOfferId)
    writer.endObject()
  }
}
