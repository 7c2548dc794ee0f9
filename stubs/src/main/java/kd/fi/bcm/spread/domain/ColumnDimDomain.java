// Stand-in for the report engine's ColumnDimDomain (the engine is not rebuilt): the dimensions of an area's columns.
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.Dimension;

public class ColumnDimDomain {
    private final List<Dimension> dimensions;

    public ColumnDimDomain(List<Dimension> dimensions) {
        this.dimensions = dimensions;
    }

    public List<Dimension> getDimensions() {
        return dimensions;
    }
}
