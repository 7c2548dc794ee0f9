/*
 * Holds one business change entry for an organization: a change type code, the effective and
 * expiry dates, who made the change and when. The five-argument constructor sets the values, and
 * plain getters and setters read or replace them. Nothing here validates or parses anything, so
 * dates and times stay as the strings the caller passed.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class BizChangeRecord implements Serializable {

    /**
     * Changing this value makes earlier serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 76330870793450094L;
    @ApiParam(value = "变更类型", example = "BD000:禁用,BD001:系统上线初始化新增,BD002:新设子公司,BD003:并购子公司（非同控）新增;等等")
    private String changeType;
    @ApiParam(value = "生效时间", example = "2020-01-01")
    private String bizEffDate;
    @ApiParam(value = "失效时间", example = "2023-05-06")
    private String bizExpDate;
    @ApiParam(value = "修改人", example = "1657313604422097920")
    private Long bizModifier;
    @ApiParam(value = "修改时间", example = "2023-05-06 13:36:40")
    private String bizModifyTime;

    /**
     * As the only constructor it removes the implicit no-argument one, so every creator must pass
     * all five values, and any of them may be null.
     */
    public BizChangeRecord(String changeType, String bizEffDate, String bizExpDate, Long bizModifier, String bizModifyTime) {
        this.changeType = changeType;
        this.bizEffDate = bizEffDate;
        this.bizExpDate = bizExpDate;
        this.bizModifier = bizModifier;
        this.bizModifyTime = bizModifyTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getBizEffDate() {
        return bizEffDate;
    }

    public void setBizEffDate(String bizEffDate) {
        this.bizEffDate = bizEffDate;
    }

    public String getBizExpDate() {
        return bizExpDate;
    }

    public void setBizExpDate(String bizExpDate) {
        this.bizExpDate = bizExpDate;
    }

    public Long getBizModifier() {
        return bizModifier;
    }

    public void setBizModifier(Long bizModifier) {
        this.bizModifier = bizModifier;
    }

    public String getBizModifyTime() {
        return bizModifyTime;
    }

    public void setBizModifyTime(String bizModifyTime) {
        this.bizModifyTime = bizModifyTime;
    }
}
