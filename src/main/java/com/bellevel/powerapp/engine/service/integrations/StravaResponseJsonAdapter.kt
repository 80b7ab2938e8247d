/*
 * Reads and writes StravaResponse as a JSON object with the keys id, firstname, lastname, ftp and
 * weight, passing each value to a Moshi adapter for its type. fromJson collects values into local
 * nullables and builds the response only once the object has ended. id is the only required key.
 * toJson writes all five keys in a fixed order.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StravaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StravaResponse>() {
    /**
     * This order fixes the indices that selectName returns, and the when branches in fromJson
     * depend on them: 0 is id and 4 is weight.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname",
            "ftp", "weight")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "ftp")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "weight")

    /**
     * A capacity of 36 is the exact length of the returned label.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("StravaResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): StravaResponse {
        var id: Long? = null
        var firstName: String? = null
        var surname: String? = null
        var ftp: Int? = null
        var weight: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is repeated in the object is read again, so its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit null id fails here, while an absent id fails after the loop
                        // with missingProperty.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> firstName = nullableStringAdapter.fromJson(reader)
                2 -> surname = nullableStringAdapter.fromJson(reader)
                3 -> ftp = nullableIntAdapter.fromJson(reader)
                4 -> weight = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        return StravaResponse(
                id = id,
                firstName = firstName,
                surname = surname,
                ftp = ftp,
                weight = weight
        )
    }

    /**
     * Refuses a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StravaResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value_.surname)
        writer.name("ftp")
        nullableIntAdapter.toJson(writer, value_.ftp)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }
}
