package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import params.ParamMap;

/**
 * JSON text to and from the SDK's ParamMap (objects) and AdStats (arrays); nested values become
 * the same types, whole numbers Integer or Long, others Double. Bad text throws an unchecked
 * exception.
 */
public class JsonMapper {
    public static int defaultFeatures = 0;

    public static ParamMap parse(String text) {
        return parseObject(text);
    }

    public static ParamMap read(String text) {
        return parseObject(text);
    }

    public static ParamMap parseObject(String text) {
        try {
            return toParamMap(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static AdStats parseArray(String text) {
        try {
            return toAdStats(new JSONArray(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Parses an object; the features change nothing here, since decimals are always Double. */
    public static <T> T parse(String text, Class<T> type, int features) {
        return fromJson(type, text);
    }

    /** Parses an object as a ParamMap, or as its plain Map of values when a Map is asked for. */
    public static <T> T fromJson(Class<T> type, String text) {
        ParamMap map = parseObject(text);
        return type.isInstance(map) ? type.cast(map) : type.cast(map.values);
    }

    private static ParamMap toParamMap(JSONObject object) throws JSONException {
        ParamMap map = new ParamMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.values.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private static AdStats toAdStats(JSONArray array) throws JSONException {
        AdStats stats = new AdStats();
        for (int i = 0; i < array.length(); i++) {
            stats.items.add(fromJsonValue(array.get(i)));
        }
        return stats;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toParamMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toAdStats((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** The JSON form of a value: maps and ParamMaps as objects, lists and AdStats as arrays. */
    protected static Object toJsonValue(Object value) {
        try {
            if (value instanceof ParamMap) {
                value = ((ParamMap) value).values;
            } else if (value instanceof AdStats) {
                value = ((AdStats) value).items;
            }
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                }
                return object;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    array.put(toJsonValue(item));
                }
                return array;
            }
            return value == null ? JSONObject.NULL : value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
