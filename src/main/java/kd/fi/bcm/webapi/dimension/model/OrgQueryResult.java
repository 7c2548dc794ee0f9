/*
 * Response shape for an organization query. It adds three lists to what OrgBaseResult provides:
 * business change records, name change records and consolidation ownership entries.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OrgQueryResult extends OrgBaseResult  {

    private static final long serialVersionUID = -4776059296299857464L;
    @ApiParam(value = "业务变更记录")
    private List<BizChangeRecord> bizChangeRecords;
    @ApiParam(value = "名称变更记录")
    private List<NameChangeRecord> nameChangeRecords;
    @ApiParam(value = "合并所有权")
    private List<Consolidation> consolidations;

    public List<BizChangeRecord> getBizChangeRecords() {
        return bizChangeRecords;
    }

    /**
     * Each setter keeps the caller's list itself rather than a copy, and the getter returns that
     * same list, so later changes by either side are seen by both. Every list is null until it is
     * set.
     */
    public void setBizChangeRecords(List<BizChangeRecord> bizChangeRecords) {
        this.bizChangeRecords = bizChangeRecords;
    }

    public List<NameChangeRecord> getNameChangeRecords() {
        return nameChangeRecords;
    }

    public void setNameChangeRecords(List<NameChangeRecord> nameChangeRecords) {
        this.nameChangeRecords = nameChangeRecords;
    }

    public List<Consolidation> getConsolidations() {
        return consolidations;
    }

    public void setConsolidations(List<Consolidation> consolidations) {
        this.consolidations = consolidations;
    }
}
