/*
 * Moshi adapter mapping SubscriptionStatusResponse to and from a JSON object with
 * subscriptionExpiry and provider fields. Each field goes through its own delegate from the Moshi
 * instance, one for ZonedDateTime and one for SubscriptionProvider, so their text formats depend
 * on what is registered there. On read, fields may come in any order, absent ones stay null and
 * unknown ones are skipped. On write, both names are always emitted in a fixed order.
 */
package com.bellevel.powerapp.core.subscriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.ZonedDateTime

/**
 * [JsonAdapter] for [SubscriptionStatusResponse].
 */
class SubscriptionStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionStatusResponse>() {
    /**
     * Indices 0 and 1 correspond to the branches in fromJson, so reordering these names changes
     * which field each value fills.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("subscriptionExpiry", "provider")

    /**
     * Moshi has no built-in adapter for java.time types, so the Moshi instance must have a
     * ZonedDateTime adapter registered.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "subscriptionExpiry")

    private val nullableSubscriptionProviderAdapter: JsonAdapter<SubscriptionProvider?> =
            moshi.adapter(SubscriptionProvider::class.java, emptySet(), "provider")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append(
                "SubscriptionStatusResponse").append(')')
    }

    /**
     * A repeated key overwrites the value read earlier for that field.
     */
    override fun fromJson(reader: JsonReader): SubscriptionStatusResponse {
        var subscriptionExpiry: ZonedDateTime? = null
        var provider: SubscriptionProvider? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscriptionExpiry = nullableZonedDateTimeAdapter.fromJson(reader)
                1 -> provider = nullableSubscriptionProviderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left after this object.
        reader.endObject()
        return com.bellevel.powerapp.core.subscriptions.SubscriptionStatusResponse(
                subscriptionExpiry = subscriptionExpiry,
                provider = provider
        )
    }

    /**
     * Throws on a null object rather than writing JSON null; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: com.bellevel.powerapp.core.subscriptions.SubscriptionStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even when the values are null, so output always has both keys, expiry
        // first.
        writer.name("subscriptionExpiry")
        nullableZonedDateTimeAdapter.toJson(writer, value_.subscriptionExpiry)
        writer.name("provider")
        nullableSubscriptionProviderAdapter.toJson(writer, value_.provider)
        writer.endObject()
    }
}
