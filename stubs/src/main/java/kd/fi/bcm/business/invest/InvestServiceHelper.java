// Stand-in for the product's investment service: whether each org takes part in its parent's merge in a period.
package kd.fi.bcm.business.invest;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class InvestServiceHelper {

    /** Parent number (the text "null" for a root) by org number: the ismerge of each bcm_mergestruct row. */
    public static Table<String, String, Boolean> getMergeStructInfoSetting(long modelId, long sceneId, long yearId,
            long periodId) {
        Table<String, String, Boolean> table = HashBasedTable.create();
        QueryServiceHelper.query("bcm_mergestruct", "orgpnumber, orgnumber, ismerge", new QFilter[] {
                new QFilter("model", "=", modelId), new QFilter("scenario", "=", sceneId),
                new QFilter("year", "=", yearId), new QFilter("period", "=", periodId)})
                .forEach(m -> table.put(String.valueOf(m.getString("orgpnumber")), m.getString("orgnumber"),
                        m.getBoolean("ismerge")));
        return table;
    }
}
