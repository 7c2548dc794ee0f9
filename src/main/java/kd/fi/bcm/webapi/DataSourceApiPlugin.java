/*
 * Exposes a web API service that updates a data source's server address, port, username and
 * password from the request parameters. It calls DatasourceHelper.updateDataSource and reports the
 * outcome in an ApiResult. An operation log is written only after a successful update.
 */
package kd.fi.bcm.webapi;

import com.google.common.collect.Lists;

import java.util.Map;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.fi.bcm.business.datasource.DatasourceHelper;
import kd.fi.bcm.business.util.OperationLogUtil;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;

public class DataSourceApiPlugin extends AbstractBillWebApiPlugin {
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, DataSourceApiPlugin.class);

    @Override
    public ApiResult doCustomService(Map<String, Object> params) {
        ApiResult result = new ApiResult();
        try {
            // Each of the four keys must be present: a missing key yields null, so toString
            // throws. The catch turns that into a failed result.
            DatasourceHelper.updateDataSource(params.get("serveraddress").toString(),
                    params.get("port").toString(),
                    params.get("username").toString(),
                    params.get("password").toString());
            result.setSuccess(true);
        } catch (Exception e) {
            String msg = ThrowableHelper.toString(e);
            log.error(ResManager.loadKDString("MC申请数据源配置修改", "DataSourceApiPlugin_1", "fi-bcm-webapi") + ":" + msg);
            result.setSuccess(false);
            // The error code gets the bare exception message, while the message gets the full
            // ThrowableHelper text.
            result.setErrorCode(e.getMessage());
            result.setMessage(msg);
        }

        if (result.isSuccess()) {
            // If "userId" is absent, %s formats it as "null" rather than failing.
            OperationLogUtil.batchWriteOperationLog(
                    ResManager.loadKDString("MC申请数据源配置修改", "DataSourceApiPlugin_1", "fi-bcm-webapi"),
                    Lists.newArrayList(String.format(
                            ResManager.loadKDString("%s用户修改MC数据源配置", "DataSourceApiPlugin_2", "fi-bcm-webapi"),
                            params.get("userId"))),
                    null, "epbs_datasource");
        }

        return result;
    }
}
