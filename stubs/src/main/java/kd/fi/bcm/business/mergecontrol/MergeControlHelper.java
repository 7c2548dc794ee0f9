// Stand-in for the product's merge control helper: whether the store locks an org in a period (bcm_quotelock rows).
package kd.fi.bcm.business.mergecontrol;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MergeControlHelper {
    public static boolean isQuoteLocked(Long modelId, Long scenId, Long yearId, Long periodId, Long orgId) {
        return QueryServiceHelper.exists("bcm_quotelock", new QFilter[] {new QFilter("model", "=", modelId),
                new QFilter("scenario", "=", scenId), new QFilter("year", "=", yearId),
                new QFilter("period", "=", periodId), new QFilter("org", "=", orgId)});
    }
}
