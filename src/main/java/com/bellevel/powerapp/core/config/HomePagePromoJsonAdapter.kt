/*
 * Converts HomePagePromo to and from JSON objects with Moshi. fromJson walks the object once, maps
 * each recognised key to a local through a seven-name table, and builds the promo after endObject.
 * promoId and imageUrl are required, and the other five properties may be null or absent. toJson
 * emits all seven names in the same order as the table.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused")
public class HomePagePromoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePagePromo>() {
    /**
     * The index selectName returns is the name's position here: for example, "imageUrl" gives 2
     * and "textColour" gives 6. This must match the when branches below, so reorder both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promoId", "title", "imageUrl",
            "imageTabletUrl", "ctaText", "ctaTarget", "textColour")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "promoId")

    /**
     * This adapter is used for the five optional properties, so a JSON null is kept as null
     * instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HomePagePromo").append(')')
    }

    public override fun fromJson(reader: JsonReader): HomePagePromo {
        var promoId: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var imageTabletUrl: String? = null
        var ctaText: String? = null
        var ctaTarget: String? = null
        var textColour: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 means the key is not in the table, so its name and value are skipped and
            // unrecognised fields don't stop parsing. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A promoId or imageUrl that is present but null throws unexpectedNull right away.
                // One that is absent is caught by missingProperty below.
                0 -> promoId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promoId",
                        "promoId", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                        "imageUrl", reader)
                3 -> imageTabletUrl = nullableStringAdapter.fromJson(reader)
                4 -> ctaText = nullableStringAdapter.fromJson(reader)
                5 -> ctaTarget = nullableStringAdapter.fromJson(reader)
                6 -> textColour = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are detected only here, after the whole object is read. For
        // example, {"promoId":"a"} throws missingProperty for imageUrl.
        return HomePagePromo(
                promoId = promoId ?: throw Util.missingProperty("promoId", "promoId", reader),
                title = title,
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                imageTabletUrl = imageTabletUrl,
                ctaText = ctaText,
                ctaTarget = ctaTarget,
                textColour = textColour
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HomePagePromo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promoId")
        stringAdapter.toJson(writer, value_.promoId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imageTabletUrl")
        nullableStringAdapter.toJson(writer, value_.imageTabletUrl)
        writer.name("ctaText")
        nullableStringAdapter.toJson(writer, value_.ctaText)
        writer.name("ctaTarget")
        nullableStringAdapter.toJson(writer, value_.ctaTarget)
        writer.name("textColour")
        nullableStringAdapter.toJson(writer, value_.textColour)
        writer.endObject()
    }
}
