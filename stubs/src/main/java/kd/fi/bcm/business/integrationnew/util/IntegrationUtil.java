// Stand-in for the product's integration utilities: orgs whose default-currency merge flow is submitted.
package kd.fi.bcm.business.integrationnew.util;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Merge flows are bcm_mergecontrol rows; the default-currency flow has currency "EC"; archived counts as submitted.
 */
public class IntegrationUtil {
    public static Set<Long> getMergeECFlowstatusOfOrgs(Long modelId, Long scenId, Long yearId, Long periodId, Long[] orgIds) {
        return QueryServiceHelper.query("bcm_mergecontrol", "org, submit, archive", new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("scenario", "=", scenId), new QFilter("year", "=", yearId),
                new QFilter("period", "=", periodId), new QFilter("org", "in", orgIds), new QFilter("currency", "=", "EC")})
                .stream().filter(f -> f.getBoolean("submit") || f.getBoolean("archive")).map(f -> f.getLong("org"))
                .collect(Collectors.toSet());
    }
}
