// Stand-in for the product's org versioning: keeps the orgs that stand in the period's merge structure.
package kd.fi.bcm.business.dimension.util;

import com.google.common.collect.Table;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.bcm.business.invest.InvestServiceHelper;
import kd.fi.bcm.business.model.FilterOrgStructParam;

public class EntityVersioningUtil {
    public static void filterOrgsByMergeStruct(FilterOrgStructParam param, List<DynamicObject> orgs) {
        Table<String, String, Boolean> struct = InvestServiceHelper.getMergeStructInfoSetting(param.getModelId(),
                param.getSceneId(), param.getYearId(), param.getPeriodId());
        orgs.removeIf(org -> !struct.contains(String.valueOf(org.getString("parent.number")), org.getString("number")));
    }
}
