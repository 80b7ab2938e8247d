/*
 * Reads and writes SubscriptionsCTAConfig as a JSON object through Moshi. Three delegate adapters,
 * fetched from the Moshi instance when this adapter is built, handle the size value, the optional
 * strings and the required strings. fromJson gathers each field into a local nullable variable
 * while it scans the object, and builds the config only after endObject. Because of that, a
 * required key that is absent is reported only once the whole object has been consumed.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionsCTAConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionsCTAConfig>() {
    /**
     * Each name's position here is the index that selectName returns. The when branches in
     * fromJson rely on this order, so any reordering must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "size", "imageUrl", "title", "description", "buttonText", "buttonTextColor", "buttonColor")

    private val cTASizeAdapter: JsonAdapter<CTASize> = moshi.adapter(CTASize::class.java, emptySet(), "size")

    /**
     * Shared by imageUrl, buttonTextColor and buttonColor, which keep a JSON null as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

    /**
     * Shared by title, description and buttonText, where a JSON null is rejected instead of
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SubscriptionsCTAConfig").append(')') }

    override fun fromJson(reader: JsonReader): SubscriptionsCTAConfig {
        var size: CTASize? = null
        var imageUrl: String? = null
        var title: String? = null
        var description: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not in options yields -1. If a key repeats, its last value wins
            // because each match overwrites the variable.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here at once, while a missing size fails later, when
                    // the config is built.
                    size = cTASizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
                        reader)
                }

                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                }

                3 -> {
                    description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                }

                4 -> {
                    buttonText = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("buttonText", "buttonText", reader)
                }

                5 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                6 -> buttonColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required variable that is still null means its key never appeared. The first absent
        // one, checked in order size, title, description, buttonText, is the one reported.
        return SubscriptionsCTAConfig(
            size = size ?: throw Util.missingProperty("size", "size", reader),
            imageUrl = imageUrl,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsCTAConfig?) {
        // Null is rejected here; nullSafe() must wrap the adapter to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        cTASizeAdapter.toJson(writer, value_.size)
        // Every key is passed to the writer, even when its value is null.
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, value_.buttonTextColor)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.endObject()
    }
}
