// Stand-in for the Parse Android SDK's ParseDecoder (SDK not served): turns the Parse REST JSON
// form (with "__type" Date/Pointer/Object/File/Relation values) into the SDK's values, and the
// SDK's values back into JSON for getJSONObject/getJSONArray.
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ParseDecoder {
    private static final ParseDecoder INSTANCE = new ParseDecoder();

    protected ParseDecoder() {
    }

    public static ParseDecoder get() {
        return INSTANCE;
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    static Date parseIso(String iso) {
        if (iso == null || iso.isEmpty()) {
            return null;
        }
        try {
            return isoFormat().parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    static String formatIso(Date date) {
        return isoFormat().format(date);
    }

    public Object decode(Object object) {
        if (object instanceof JSONArray) {
            return convertJSONArrayToList((JSONArray) object);
        }
        if (object == JSONObject.NULL) {
            return null;
        }
        if (!(object instanceof JSONObject)) {
            return object;
        }
        JSONObject json = (JSONObject) object;
        // No check for an "__op" key is made here: the SDK decodes such JSON as a field operation,
        // while this stub reads it as a plain map.
        String type = json.optString("__type", null);
        if (type == null) {
            return convertJSONObjectToMap(json);
        }
        switch (type) {
            case "Date":
                return parseIso(json.optString("iso"));
            case "Pointer":
                return ParseObject.createWithoutData(json.optString("className"), json.optString("objectId"));
            case "Object":
                return ParseObject.fromJSON(json, json.optString("className"), this);
            case "File":
                return new ParseFile(json.optString("name"), json.optString("url"));
            case "Relation":
                return new ParseRelation<>(null, null, json.optString("className", null));
            // Bytes, GeoPoint and Polygon values, which the SDK decodes into byte[], ParseGeoPoint
            // and ParsePolygon, come back here as plain maps, as do unknown types, for which the
            // SDK returns null.
            default:
                return convertJSONObjectToMap(json);
        }
    }

    List<Object> convertJSONArrayToList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(decode(array.opt(i)));
        }
        return list;
    }

    Map<String, Object> convertJSONObjectToMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, decode(object.opt(key)));
        }
        return map;
    }

    /**
     * The SDK's values as JSON: maps and lists become JSON objects and arrays, dates and objects
     * their REST forms.
     */
    static Object encode(Object value) {
        // The SDK's ParseDecoder has no such method; the SDK encodes with its ParseEncoder
        // classes.
        try {
            if (value == null) {
                return JSONObject.NULL;
            }
            if (value instanceof Date) {
                JSONObject json = new JSONObject();
                json.put("__type", "Date");
                json.put("iso", formatIso((Date) value));
                return json;
            }
            if (value instanceof ParseObject) {
                ParseObject object = (ParseObject) value;
                JSONObject json = new JSONObject();
                json.put("__type", "Pointer");
                json.put("className", object.getClassName());
                json.put("objectId", object.getObjectId());
                return json;
            }
            if (value instanceof ParseFile) {
                JSONObject json = new JSONObject();
                json.put("__type", "File");
                json.put("name", ((ParseFile) value).getName());
                json.put("url", ((ParseFile) value).getUrl());
                return json;
            }
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), encode(entry.getValue()));
                }
                return json;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    array.put(encode(item));
                }
                return array;
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
