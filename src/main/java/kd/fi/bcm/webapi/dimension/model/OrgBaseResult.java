/*
 * Carries one organization record out through the open API as a flat, serializable bean. ApiModel
 * marks the type for the API description, and each ApiParam gives a field's label and a sample
 * value. Every field is private and has a plain getter and setter with no checks, so any value,
 * null included, passes through unchanged. QueryOrgByPeriodResult inherits all of these fields and
 * adds one flag.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OrgBaseResult implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier still deserialize, including the part that
     * subclass instances inherit; changing it makes previously written copies unreadable.
     */
    private static final long serialVersionUID = 3185364950184870423L;

    /**
     * Identifiers are boxed Long, so a field that was never set reaches the caller as null rather
     * than 0.
     */
    @ApiParam(value = "组织ID",example = "1657313604422097920")
    private Long id;

    @ApiParam(value = "组织编码",example = "org")
    private String number;

    @ApiParam(value = "组织名称",example = "XXX有限公司")
    private String name;

    @ApiParam(value = "组织简称",example = "XXX")
    private String simpleName;

    /**
     * The samples show the long number as the parent's number and this record's number joined by
     * '!', so it changes whenever either number changes.
     */
    @ApiParam(value = "长编码",example = "FDHB!org")
    private String longNumber;

    @ApiParam(value = "显示编码",example = "org")
    private String showNumber;

    @ApiParam(value = "组织代码",example = "91110000000000000X")
    private String orgCode;

    /**
     * The parent is carried three ways, by id, by number and by name, so a caller needs no second
     * lookup; nothing in this class keeps the three consistent with each other.
     */
    @ApiParam(value = "父级ID",example = "1657313604422097920")
    private Long parentID;

    @ApiParam(value = "父级编码",example = "FDHB")
    private String parentNumber;

    @ApiParam(value = "父级名称",example = "XXX集团")
    private String parentName;

    /**
     * Creator and modifier hold user ids, not names, as the id-shaped sample shows.
     */
    @ApiParam(value = "创建人",example = "1657313604422097920")
    private Long creator;

    /**
     * Both times are plain text in the sample's year-month-day hour:minute:second layout, not date
     * types, so no parsing or time zone handling happens in this class.
     */
    @ApiParam(value = "创建时间",example = "2023-01-01 13:36:40")
    private String createTime;

    @ApiParam(value = "修改人",example = "1657313604422097920")
    private Long modifier;

    @ApiParam(value = "修改时间",example = "2023-01-01 13:36:40")
    private String modifyTime;

    /**
     * Yes/no fields are strings whose sample documents '1' for yes and '0' for no; since they are
     * not booleans, any other text is also accepted and passed on.
     */
    @ApiParam(value = "是否启用",example = "1：是，0：否")
    private String enable;

    @ApiParam(value = "数据状态",example = "C")
    private String status;

    @ApiParam(value = "主数据ID",example = "1657313604422097920")
    private Long masterId;

    @ApiParam(value = "存储类型",example = "1")
    private String storageType;

    /**
     * Holds the roll-up operator as text, with '+' as its sample; the value is not checked against
     * any fixed set.
     */
    @ApiParam(value = "汇总方式",example = "+")
    private String aggoprt;

    @ApiParam(value = "是否独立核算组织",example = "1：是，0：否")
    private String isIndependentOrg;

    @ApiParam(value = "管控组织ID",example = "1657313604422097920")
    private Long ctrlOrgId;

    /**
     * The currency is carried both as a code (sample CNY) and as a display name, which can differ
     * by language while the code does not.
     */
    @ApiParam(value = "本位币编码",example = "CNY")
    private String currencyCode;

    @ApiParam(value = "本位币名称",example = "人民币")
    private String currencyName;

    @ApiParam(value = "是否内部组织",example = "1：是，0：否")
    private String isInnerOrg;

    @ApiParam(value = "会计准则类型",example = "CAS")
    private String accountType;

    @ApiParam(value = "是否外部组织",example = "1：是，0：否")
    private String isOuterOrg;

    @ApiParam(value = "是否清算组织",example = "1：是，0：否")
    private String isClearOrg;

    @ApiParam(value = "是否叶子节点",example = "1：是，0：否")
    private String isLeaf;

    @ApiParam(value = "描述",example = "")
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getLongNumber() {
        return longNumber;
    }

    public void setLongNumber(String longNumber) {
        this.longNumber = longNumber;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(String showNumber) {
        this.showNumber = showNumber;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public String getParentNumber() {
        return parentNumber;
    }

    public void setParentNumber(String parentNumber) {
        this.parentNumber = parentNumber;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getModifier() {
        return modifier;
    }

    public void setModifier(Long modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getAggoprt() {
        return aggoprt;
    }

    public void setAggoprt(String aggoprt) {
        this.aggoprt = aggoprt;
    }

    /**
     * The getter is named getIsIndependentOrg rather than isIndependentOrg because the field is a
     * String, so JavaBean introspection reports the property as isIndependentOrg, matching the
     * field name; the same pattern holds for the other is-prefixed fields.
     */
    public String getIsIndependentOrg() {
        return isIndependentOrg;
    }

    public void setIsIndependentOrg(String isIndependentOrg) {
        this.isIndependentOrg = isIndependentOrg;
    }

    public Long getCtrlOrgId() {
        return ctrlOrgId;
    }

    public void setCtrlOrgId(Long ctrlOrgId) {
        this.ctrlOrgId = ctrlOrgId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getIsInnerOrg() {
        return isInnerOrg;
    }

    public void setIsInnerOrg(String isInnerOrg) {
        this.isInnerOrg = isInnerOrg;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getIsOuterOrg() {
        return isOuterOrg;
    }

    public void setIsOuterOrg(String isOuterOrg) {
        this.isOuterOrg = isOuterOrg;
    }

    public String getIsClearOrg() {
        return isClearOrg;
    }

    public void setIsClearOrg(String isClearOrg) {
        this.isClearOrg = isClearOrg;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
