/*
 * Request parameters for looking up organizations as of one fiscal year and period, selected by
 * model, organization view and scenario codes. It holds only these five strings and is filled
 * through setters after the implicit no-argument constructor. toString prints all five.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryOrgByPeriodParam {
    @ApiParam(value = "体系编码",required = true,example = "CUBElhg2023011631995558895860736")
    protected  String modelNum;
    @ApiParam(value = "组织视图编码",required = true,example = "GLHB")
    protected  String  schemeNum;
    @ApiParam(value = "情景编码",required = true,example = "MRpt")
    protected  String  sceneNum;
    /**
     * The annotation marks year and period as required, but the class itself accepts null or any
     * text. The examples show the FY2020 and M_M01 shapes.
     */
    @ApiParam(value = "财年",required = true,example = "FY2020")
    private String year;
    @ApiParam(value = "期间",required = true,example = "M_M01")
    private String period;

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

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with schemeNum before sceneNum, the reverse of
        // OrgQueryParam. A null value shows as 'null' in quotes.
        return "QueryOrgByPeriodParam{" +
                "modelNum='" + modelNum + '\'' +
                ", schemeNum='" + schemeNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", year='" + year + '\'' +
                ", period='" + period + '\'' +
                '}';
    }
}
