/*
 * Serializable row returned by the failed-check report query, one per check result. It carries the
 * result and effect type codes and the check formula's code, name and readable Chinese expression.
 * It also holds the left, right and calculated values with the allowed tolerance, plus display
 * names for year, period, currency and organization. It is a plain mutable bean with a getter and
 * setter per field and no logic of its own.
 */
package kd.fi.bcm.webapi.chkcheck.model;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryChkCheckReportResult implements Serializable {

    /**
     * With a fixed serialVersionUID, adding fields does not by itself stop older serialized
     * instances from being read, while changing this value does.
     */
    private static final long serialVersionUID = -3174167280516432893L;

    /**
     * Result type and formula effect are code strings rather than enums, so callers compare them
     * against the codes listed in the annotation examples.
     */
    @ApiParam(value = "校验结果", example = "\"1-通过，2-不通过，3-不通过（不影响上报），4-强制通过\"")
    private String chkResultType;

    @ApiParam(value = "校验公式编码", example = "\"JY024020000035\"")
    private String chkFormulaNum;

    @ApiParam(value = "校验公式名称", example = "\"101V100\"")
    private String chkFormulaName;

    @ApiParam(value = "校验影响", example = "\"1-提示且禁止上报，2-批注后可上报，3-仅提示可上报\"")
    private String chkFormulaEffect;

    /**
     * Left, right and calculated values are held as strings while the tolerance below is a
     * BigDecimal, so comparing them against allowAmount needs parsing first.
     */
    @ApiParam(value = "左等式结果", example = "1234.21")
    private String leftResult;

    @ApiParam(value = "右等式结果", example = "1234.21")
    private String rightResult;

    @ApiParam(value = "计算结果", example = "1234.21")
    private String calcResult;

    @ApiParam(value = "公式容差", example = "0.02")
    private BigDecimal allowAmount;

    /**
     * Year, period and currency come back as display names, whereas the request identifies year
     * and period by code.
     */
    @ApiParam(value = "财年名称", example = "\"2021年\"")
    private String yearName;

    @ApiParam(value = "期间名称", example = "\"12月\"")
    private String periodName;

    @ApiParam(value = "币种名称", example = "\"人民币\"")
    private String ccyName;

    /**
     * Organization is returned as both code and name, so rows can be matched against the orgNum
     * sent in the request.
     */
    @ApiParam(value = "组织编码", example = "\"GB001\"")
    private String orgNum;

    @ApiParam(value = "组织名称", example = "\"XXX有限公司\"")
    private String orgName;

    /**
     * 中文公式
     */
    @ApiParam(value = "中文公式", example = "\"现金流量表!科目!集团存款/结算中心存款净增额=资产负债表!科目!应收资金集中管理款-资产负债表!科目!应收资金集中管理款\"")
    private String chineseFormula;

    public String getChkResultType() {
        return chkResultType;
    }

    public void setChkResultType(String chkResultType) {
        this.chkResultType = chkResultType;
    }

    public String getChkFormulaNum() {
        return chkFormulaNum;
    }

    public void setChkFormulaNum(String chkFormulaNum) {
        this.chkFormulaNum = chkFormulaNum;
    }

    public String getChkFormulaName() {
        return chkFormulaName;
    }

    public void setChkFormulaName(String chkFormulaName) {
        this.chkFormulaName = chkFormulaName;
    }

    public String getChkFormulaEffect() {
        return chkFormulaEffect;
    }

    public void setChkFormulaEffect(String chkFormulaEffect) {
        this.chkFormulaEffect = chkFormulaEffect;
    }

    public String getLeftResult() {
        return leftResult;
    }

    public void setLeftResult(String leftResult) {
        this.leftResult = leftResult;
    }

    public String getRightResult() {
        return rightResult;
    }

    public void setRightResult(String rightResult) {
        this.rightResult = rightResult;
    }

    public String getCalcResult() {
        return calcResult;
    }

    public void setCalcResult(String calcResult) {
        this.calcResult = calcResult;
    }

    public BigDecimal getAllowAmount() {
        return allowAmount;
    }

    public void setAllowAmount(BigDecimal allowAmount) {
        this.allowAmount = allowAmount;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getCcyName() {
        return ccyName;
    }

    public void setCcyName(String ccyName) {
        this.ccyName = ccyName;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Like every accessor here, this pair stores and returns the value as given, with no
     * validation, so a null passes straight through.
     */
    public String getChineseFormula() {
        return chineseFormula;
    }

    public void setChineseFormula(String chineseFormula) {
        this.chineseFormula = chineseFormula;
    }
}
