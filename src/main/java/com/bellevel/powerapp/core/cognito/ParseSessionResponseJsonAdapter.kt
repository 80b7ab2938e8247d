/*
 * Converts between JSON and ParseSessionResponse, whose only field, token, is required. Reading
 * scans the whole object, keeps the token and skips every other key along with its value.
 */
package com.bellevel.powerapp.core.cognito

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParseSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParseSessionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "token"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "token"
    )

    /**
     * A capacity of 42 matches the output exactly: 21 characters for the prefix, 20 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("ParseSessionResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ParseSessionResponse {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null token value fails immediately, while an absent token key fails only after
                // the object has ended.
                0 ->
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParseSessionResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    /**
     * Writing requires a non-null value, and the token key is always emitted.
     */
    override fun toJson(writer: JsonWriter, value_: ParseSessionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
