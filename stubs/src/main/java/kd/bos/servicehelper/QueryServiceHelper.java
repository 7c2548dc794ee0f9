// Stand-in for the Cosmic query service: the store's rows of an entity that pass every filter (whole rows, any field).
package kd.bos.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /**
     * Unlike Cosmic, this ignores fields and returns whole rows.
     */
    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : DataStore.rows(entity)) {
            if (Arrays.stream(filters).allMatch(f -> f.test(row))) {
                result.add(row);
            }
        }
        return result;
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !query(entity, "id", filters).isEmpty();
    }
}
