/*
 * Reads and writes ParseSessionBody JSON through Moshi. Keys are matched against a prebuilt
 * options table, and each value is delegated to String adapters obtained from the Moshi instance.
 * While reading, fields are collected into locals, and the object is built only after the JSON
 * object closes, so key order in the input does not matter.
 */
package com.bellevel.powerapp.core.cognito

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParseSessionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParseSessionBody>() {

    /**
     * The position of each name here is what selectName returns in fromJson: 0 for email and 1 for
     * installationId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email", "installationId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "email"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "installationId"
    )

    /**
     * A capacity of 38 matches the output exactly: 21 characters for the prefix, 16 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ParseSessionBody")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ParseSessionBody {
        var email: String? = null
        var installationId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for email throws at once. A missing email key throws only when the
                // object is built.
                0 ->
                    email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> installationId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParseSessionBody(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            installationId = installationId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParseSessionBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("installationId")
        nullableStringAdapter.toJson(writer, value_.installationId)
        writer.endObject()
    }
}
