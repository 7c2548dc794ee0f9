// Stand-in for the Cosmic data entity: one row of the store; getters follow dots through references.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicObject {
    private final Map<String, Object> data;

    public DynamicObject() {
        this(new LinkedHashMap<>());
    }

    public DynamicObject(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    public Object get(String prop) {
        Object current = data;
        for (String part : prop.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    public void set(String prop, Object value) {
        data.put(prop, value);
    }

    public String getString(String prop) {
        Object value = get(prop);
        return value == null ? null : String.valueOf(value);
    }

    public long getLong(String prop) {
        Object value = get(prop);
        if (value instanceof Map) {
            value = ((Map<?, ?>) value).get("id");
        }
        if (value == null) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String prop) {
        Object value = get(prop);
        return value instanceof Boolean ? (Boolean) value : "1".equals(String.valueOf(value))
                || "true".equalsIgnoreCase(String.valueOf(value));
    }

    public BigDecimal getBigDecimal(String prop) {
        Object value = get(prop);
        return value == null ? null : new BigDecimal(value.toString());
    }

    public Date getDate(String prop) {
        String value = getString(prop);
        try {
            return value == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(prop + " is not a date: " + value, e);
        }
    }

    @SuppressWarnings("unchecked")
    public DynamicObject getDynamicObject(String prop) {
        Object value = get(prop);
        return value instanceof Map ? new DynamicObject((Map<String, Object>) value) : null;
    }

    @SuppressWarnings("unchecked")
    public DynamicObjectCollection getDynamicObjectCollection(String prop) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        Object value = get(prop);
        if (value instanceof List) {
            ((List<Map<String, Object>>) value).forEach(row -> collection.add(new DynamicObject(row)));
        }
        return collection;
    }
}
