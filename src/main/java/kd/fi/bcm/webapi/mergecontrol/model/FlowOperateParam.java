/*
 * Request model for a flow operation in one context. It takes the five inherited codes plus a
 * currency code and an operation code. Per the annotations, the currency decides whether the
 * default-currency flow or the translated-currency flow is submitted or sent back.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class FlowOperateParam extends CommonParam {

    @ApiParam(value = "具体币种编码，如果是组织的默认币则执行默认币的提交和打回，否则执行折算币的提交和打回", required = true, example = "\"CNY\"")
    private String currencyNum;

    /**
     * The annotation allows "C" for submit and "H" for send back, but the setter accepts any
     * string unchecked.
     */
    @ApiParam(value = "流程操作,提交：C 打回：H", required = true, example = "\"C\"")
    private String operate;


    /**
     * The parent's fields are private, so they are read through the inherited getters here.
     */
    @Override
    public String toString() {
        return "FlowOperateParam{" +
                "modelSNum='" + getModelSNum() + '\'' +
                ", sceneNum='" + getSceneNum() + '\'' +
                ", yearNum='" + getYearNum() + '\'' +
                ", periodNum='" + getPeriodNum() + '\'' +
                ", currencyNum='" + getCurrencyNum() + '\'' +
                ", orgNum='" + getOrgNum() + '\'' +
                ", operate='" + getOperate() + '\'' +
                '}';
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }
}
