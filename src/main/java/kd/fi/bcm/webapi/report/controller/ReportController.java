/*
 * Exposes a POST endpoint under "report" that validates a status-change request, hands it to
 * ReportService, and wraps the outcome in a CustomApiResult. A response that lists failed reports
 * becomes a non-success result with code 004, and a service error message is moved from the
 * response to the result message. A CustomException is returned with its own code, while any other
 * throwable is logged and returned with code 999.
 */
package kd.fi.bcm.webapi.report.controller;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.common.exception.CustomException;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.report.model.ReportStatusParam;
import kd.fi.bcm.webapi.report.model.ReportStatusResponse;
import kd.fi.bcm.webapi.report.service.ReportService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @description: 报表相关的api
 */
@ApiController(value = "cm_report", desc = "报表管理")
@ApiMapping("report")
@ApiErrorCodes({
        // Codes 004 and 999 are the ones that updateReportStatus sets directly.
        @ApiErrorCode(code = "001", desc = "体系不存在"),
        @ApiErrorCode(code = "002", desc = "权限校验不通过"),
        @ApiErrorCode(code = "003", desc = "参数不正确"),
        @ApiErrorCode(code = "004",  desc = "业务校验不通过"),
        @ApiErrorCode(code = "999",  desc = "内部异常"),})
public class ReportController {

    // Used only to log unexpected failures in the catch block.
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportController.class);

    @ApiPostMapping("/updateReportStatus")
    public CustomApiResult<ReportStatusResponse> updateReportStatus(
            @ApiParam(value = "报表状态变更入参", required = true) ReportStatusParam reportStatusParam){
        try {
            ReportService service = new ReportService();
            // Validation runs before the update, so any exception it throws skips the update and
            // goes to the catch block.
            service.validateParam(reportStatusParam);
            ReportStatusResponse response = service.updateReportStatus(reportStatusParam);
            CustomApiResult<ReportStatusResponse> result = CustomApiResult.success(response);
            // Partial failure still returns the response data, but the status is false and the
            // code is 004.
            if (CollectionUtils.isNotEmpty(response.getFailReports())){
                result.setStatus(false);
                result.setErrorCode("004");
            }

            if (StringUtils.isNotEmpty(response.getErrorMessage())){
                result.setMessage(response.getErrorMessage());
                // After the error text is copied to the result message, it is cleared on the
                // response object.
                response.setErrorMessage(null);
            }
            return result;
        }catch (Throwable e){
            // A CustomException keeps its own code and message and is not logged.
            if (e instanceof CustomException){
                return CustomApiResult.fail(((CustomException) e).getCode(), e.getMessage());
            }
            // The summary text built here is both logged and returned to the caller with code 999.
            String message = ThrowableHelper.generateFirstThreadCauseMessageInfo(e, 10);
            log.error("executeReportStatus api fail." + message);
            return CustomApiResult.fail("999", message);
        }
    }
}
