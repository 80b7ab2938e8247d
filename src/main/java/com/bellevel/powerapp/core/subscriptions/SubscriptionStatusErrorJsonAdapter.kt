/*
 * Moshi adapter reading and writing SubscriptionStatusError as a JSON object with one errorCode
 * field. The code value itself is handled by the Moshi adapter for SubscriptionError, so its JSON
 * form comes from there. Unknown fields are skipped on read, and a missing field leaves the code
 * null.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SubscriptionStatusError].
 */
class SubscriptionStatusErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionStatusError>() {
    /**
     * Index 0 here is the branch that fromJson matches for errorCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode")

    private val nullableSubscriptionErrorAdapter: JsonAdapter<SubscriptionError?> =
            moshi.adapter(SubscriptionError::class.java, emptySet(), "errorCode")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append(
                "SubscriptionStatusError").append(')')
    }

    /**
     * If errorCode appears more than once, the last value wins.
     */
    override fun fromJson(reader: JsonReader): SubscriptionStatusError {
        var errorCode: SubscriptionError? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = nullableSubscriptionErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left after this object.
        reader.endObject()
        return com.bellevel.powerapp.core.subscriptions.SubscriptionStatusError(
                errorCode = errorCode
        )
    }

    /**
     * Always writes the errorCode name; how its value is written is left to the delegate adapter.
     */
    override fun toJson(writer: JsonWriter, value_: com.bellevel.powerapp.core.subscriptions.SubscriptionStatusError?) {
        // A null object is rejected here instead of written as JSON null; callers needing that
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        nullableSubscriptionErrorAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
