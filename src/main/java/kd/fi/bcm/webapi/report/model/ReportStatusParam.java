/*
 * Request bean for changing a report's status: it names the model, scenario, fiscal year, period,
 * currency and organization by code, the operation to run, and whether the check step is skipped.
 * Fields are set and read through plain setters and getters with no validation here.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportStatusParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "体系展示编码", required = true, example = "\"SSS000\"")
    private String modelSNum;

    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "财年编码", required = true, example = "\"FY2024\"")
    private String yearNum;

    @ApiParam(value = "期间编码", required = true, example = "\"M_M01\"")
    private String periodNum;

    @ApiParam(value = "币种编码", required = true, example = "\"CNY\"")
    private String currencyNum;

    @ApiParam(value = "组织编码", required = true, example = "\"A\"")
    private String orgNum;

    /**
     * Per the annotation, B cancels completion, C marks completion, D submits and E sends back;
     * the value is an unchecked string.
     */
    @ApiParam(value = "操作，如B：取消编制完成，C：编制完成，D：上报，E:打回", required = true, example = "\"B\"")
    private String operate;

    /**
     * Primitive, so it is false when the caller never sets it.
     */
    @ApiParam(value = "是否跳过勾稽检查", required = false, example = "\"false\"")
    private boolean skipChk;

    public String getModelSNum() {
        return modelSNum;
    }

    /**
     * Stores any string, including null; the required flags in the annotations are not enforced by
     * this class.
     */
    public void setModelSNum(String modelSNum) {
        this.modelSNum = modelSNum;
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

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public boolean isSkipChk() {
        return skipChk;
    }

    public void setSkipChk(boolean skipChk) {
        this.skipChk = skipChk;
    }
}
