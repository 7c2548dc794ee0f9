// Stand-in for the Cosmic query filter: "=" and "in", chained with and/or from left to right; a reference compares its id.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();
    private final List<Boolean> nestIsAnd = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(true);
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(false);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(DynamicObject row) {
        boolean result = compare(row.get(property));
        for (int i = 0; i < nests.size(); i++) {
            result = nestIsAnd.get(i) ? result && nests.get(i).test(row) : result || nests.get(i).test(row);
        }
        return result;
    }

    private boolean compare(Object field) {
        String key = key(field);
        if ("=".equals(cp)) {
            return key.equals(key(value));
        }
        if ("in".equalsIgnoreCase(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value
                    : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.emptyList();
            return values.stream().anyMatch(v -> key.equals(key(v)));
        }
        // Any other operator, such as '>' or 'like', which the real QFilter accepts, throws here
        // in this stub.
        throw new UnsupportedOperationException("QFilter stand-in does not support " + cp);
    }

    private static String key(Object value) {
        return String.valueOf(value instanceof Map ? ((Map<?, ?>) value).get("id") : value);
    }
}
