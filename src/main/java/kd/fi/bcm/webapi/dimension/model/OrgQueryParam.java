/*
 * Request parameters for an organization query: three required codes that pick the model, scenario
 * and organization view, plus an optional modification timestamp. Unlike the record classes it is
 * not Serializable. It has only the implicit no-argument constructor and is filled through
 * setters.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OrgQueryParam {
    /**
     * The three codes are protected, so subclasses can read them directly. modifyTime is private
     * and reachable only through its accessors.
     */
    @ApiParam(value = "体系编码",required = true,example = "CUBElhg2023011631995558895860736")
    protected  String modelNum;
    @ApiParam(value = "情景编码",required = true,example = "MRpt")
    protected  String  sceneNum;
    @ApiParam(value = "组织视图编码",required = true,example = "GLHB")
    protected  String  schemeNum;
    @ApiParam(value = "时间戳(组织或合并所有权设置的最后修改时间，不传则查询所有组织)",example = "2023-05-06 13:36:40")
    private  String modifyTime;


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

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes, so an unset timestamp appears as
        // modifyTime='null'.
        return "OrgQueryParam{" +
                "modelNum='" + modelNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", schemeNum='" + schemeNum + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }
}
