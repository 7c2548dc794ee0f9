// Stand-in for the product's extended-data service, over bcm_extdata rows of the store.
package kd.fi.bcm.business.extdata;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.extdata.sql.EDResultSet;
import kd.fi.bcm.business.extdata.sql.EdQueryComInfo;
import kd.fi.bcm.common.cache.MemberReader;

/**
 * Members stand under "dims" and ext fields under "ext"; rows are filtered, selected and, on request, summed.
 */
public class ExtDataServiceHelper {

    public static EDResultSet queryData(EdQueryComInfo info) {
        long modelId = MemberReader.findModelIdByShowNum(info.getShowNumber());
        QFilter filter = new QFilter("model", "=", modelId).and("datamodel", "=", info.getDatamodel());
        if (info.getExtGroup() != null) {
            filter.and("extgroup", "=", info.getExtGroup());
        }
        List<List<Object>> rows = new ArrayList<>(16);
        Map<List<Object>, List<Object>> rowByMembers = new LinkedHashMap<>(16);
        boolean sum = info.isNeedSum();
        for (DynamicObject row : QueryServiceHelper.query("bcm_extdata", "dims, ext, parentorg", filter.toArray())) {
            boolean match = info.getDimFilters().entrySet().stream()
                    .allMatch(e -> Arrays.asList(e.getValue()).contains(row.getString("dims." + e.getKey())))
                    && info.getFilters().entrySet().stream().allMatch(e -> Arrays.stream(e.getValue())
                    .map(String::valueOf).anyMatch(v -> v.equals(row.getString("ext." + e.getKey()))))
                    && (info.getParentOrg() == null || info.getParentOrg().equals(row.getString("parentorg")));
            if (!match) {
                continue;
            }
            List<Object> members = Arrays.stream(info.getDimselects()).map(d -> row.getString("dims." + d))
                    .collect(Collectors.toList());
            List<Object> values = Arrays.stream(info.getExtselects()).map(f -> row.get("ext." + f))
                    .collect(Collectors.toList());
            List<Object> summed = sum ? rowByMembers.get(members) : null;
            if (summed == null) {
                List<Object> newRow = new ArrayList<>(members);
                newRow.addAll(values);
                rows.add(newRow);
                rowByMembers.put(members, newRow);
                continue;
            }
            for (int i = 0; i < values.size(); i++) {
                Object old = summed.get(members.size() + i);
                if (old instanceof Number && values.get(i) instanceof Number) {
                    summed.set(members.size() + i, new BigDecimal(old.toString()).add(new BigDecimal(values.get(i).toString())));
                }
            }
        }
        return new EDResultSet(rows.stream().map(EDResultSet.Row::new).collect(Collectors.toList()));
    }
}
