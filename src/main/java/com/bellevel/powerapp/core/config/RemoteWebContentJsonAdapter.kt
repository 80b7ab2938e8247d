/*
 * Converts between RemoteWebContent and a JSON object with three string fields, using a Moshi
 * JsonAdapter. Reading matches each key against the fixed options list and decodes its value with
 * one shared String adapter. Unknown keys are skipped, and reading fails if any field is null or
 * absent. Writing always emits the three fields in the same order. toJson needs a non-null value
 * unless the adapter is wrapped with nullSafe().
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteWebContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteWebContent>() {
    /**
     * The position of each name here is the index that the when in fromJson matches on, so
     * reordering these names means reordering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("about", "termsAndConditions",
            "privacyPolicy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "about")

    public override fun toString(): String {
        // A capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for
        // the class name and 1 for the closing parenthesis.
        val stringBuilder = StringBuilder(38)
        stringBuilder.append("GeneratedJsonAdapter(")
                .append("RemoteWebContent")
                .append(')')
        return stringBuilder.toString()
    }

    public override fun fromJson(reader: JsonReader): RemoteWebContent {
        var about: String? = null
        var termsAndConditions: String? = null
        var privacyPolicy: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so extra keys are dropped; if a
            // key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> about = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("about",
                        "about", reader)
                1 -> termsAndConditions = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
                2 -> privacyPolicy = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("privacyPolicy", "privacyPolicy", reader)
            }
        }
        reader.endObject()
        // An explicit JSON null fails inside the loop with unexpectedNull, while a key that never
        // appeared fails here with missingProperty, after the whole object has been consumed.
        return RemoteWebContent(
                about = about ?: throw Util.missingProperty("about", "about", reader),
                termsAndConditions = termsAndConditions ?: throw
                        Util.missingProperty("termsAndConditions", "termsAndConditions", reader),
                privacyPolicy = privacyPolicy ?: throw Util.missingProperty("privacyPolicy",
                        "privacyPolicy", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteWebContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("about")
        stringAdapter.toJson(writer, value_.about)
        writer.name("termsAndConditions")
        stringAdapter.toJson(writer, value_.termsAndConditions)
        writer.name("privacyPolicy")
        stringAdapter.toJson(writer, value_.privacyPolicy)
        writer.endObject()
    }
}
