// Stand-in for the report engine's cell (the engine is not rebuilt): position, value, and for a data cell its members.
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.IDimMember;

public class Cell {
    private final int row;
    private final int col;
    private final Object value;
    private final boolean mdDataDomain;
    private final List<IDimMember> members;

    public Cell(int row, int col, Object value, boolean mdDataDomain, List<IDimMember> members) {
        this.row = row;
        this.col = col;
        this.value = value;
        this.mdDataDomain = mdDataDomain;
        this.members = members;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public Object getValue() {
        return value;
    }

    public boolean isMdDataDomain() {
        return mdDataDomain;
    }

    public List<IDimMember> getNotNullMemberUserObject() {
        return members;
    }
}
