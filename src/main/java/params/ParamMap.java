package params;

import json.JsonMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object of named values. put and its other names take the value first, then the key. Its
 * text forms are the JSON object.
 */
public class ParamMap extends JsonMapper {
    public final Map<String, Object> values;
    public final Map<String, Object> params;

    public ParamMap() {
        this(new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public ParamMap(Map values) {
        this.values = values;
        this.params = values;
    }

    public ParamMap put(Object value, String key) {
        values.put(key, value);
        return this;
    }

    public ParamMap add(Object value, String key) {
        return put(value, key);
    }

    public ParamMap putParam(Object value, String key) {
        return put(value, key);
    }

    public ParamMap store(Object value, String key) {
        return put(value, key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** The value's text, or null when the key is absent. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getIntValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue()
                : value == null ? 0 : Integer.parseInt(value.toString());
    }

    public int getInt(String key) {
        return getIntValue(key);
    }

    public ParamMap getObject(String key) {
        return (ParamMap) values.get(key);
    }

    /** The time a time server answers, under "time". */
    public long getTime() {
        return ((Number) values.get("time")).longValue();
    }

    public String toJson() {
        return toString();
    }

    public String toJsonString() {
        return toString();
    }

    public String toExtraJson() {
        return toString();
    }

    public String build() {
        return toString();
    }

    @Override
    public String toString() {
        return toJsonValue(values).toString();
    }
}
