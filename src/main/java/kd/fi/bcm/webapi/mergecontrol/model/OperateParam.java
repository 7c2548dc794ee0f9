/*
 * Request model for running an operation in one context. It adds a currency code to the five
 * inherited codes. Per the annotation, the organization's default currency triggers calculation,
 * and any other currency triggers translation.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OperateParam extends CommonParam {

    @ApiParam(value = "具体币种编码，如果是组织的默认币则执行计算，否则执行折算", required = true, example = "\"CNY\"")
    private String currencyNum;

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    /**
     * Unlike the flow variant, this prints currencyNum after orgNum.
     */
    @Override
    public String toString() {
        return "OperateParam{" +
                "modelSNum='" + getModelSNum() + '\'' +
                ", sceneNum='" + getSceneNum() + '\'' +
                ", yearNum='" + getYearNum() + '\'' +
                ", periodNum='" + getPeriodNum() + '\'' +
                ", orgNum='" + getOrgNum() + '\'' +
                ", currencyNum='" + getCurrencyNum() + '\'' +
                '}';
    }
}
