// Stand-in for the extended-data conversion service (not rebuilt): it needs a source and a target currency.
package kd.fi.bcm.business.serviceHelper;

import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.common.model.ResultBox;

public class ExtConvertServiceHelper {
    public static ResultBox convertExtModels(ExecuteContext ctx, boolean isApiCall) {
        return ctx.getNowPaths() != null && ctx.getNowPaths().size() == 2 ? new ResultBox(true, null, null)
                : new ResultBox(false, "NO_PATH", "no conversion path");
    }
}
