/*
 * Extends the organization result with one more yes/no text flag, labelled as taking part in
 * consolidation and documented as '1' or '0'.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryOrgByPeriodResult extends OrgBaseResult {

    private static final long serialVersionUID = -2294707514513236482L;

    @ApiParam(value = "是否参与合并",example = "1：是，0：否")
    private String isMerge;

    public String getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }
}
