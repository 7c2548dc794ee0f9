// Stand-in for the Cosmic save service: writes rows loaded by BusinessDataServiceHelper back to the store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;

public class SaveServiceHelper {
    public static void update(DynamicObject[] dataEntities) {
        DataStore.update(dataEntities);
    }
}
