/*
 * Reads and writes SubscriptionConfig as a JSON object holding three nested objects, using Moshi.
 * Two fields share one SubscriptionsCopy adapter, and the third uses an AndroidSubscriptionConfig
 * adapter. Both are taken from the Moshi instance at construction, so the nested shapes are
 * handled by whatever adapters that instance supplies. fromJson ignores unknown keys and rejects
 * null or missing fields. toJson writes the keys in declared order and rejects a null value.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionConfig>() {
    /**
     * The position of each name is the index that the when in fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("withoutFreeTrial",
            "withFreeTrial", "androidSubscriptionConfig")

    /**
     * A single adapter serves both withoutFreeTrial and withFreeTrial, because the two fields
     * share a type.
     */
    private val subscriptionsCopyAdapter: JsonAdapter<SubscriptionsCopy> =
            moshi.adapter(SubscriptionsCopy::class.java, emptySet(), "withoutFreeTrial")

    private val androidSubscriptionConfigAdapter: JsonAdapter<AndroidSubscriptionConfig> =
            moshi.adapter(AndroidSubscriptionConfig::class.java, emptySet(),
            "androidSubscriptionConfig")

    public override fun toString(): String {
        // 40 is 21 prefix characters, plus 18 for the class name, plus 1 for the closing
        // parenthesis.
        val stringBuilder = StringBuilder(40)
        stringBuilder.append("GeneratedJsonAdapter(")
                .append("SubscriptionConfig")
                .append(')')
        return stringBuilder.toString()
    }

    public override fun fromJson(reader: JsonReader): SubscriptionConfig {
        var withoutFreeTrial: SubscriptionsCopy? = null
        var withFreeTrial: SubscriptionsCopy? = null
        var androidSubscriptionConfig: AndroidSubscriptionConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key needs both skipName and skipValue, so that the reader lands on the
            // next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> withoutFreeTrial = subscriptionsCopyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("withoutFreeTrial", "withoutFreeTrial", reader)
                1 -> withFreeTrial = subscriptionsCopyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("withFreeTrial", "withFreeTrial", reader)
                2 -> androidSubscriptionConfig = androidSubscriptionConfigAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("androidSubscriptionConfig",
                        "androidSubscriptionConfig", reader)
            }
        }
        reader.endObject()
        // Each field must have appeared with a non-null value. For example, JSON that lacks
        // withFreeTrial throws missingProperty here, once the whole object has been read.
        return SubscriptionConfig(
                withoutFreeTrial = withoutFreeTrial ?: throw Util.missingProperty("withoutFreeTrial", "withoutFreeTrial", reader),
                withFreeTrial = withFreeTrial ?: throw Util.missingProperty("withFreeTrial", "withFreeTrial", reader),
                androidSubscriptionConfig = androidSubscriptionConfig ?: throw
                        Util.missingProperty("androidSubscriptionConfig",
                        "androidSubscriptionConfig", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SubscriptionConfig?) {
        // Throws instead of writing a JSON null; wrapping the adapter with nullSafe() allows null
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("withoutFreeTrial")
        subscriptionsCopyAdapter.toJson(writer, value_.withoutFreeTrial)
        writer.name("withFreeTrial")
        subscriptionsCopyAdapter.toJson(writer, value_.withFreeTrial)
        writer.name("androidSubscriptionConfig")
        androidSubscriptionConfigAdapter.toJson(writer, value_.androidSubscriptionConfig)
        writer.endObject()
    }
}
