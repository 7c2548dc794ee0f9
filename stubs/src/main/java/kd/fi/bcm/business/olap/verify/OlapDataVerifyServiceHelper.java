// Stand-in for the product's data verification: whether an org's data period is open.
package kd.fi.bcm.business.olap.verify;

import java.util.Set;

import kd.fi.bcm.business.period.PeriodSettingHelper;
import kd.fi.bcm.business.serviceHelper.ConfigServiceHelper;

/**
 * A model that does not manage periods (CM012 off) has every period open.
 */
public class OlapDataVerifyServiceHelper {
    public static boolean checkPeriodOpenStatus(Long modelId, String modelNum, String orgNumber, Long scenId, Long yearId,
            Long periodId) {
        return !ConfigServiceHelper.getBoolParam(modelId, "CM012") || PeriodSettingHelper.batchSelectPeriodStatusOpen(
                modelId, Set.of(orgNumber), scenId, yearId, periodId, "datastatus").contains(orgNumber);
    }
}
