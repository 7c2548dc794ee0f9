// Stand-in for the Cosmic application metadata cache: an application's id, from the store's bos_devportal_bizapp rows.
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AppMetadataCache {
    public static AppInfo getAppInfo(String appNumber) {
        DynamicObjectCollection apps = QueryServiceHelper.query("bos_devportal_bizapp", "id",
                new QFilter[] {new QFilter("number", "=", appNumber)});
        return apps.isEmpty() ? null : new AppInfo(apps.get(0).getString("id"));
    }

    public static class AppInfo {
        private final String id;

        public AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
