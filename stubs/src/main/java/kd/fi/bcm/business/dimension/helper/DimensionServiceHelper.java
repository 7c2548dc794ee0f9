// Stand-in for the product's dimension service: each org's default currency (id, number) from its member row.
package kd.fi.bcm.business.dimension.helper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.Pair;

public class DimensionServiceHelper {
    public static Map<Long, Pair<Long, String>> getCurrencyDynaByOrgIds(Long modelId, Long[] orgIds) {
        Map<Long, Pair<Long, String>> result = new HashMap<>(16);
        QueryServiceHelper.query("bcm_entitymembertree", "id, currency", new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("id", "in", orgIds)})
                .forEach(org -> result.put(org.getLong("id"),
                        Pair.onePair(org.getLong("currency"), org.getString("currency.number"))));
        return result;
    }
}
