/*
 * Request model carrying five codes that identify a reporting context: the model's display code,
 * scenario, fiscal year, period and organization. Each field is marked required and given an
 * example through ApiParam, and is reached only through its getter and setter. toString prints all
 * five for logging. FlowOperateParam and OperateParam extend this class with a currency code, and
 * FlowOperateParam also adds an operation code.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class CommonParam {

    /**
     * The model is identified here by its display code, which is separate from the model number.
     */
    @ApiParam(value = "体系展示编码",  required = true, example = "\"zsjt\"")
    private String modelSNum;

    @ApiParam(value = "情景编码",  required = true, example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "财年编码",  required = true, example = "\"FY2020\"")
    private String yearNum;

    @ApiParam(value = "期间编码",  required = true, example = "\"M_M01\"")
    private String periodNum;

    @ApiParam(value = "组织编码",  required = true, example = "\"GB001\"")
    private String orgNum;


    /**
     * Each field is wrapped in single quotes, so an unset field prints as 'null' rather than being
     * left out.
     */
    @Override
    public String toString() {
        return "CommonParam{" +
                "modelSNum='" + modelSNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", periodNum='" + periodNum + '\'' +
                ", orgNum='" + orgNum + '\'' +
                '}';
    }

    public String getModelSNum() {
        return modelSNum;
    }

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

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }
}
