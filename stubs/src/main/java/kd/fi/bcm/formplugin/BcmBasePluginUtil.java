// Stand-in for the product's plug-in utilities: function permission checks over bcm_funcperm rows.
package kd.fi.bcm.formplugin;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * A user holds a function permission item on a form where a row names it; a model's admins hold them all.
 */
public class BcmBasePluginUtil {
    public static int checkPermission(Long userId, long modelId, String appId, String entity, String permItem) {
        boolean admin = QueryServiceHelper.exists("bcm_modelperm", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("user", "=", userId), new QFilter("admin", "=", true)});
        return admin || QueryServiceHelper.exists("bcm_funcperm", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("user", "=", userId), new QFilter("entity", "=", entity),
                new QFilter("permitem", "=", permItem)}) ? 1 : 0;
    }
}
