/*
 * Request body for the failed-check report query. Five required codes pick the model, scenario,
 * fiscal year, period and organization. A flag widens the query to failures that do not block
 * submission, and an optional set of check formula codes narrows it.
 */
package kd.fi.bcm.webapi.chkcheck.model;

import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryChkCheckReportParam {

    /**
     * modelNum and sceneNum are protected, unlike the other fields, so subclasses can read them
     * without going through the getters.
     */
    @ApiParam(value = "体系展示编码", required = true, example = "\"test\"")
    protected String modelNum;

    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    protected String sceneNum;

    @ApiParam(value = "财年", required = true, example = "\"FY2020\"")
    private String yearNum;

    @ApiParam(value = "期间", required = true, example = "\"M_M01\"")
    private String periodNum;

    @ApiParam(value = "组织", required = true, example = "\"GB001\"")
    private String orgNum;

    /**
     * 是否查询“不通过（不影响上报）”
     */
    @ApiParam(value = "是否查询“不通过（不影响上报）”", required = true, example = "\"true\"")
    private boolean isQueryNotEffectReport;

    /***
     * 校验公式编码集合
     */
    @ApiParam(value = "校验公式编码（若传空则查出所有不通过的报告）", example = "[\"JY024020000035\",\"JY024020000036\"]")
    private Set<String> chkFormulaNums;

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    /**
     * The getter and setter follow JavaBeans boolean naming, so the bean property is
     * queryNotEffectReport even though the field carries the is prefix.
     */
    public boolean isQueryNotEffectReport() {
        return isQueryNotEffectReport;
    }

    public void setQueryNotEffectReport(boolean queryNotEffectReport) {
        isQueryNotEffectReport = queryNotEffectReport;
    }

    /**
     * Per its annotation, leaving this empty returns every failed report. As a Set it drops
     * repeated codes, and the getter and setter pass the same reference without copying it.
     */
    public Set<String> getChkFormulaNums() {
        return chkFormulaNums;
    }

    public void setChkFormulaNums(Set<String> chkFormulaNums) {
        this.chkFormulaNums = chkFormulaNums;
    }

    @Override
    public String toString() {
        // The formula set is printed under the label chkReportNums and the boolean flag is left
        // out, so log lines show only the five codes and the formula set.
        return "QueryChkCheckReportParam{" +
                "modelNum='" + modelNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", periodNum='" + periodNum + '\'' +
                ", orgNum='" + orgNum + '\'' +
                ", chkReportNums=" + chkFormulaNums +
                '}';
    }
}
