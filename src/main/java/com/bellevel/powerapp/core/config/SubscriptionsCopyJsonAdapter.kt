/*
 * Converts a SubscriptionsCopy to and from a JSON object through Moshi, handing each value to one
 * of three child adapters chosen by the field's type. Reading matches each key against a fixed
 * name table by index and stores the value in a local, and it builds the object only after the
 * closing brace. Seven fields are required and fail in two ways: an explicit JSON null fails at
 * once, and a missing key fails after the object ends. Writing always emits all ten keys in one
 * fixed order.
 */
package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionsCopyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionsCopy>() {
  /**
   * The position of each name here is the index the when in fromJson matches on, from "title" at 0
   * to "optionsHeader" at 9, so reordering this list without the branches would put values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "imageURL",
      "sellingPoints", "action", "actionBackgroundColor", "actionTextColor", "actionSubtext",
      "viewAllOptions", "optionsHeader")

  /**
   * This one adapter reads and writes all seven required string fields, not only title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sellingPoints")

  /**
   * Used for the three optional fields, so a JSON null there is kept as null instead of raising an
   * error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "actionBackgroundColor")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubscriptionsCopy").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionsCopy {
    // Each local stays null until its key is seen, and that null is how a missing field is
    // detected after the loop; a repeated key simply overwrites the earlier value.
    var title: String? = null
    var description: String? = null
    var imageURL: String? = null
    var sellingPoints: List<String>? = null
    var action: String? = null
    var actionBackgroundColor: String? = null
    var actionTextColor: String? = null
    var actionSubtext: String? = null
    var viewAllOptions: String? = null
    var optionsHeader: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any name not in the table.
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // An explicit null for a required field fails here with the reader's current position,
          // before the rest of the object is read.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        2 -> {
          imageURL = stringAdapter.fromJson(reader)
          if (imageURL == null) {
            throw Util.unexpectedNull("imageURL", "imageURL", reader)
          }
        }
        3 -> {
          sellingPoints = listOfStringAdapter.fromJson(reader)
          if (sellingPoints == null) {
            throw Util.unexpectedNull("sellingPoints", "sellingPoints", reader)
          }
        }
        4 -> {
          action = stringAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
        // For the optional fields, a missing key and a JSON null both leave the local null.
        5 -> actionBackgroundColor = nullableStringAdapter.fromJson(reader)
        6 -> actionTextColor = nullableStringAdapter.fromJson(reader)
        7 -> actionSubtext = nullableStringAdapter.fromJson(reader)
        8 -> {
          viewAllOptions = stringAdapter.fromJson(reader)
          if (viewAllOptions == null) {
            throw Util.unexpectedNull("viewAllOptions", "viewAllOptions", reader)
          }
        }
        9 -> {
          optionsHeader = stringAdapter.fromJson(reader)
          if (optionsHeader == null) {
            throw Util.unexpectedNull("optionsHeader", "optionsHeader", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the next hasNext and selectName
          // start at the following key.
          reader.skipValue()
        }
      }
    }
    // Missing required fields are checked only after this point, so a missing key is reported only
    // once the whole object has been read.
    reader.endObject()
    // Arguments are evaluated in order, so for {"title":"A"} the title check passes and
    // description throws missingProperty, and the later fields are never checked.
    return SubscriptionsCopy(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        imageURL = imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader),
        sellingPoints = sellingPoints ?: throw Util.missingProperty("sellingPoints",
            "sellingPoints", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader),
        actionBackgroundColor = actionBackgroundColor,
        actionTextColor = actionTextColor,
        actionSubtext = actionSubtext,
        viewAllOptions = viewAllOptions ?: throw Util.missingProperty("viewAllOptions",
            "viewAllOptions", reader),
        optionsHeader = optionsHeader ?: throw Util.missingProperty("optionsHeader", "optionsHeader",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionsCopy?) {
    // A null top-level value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("imageURL")
    stringAdapter.toJson(writer, value_.imageURL)
    writer.name("sellingPoints")
    listOfStringAdapter.toJson(writer, value_.sellingPoints)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    // The optional fields go through the nullable adapter, so a null value is passed to the writer
    // instead of causing an error.
    writer.name("actionBackgroundColor")
    nullableStringAdapter.toJson(writer, value_.actionBackgroundColor)
    writer.name("actionTextColor")
    nullableStringAdapter.toJson(writer, value_.actionTextColor)
    writer.name("actionSubtext")
    nullableStringAdapter.toJson(writer, value_.actionSubtext)
    writer.name("viewAllOptions")
    stringAdapter.toJson(writer, value_.viewAllOptions)
    writer.name("optionsHeader")
    stringAdapter.toJson(writer, value_.optionsHeader)
    writer.endObject()
  }
}
