// Stand-in for the product's OLAP query scope: a dimension and the members asked for.
package kd.fi.bcm.business.dimension.api;

import java.util.List;

public abstract class QueryOlapScope {
    public abstract String getDim();

    public abstract List<String> getVal();
}
