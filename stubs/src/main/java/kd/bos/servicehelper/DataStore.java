// Stand-in for the Cosmic database: each entity's rows in memory, loaded from a JSON file such as stubs/data/sample.json.
package kd.bos.servicehelper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class DataStore {
    private static final Map<String, List<Map<String, Object>>> ENTITIES = new ConcurrentHashMap<>();
    /** Each row made by detach, with the stored row it was copied from. */
    private static final Map<DynamicObject, Map<String, Object>> DETACHED = new WeakHashMap<>();

    public static synchronized void load(File file) throws IOException {
        Map<String, List<Map<String, Object>>> data = new ObjectMapper().readValue(file,
                new TypeReference<Map<String, List<Map<String, Object>>>>() { });
        ENTITIES.clear();
        data.forEach((entity, rows) -> ENTITIES.put(entity, new ArrayList<>(rows)));
    }

    public static synchronized List<DynamicObject> rows(String entity) {
        return ENTITIES.getOrDefault(entity, new ArrayList<>()).stream().map(DynamicObject::new)
                .collect(Collectors.toList());
    }

    /** Adds a new row; a row read from the store is changed in place and needs no save. */
    public static synchronized void save(String entity, DynamicObject row) {
        List<Map<String, Object>> rows = ENTITIES.computeIfAbsent(entity, e -> new ArrayList<>());
        if (rows.stream().noneMatch(r -> r == row.getDataMap())) {
            rows.add(row.getDataMap());
        }
    }

    /** A copy of a stored row with only the given fields; changes to it reach the store through update. */
    public static synchronized DynamicObject detach(DynamicObject row, String... fields) {
        DynamicObject detached = new DynamicObject();
        for (String field : fields) {
            detached.set(field, row.get(field));
        }
        DETACHED.put(detached, row.getDataMap());
        return detached;
    }

    /** Writes the fields of rows made by detach into the rows they were copied from. */
    public static synchronized void update(DynamicObject... rows) {
        for (DynamicObject row : rows) {
            DETACHED.get(row).putAll(row.getDataMap());
        }
    }
}
