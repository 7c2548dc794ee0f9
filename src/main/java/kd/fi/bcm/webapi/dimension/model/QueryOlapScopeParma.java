/*
 * Describes one filter for a cube data query, extending QueryOlapScope: a dimension code, a scope
 * value and the member codes the filter applies to.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.fi.bcm.business.dimension.api.QueryOlapScope;

@ApiModel
public class QueryOlapScopeParma extends QueryOlapScope implements Serializable {

    private static final long serialVersionUID = -8875544427936279352L;
    @ApiParam(value = "维度",example = "Entity")
    private String dim;
    /**
     * The scope is held as a String even though its example is a number, so callers pass and
     * compare it as text.
     */
    @ApiParam(value = "范围",example = "50")
    private String scope;
    @ApiParam(value = "成员编码",example = "org01")
    private List<String> val;


    /**
     * This is the only constructor. It stores the given list itself, so later changes to that list
     * show through getVal.
     */
    public QueryOlapScopeParma(String dim, String scope, List<String> val) {
        this.dim = dim;
        this.scope = scope;
        this.val = val;
    }

    public String getDim() {
        return dim;
    }
    public void setDim(String dim) {
        this.dim = dim;
    }
    public String getScope() {
        return scope;
    }
    public void setScope(String scope) {
        this.scope = scope;
    }
    public List<String> getVal() {
        return val;
    }
    public void setVal(List<String> val) {
        this.val = val;
    }

}
