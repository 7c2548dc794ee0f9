// Stand-in for the product's model parameters: bcm_modelparam rows of the store (model, number, value).
package kd.fi.bcm.business.serviceHelper;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ConfigServiceHelper {
    public static boolean getBoolParam(Long modelId, String param) {
        return QueryServiceHelper.query("bcm_modelparam", "value", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("number", "=", param)}).stream().anyMatch(p -> p.getBoolean("value"));
    }
}
