// Stand-in for the product's data source helper: the MC data source setting, one epbs_datasource row in the store.
package kd.fi.bcm.business.datasource;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.DataStore;

public class DatasourceHelper {
    public static void updateDataSource(String serverAddress, String port, String username, String password) {
        List<DynamicObject> rows = DataStore.rows("epbs_datasource");
        DynamicObject row = rows.isEmpty() ? new DynamicObject() : rows.get(0);
        row.set("serveraddress", serverAddress);
        row.set("port", port);
        row.set("username", username);
        row.set("password", password);
        DataStore.save("epbs_datasource", row);
    }
}
