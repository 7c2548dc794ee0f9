/*
 * Exposes one POST operation through the open API framework. The request body is bound to a
 * QueryChkCheckReportParam and handed to ChkCheckAPIService. The service's CustomApiResult, which
 * wraps a list of QueryChkCheckReportResult rows, is returned unchanged.
 */
package kd.fi.bcm.webapi.chkcheck.controller;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportParam;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportResult;
import kd.fi.bcm.webapi.chkcheck.service.ChkCheckAPIService;

/**
 * The controller value and the class mapping are both chkCheck, so the method's
 * /queryUnPassChkReport path sits under that prefix.
 */
@ApiController(value = "chkCheck", desc = "勾稽")
@ApiMapping("chkCheck")
public class ChkCheckReportController {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ChkCheckReportController.class);

    /**
     * 查询勾稽报告(不通过)
     * @param param QueryChkCheckReportParam
     * @return CustomApiResult<List<QueryChkCheckReportResult>>
     */
    @ApiPostMapping(value = "/queryUnPassChkReport", desc = "查询不通过的勾稽检查报告")
    @ApiErrorCodes({@ApiErrorCode(code = "002", desc = "权限校验不通过"),
                    @ApiErrorCode(code = "999", desc = "内部异常")
                   })
    public CustomApiResult<List<QueryChkCheckReportResult>> queryChkCheckReport(@ApiParam(value = "勾稽报告查询参数", required = true) final QueryChkCheckReportParam param) {
        // A new service instance is built for each call, so no state carries over between requests
        // through this controller.
        ChkCheckAPIService service = new ChkCheckAPIService();
        return service.queryChkCheckReport(param);
    }
}
