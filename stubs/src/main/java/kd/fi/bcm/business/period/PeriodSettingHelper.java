// Stand-in for the product's period settings: bcm_periodsetting rows of the store, one per org and period.
package kd.fi.bcm.business.period;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class PeriodSettingHelper {

    /** The orgs among orgNumbers whose status field (such as datastatus) is open for that period. */
    public static Set<String> batchSelectPeriodStatusOpen(Long modelId, Set<String> orgNumbers, Long scenId, Long yearId,
            Long periodId, String field) {
        return QueryServiceHelper.query("bcm_periodsetting", "org.number, " + field, new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("scenario", "=", scenId), new QFilter("year", "=", yearId),
                new QFilter("period", "=", periodId), new QFilter("org.number", "in", orgNumbers)}).stream()
                .filter(s -> s.getBoolean(field)).map(s -> s.getString("org.number")).collect(Collectors.toSet());
    }
}
