// Stand-in for the Cosmic business data service: an entity's rows with the selected fields, apart from the store.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        String[] fields = selectProperties.trim().split("\\s*,\\s*");
        return QueryServiceHelper.query(entityName, selectProperties, filters).stream()
                .map(row -> DataStore.detach(row, fields)).toArray(DynamicObject[]::new);
    }
}
