/*
 * Holds an ordered list of values and renders it as JSON array text through JsonMapper. items and
 * entries are the same list object, so an item added through either one shows in both and in
 * iteration.
 */
package json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON array of values; its text form is the JSON array.
 */
public class AdStats implements Iterable<Object> {
    public final List<Object> items = new ArrayList<>();
    public final List<Object> entries = items;

    public void add(Object item) {
        items.add(item);
    }

    public String join() {
        return toString();
    }

    public String snapshot() {
        return toString();
    }

    public String toJsonString() {
        return toString();
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public String toString() {
        return JsonMapper.toJsonValue(items).toString();
    }
}
