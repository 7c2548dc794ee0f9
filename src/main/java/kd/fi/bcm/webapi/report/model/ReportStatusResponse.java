/*
 * Response bean for a report status change, grouping report codes into sets of successes, failures
 * and check failures, plus an error message kept out of output. Being sets, each collection holds
 * a code at most once.
 */
package kd.fi.bcm.webapi.report.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportStatusResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; no method here creates an empty set.
     */
    @ApiParam(value = "执行成功的报表编码集合", example = "[\"PL\",\"CF\"]")
    private Set<String> successReports;

    @ApiParam(value = "执行失败的报表编码集合", example = "[\"BS\"]")
    private Set<String> failReports;

    @ApiParam(value = "勾稽检查失败的报表编码集合", example = "[\"BS\"]")
    private Set<String> checkChkFailReports;

    @JsonIgnore
    private transient String errorMessage;

    public Set<String> getSuccessReports() {
        return successReports;
    }

    public void setSuccessReports(Set<String> successReports) {
        this.successReports = successReports;
    }

    public Set<String> getFailReports() {
        return failReports;
    }

    public void setFailReports(Set<String> failReports) {
        this.failReports = failReports;
    }

    public Set<String> getCheckChkFailReports() {
        return checkChkFailReports;
    }

    public void setCheckChkFailReports(Set<String> checkChkFailReports) {
        this.checkChkFailReports = checkChkFailReports;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ReportStatusResponse{" +
                "successReports=" + successReports +
                ", failReports=" + failReports +
                ", checkChkFailReports=" + checkChkFailReports +
                '}';
    }
}
