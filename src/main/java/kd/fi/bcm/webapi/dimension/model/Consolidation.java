/*
 * Carries one consolidation ownership entry: a parent code and a member code, the fiscal year and
 * period it applies to, a merge flag and a modification time. The constructor supplies all six
 * values as strings, and getters and setters expose them unchanged. Nothing checks their format or
 * whether they agree with each other.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class Consolidation implements Serializable {

    private static final long serialVersionUID = 8966129547790418096L;
    @ApiParam(value = "父级编码",example = "FDHB")
    private String parentNumber;
    @ApiParam(value = "编码",example = "org")
    private String  number;
    @ApiParam(value = "财年",example = "FY2023")
    private String  year;
    @ApiParam(value = "期间",example = "M_M12")
    private String  period;
    /**
     * This is a String rather than a boolean, and the example lists "1" and "0". Readers must
     * compare it as text, and any other value, including null, passes through unchecked.
     */
    @ApiParam(value = "是否参与合并",example = "1：是，0：否")
    private String  isMerge;
    @ApiParam(value = "修改时间",example = "2023-01-01 13:36:40")
    private String  modifyTime;

    /**
     * This is the only constructor, so an instance cannot be made without arguments. The argument
     * order matches the field order, from parentNumber first to modifyTime last.
     */
    public Consolidation(String parentNumber, String number, String year, String period, String isMerge, String modifyTime) {
        this.parentNumber = parentNumber;
        this.number = number;
        this.year = year;
        this.period = period;
        this.isMerge = isMerge;
        this.modifyTime = modifyTime;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
}
