/*
 * Converts HomePageNotification to and from JSON objects with Moshi. fromJson reads the object
 * once and keeps each recognised key in a local. It builds the data class only after endObject, so
 * the required-field check happens at the end. messageId and title are required, and heading, body
 * and target may be null or absent. toJson writes all five names in a fixed order.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused")
public class HomePageNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePageNotification>() {
    /**
     * Each name's position in this list is the index selectName returns, so it must match the
     * numbered branches in fromJson: 0 messageId, 1 heading, 2 title, 3 body, 4 target.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("messageId", "heading", "title", "body", "target")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "messageId")

    /**
     * This is requested the same way as stringAdapter but typed nullable, so a JSON null for
     * heading, body or target is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "heading")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HomePageNotification").append(')')
    }

    public override fun fromJson(reader: JsonReader): HomePageNotification {
        var messageId: String? = null
        var heading: String? = null
        var title: String? = null
        var body: String? = null
        var target: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and the code skips both the name and its value, so extra
            // fields in the payload are ignored. A key that appears twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key given an explicit null fails here at once. A required key that
                // never appears fails later, at the constructor call.
                0 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                1 -> heading = nullableStringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> body = nullableStringAdapter.fromJson(reader)
                4 -> target = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HomePageNotification(
            messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
            heading = heading,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body,
            target = target
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HomePageNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("heading")
        nullableStringAdapter.toJson(writer, value_.heading)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("target")
        nullableStringAdapter.toJson(writer, value_.target)
        writer.endObject()
    }
}
