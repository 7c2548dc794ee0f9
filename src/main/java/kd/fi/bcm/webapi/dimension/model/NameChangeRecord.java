/*
 * Records one name change of an organization: the full and short name, the dates between which
 * that name applies, and the user and time of the change. It is built in one step through its
 * six-argument constructor and otherwise only stores and returns what it is given.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class NameChangeRecord implements Serializable {

    private static final long serialVersionUID = 3843633163415566780L;
    @ApiParam(value = "名称" ,example = "中国")
    private String name;
    @ApiParam(value = "简称",example = "org")
    private String simpleName;
    /**
     * The effective and expiry dates are plain strings in the yyyy-MM-dd shape of the examples.
     * Nothing here checks that the expiry date falls after the effective date.
     */
    @ApiParam(value = "生效时间",example = "2023-01-06")
    private String nameEffDate;
    @ApiParam(value = "失效时间",example = "2023-05-06")
    private String nameExpDate;
    /**
     * This is a boxed Long and may be null, so unboxing it into a long without a check throws
     * NullPointerException.
     */
    @ApiParam(value = "修改人",example = "1657313604422097920")
    private Long nameModifier;
    @ApiParam(value = "修改时间",example = "2023-05-06 13:36:40")
    private String nameModifyTime;

    /**
     * The two name parameters are both Strings, and so are the two date parameters, so swapping
     * either pair still compiles. Keep the order name, simpleName, nameEffDate, nameExpDate.
     */
    public NameChangeRecord(String name, String simpleName, String nameEffDate, String nameExpDate, Long nameModifier, String nameModifyTime) {
        this.name = name;
        this.simpleName = simpleName;
        this.nameEffDate = nameEffDate;
        this.nameExpDate = nameExpDate;
        this.nameModifier = nameModifier;
        this.nameModifyTime = nameModifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getNameEffDate() {
        return nameEffDate;
    }

    public void setNameEffDate(String nameEffDate) {
        this.nameEffDate = nameEffDate;
    }

    public String getNameExpDate() {
        return nameExpDate;
    }

    public void setNameExpDate(String nameExpDate) {
        this.nameExpDate = nameExpDate;
    }

    public Long getNameModifier() {
        return nameModifier;
    }

    public void setNameModifier(Long nameModifier) {
        this.nameModifier = nameModifier;
    }

    public String getNameModifyTime() {
        return nameModifyTime;
    }

    public void setNameModifyTime(String nameModifyTime) {
        this.nameModifyTime = nameModifyTime;
    }
}
