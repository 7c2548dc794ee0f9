// Stand-in for the product's OLAP query scope: a dimension, a scope code and the members asked for.
package kd.fi.bcm.business.dimension.api;

import java.util.List;

public class QueryOlapScope {
    private String dim;
    private String scope;
    private List<String> val;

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
