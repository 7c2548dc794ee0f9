// Stand-in for the product's member permission helper: whether the request's user is an admin of a model.
package kd.fi.bcm.business.serviceHelper;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MemberPermHelper {
    public static boolean isModelAdmin(long modelId) {
        return QueryServiceHelper.exists("bcm_modelperm", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("user", "=", RequestContext.get().getCurrUserId()), new QFilter("admin", "=", true)});
    }
}
