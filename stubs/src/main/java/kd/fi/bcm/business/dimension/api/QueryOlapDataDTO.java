// Stand-in for the product's OLAP query: fixed members, member filters, the dimensions to show and the options.
package kd.fi.bcm.business.dimension.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryOlapDataDTO {
    private Map<String, String> fixDim;
    private List<QueryOlapScope> filters;
    private boolean includeNull;
    private boolean includeName;
    private Set<String> showDims;

    public Map<String, String> getFixDim() {
        return fixDim;
    }

    public void setFixDim(Map<String, String> fixDim) {
        this.fixDim = fixDim;
    }

    public List<QueryOlapScope> getFilters() {
        return filters;
    }

    public void setFilters(List<QueryOlapScope> filters) {
        this.filters = filters;
    }

    public boolean isIncludeNull() {
        return includeNull;
    }

    public void setIncludeNull(boolean includeNull) {
        this.includeNull = includeNull;
    }

    public boolean isIncludeName() {
        return includeName;
    }

    public void setIncludeName(boolean includeName) {
        this.includeName = includeName;
    }

    public Set<String> getShowDims() {
        return showDims;
    }

    public void setShowDims(Set<String> showDims) {
        this.showDims = showDims;
    }
}
