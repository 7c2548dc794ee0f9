// Stand-in for the product's model permission helper: whether the request's user may use a model (bcm_modelperm rows).
package kd.fi.bcm.business.serviceHelper;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ModelPermHelper {
    public static boolean hasModelPerm(long modelId) {
        return QueryServiceHelper.exists("bcm_modelperm", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("user", "=", RequestContext.get().getCurrUserId())});
    }
}
