/*
 * Converts JSON object text into plain Java collections. parseMap parses the text, toMap walks
 * each key, and toValue recurses, so nested objects become HashMaps, arrays become ArrayLists and
 * JSONObject.NULL becomes Java null.
 */
package auth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Reads a JSON object into maps, lists and plain values. */
public final class JsonMapParser {
    public static Map parseMap(String json) throws IOException {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            // Callers only ever see IOException, with the JSONException kept as its cause.
            throw new IOException(e);
        }
    }

    private static Map toMap(JSONObject object) throws JSONException {
        Map map = new HashMap();
        // HashMap does not keep the key order that JSONObject iterates in.
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through as org.json gives them; for example,
        // {"a":[1,null]} yields {a=[1, null]}.
        return value == JSONObject.NULL ? null : value;
    }
}
