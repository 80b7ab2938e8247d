/*
 * Reads typed values out of a Gson JsonObject by member name and parses strings into JsonObjects.
 * When a member is absent or JSON null, the readers return null, 0, false or a caller default.
 * Each getter looks the member up once with get and chooses the conversion from the element kind.
 */
package com.bellevel.powerapp.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.bellevel.powerapp.common.logger.TLog;

public final class JsonUtils {

    private JsonUtils() {
        // private
    }

    @Nullable
    public static String getString(JsonObject source, String name) {
        JsonElement element = source.get(name);

        if (element == null || element.isJsonNull()) {
            return null;
        }

        // Primitives come back as their text, so the number 5 gives "5" and true gives "true".
        // Objects come back as JSON text, and arrays are wrapped together with the member name.
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        if (element.isJsonObject()) {
            return element.toString();
        }
        if (element.isJsonArray()) {
            return String.format("{ %s : %s }", name, element.toString());
        }

        return null;
    }

    @Nullable
    public static Integer getInteger(JsonObject source, String name) {
        JsonElement element = source.get(name);

        if (element != null && element.isJsonPrimitive()) {
            // getAsInt is tried on any primitive, so a numeric string such as "7" also gives 7.
            return element.getAsInt();
        }

        return null;
    }

    public static int getInt(JsonObject source, String name) {
        Integer i = getInteger(source, name);
        // Absent or non-primitive members read as 0, so here 0 cannot be told apart from a missing
        // member.
        return i == null ? 0 : i;
    }

    @Nullable
    public static Double getDouble(JsonObject source, String name) {
        return getDouble(source, name, null);
    }

    public static Double getDouble(JsonObject source, String name, Double def) {
        JsonElement element = source.get(name);

        if (element != null && element.isJsonPrimitive()) {
            // Any primitive is converted, numeric strings included; otherwise the caller's default
            // is returned, and that default may be null.
            return element.getAsDouble();
        }

        return def;
    }

    public static boolean getBoolean(JsonObject source, String name) {
        JsonElement element = source.get(name);

        if (element != null && element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();

            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            } else if (primitive.isNumber()) {
                // A number counts as true when its int value is non-zero, so 1 gives true and 0.5
                // gives false. Strings fall through to getAsBoolean, which is true only for "true"
                // in any letter case.
                return primitive.getAsInt() != 0;
            }

            return primitive.getAsBoolean();
        }

        return false;
    }

    @Nullable
    public static JsonObject parseJson(@Nullable String jsonString) {
        if (CommonUtils.isNullOrEmpty(jsonString)) {
            return null;
        }

        JsonObject result = null;

        try {
            // Syntax errors are logged and give null, as does a null or empty input string.
            result = JsonParser.parseString(jsonString).getAsJsonObject();
        } catch (JsonSyntaxException e) {
            TLog.w(e, "Could not parse JSON string: {0}", jsonString);
        }

        return result;
    }

}
