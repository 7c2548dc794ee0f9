// Stand-in for the product's merge status, read from bcm_mergecontrol rows of the store.
package kd.fi.bcm.business.mergecontrol;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.allinone.model.McStatus;

/**
 * One flow row per org and currency ("EC" for the default-currency flow) in a period.
 */
public class MergeStatusHelper {

    public static McStatus getMcStatusByCurrencyNumber(Long modelId, Long scenId, Long yearId, Long periodId, Long orgId,
            String currencyNumber) {
        DynamicObject flow = findFlow(modelId, scenId, yearId, periodId, orgId, "EC");
        DynamicObject pcFlow = findFlow(modelId, scenId, yearId, periodId, orgId, currencyNumber);
        return new McStatus(new McStatus.Flow(flow != null && flow.getBoolean("submit")),
                new McStatus.Flow(pcFlow != null && pcFlow.getBoolean("submit")));
    }

    /** The flow row of an org and currency in a period, or null where none was stored yet. */
    public static DynamicObject findFlow(Long modelId, Long scenId, Long yearId, Long periodId, Long orgId, String currency) {
        List<DynamicObject> flows = QueryServiceHelper.query("bcm_mergecontrol", "submit", new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("scenario", "=", scenId), new QFilter("year", "=", yearId),
                new QFilter("period", "=", periodId), new QFilter("org", "=", orgId), new QFilter("currency", "=", currency)});
        return flows.isEmpty() ? null : flows.get(0);
    }
}
