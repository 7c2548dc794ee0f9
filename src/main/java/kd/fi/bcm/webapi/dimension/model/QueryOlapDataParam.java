/*
 * Request parameters for reading cube data: fixed member values per dimension, a list of scope
 * filters, three flags that shape the result, and the set of dimensions to return.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryOlapDataParam implements Serializable {
    private static final long serialVersionUID = 585757083350726272L;
    @ApiParam(value = "固定维度" ,required = true)
    private Map<String,String> fixDim;
    @ApiParam(value = "可选维度组织", required = true)
    private List<QueryOlapScopeParma> filters;

    /**
     * The three flags are primitive booleans, so an instance whose flags were never set reads all
     * three as false.
     */
    @ApiParam(value = "是否包含null的数据",example = "false")
    private boolean includeNull;

    @ApiParam(value = "是否排除动态计算数据",example = "false")
    private boolean excludeDynaData ;
    @ApiParam(value = "是否显示成员名称",example = "true")
    private boolean includeName;

    /**
     * Starts as an empty HashSet sized for 16 entries, so it is only null after setShowDims(null).
     * Being a Set, it drops repeated dimension codes, and its iteration order is not fixed.
     */
    @ApiParam(value = "需要查询的维度",required = true, example = "Entity")
    private Set<String> showDims = new HashSet<>(16);

    public Map<String,String> getFixDim() {
        return fixDim;
    }
    public void setFixDim(Map<String,String> fixDim) {
        this.fixDim = fixDim;
    }
    public List<QueryOlapScopeParma> getFilters() {
        return filters;
    }
    public void setFilters(List<QueryOlapScopeParma> filters) {
        this.filters = filters;
    }
    public boolean isIncludeNull() {
        return includeNull;
    }
    public void setIncludeNull(boolean includeNull) {
        this.includeNull = includeNull;
    }
    public boolean isExcludeDynaData() {
        return excludeDynaData;
    }
    public void setExcludeDynaData(boolean excludeDynaData) {
        this.excludeDynaData = excludeDynaData;
    }
    public Set<String> getShowDims() {
        // Returns the live set, so callers can add dimensions to it directly instead of building a
        // new one.
        return showDims;
    }

    public void setShowDims(Set<String> showDims) {
        this.showDims = showDims;
    }

    public boolean isIncludeName() {
        return includeName;
    }
    public void setIncludeName(boolean includeName) {
        this.includeName = includeName;
    }

}
