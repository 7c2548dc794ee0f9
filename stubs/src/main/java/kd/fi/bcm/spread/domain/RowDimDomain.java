// Stand-in for the report engine's RowDimDomain (the engine is not rebuilt): the dimensions of an area's rows.
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.Dimension;

public class RowDimDomain {
    private final List<Dimension> dimensions;

    public RowDimDomain(List<Dimension> dimensions) {
        this.dimensions = dimensions;
    }

    public List<Dimension> getDimensions() {
        return dimensions;
    }
}
