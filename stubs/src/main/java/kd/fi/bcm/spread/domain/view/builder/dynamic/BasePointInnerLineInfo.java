// Stand-in for the report engine's line of a floating base point (the engine is not rebuilt).
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import java.util.List;

/**
 * One line per row dimension: the floating dimension's line floats, the others hold a fixed member.
 */
public class BasePointInnerLineInfo {
    private final boolean floated;
    private final List<DynaMembScopeInfo> dynaMembScopes;

    public BasePointInnerLineInfo(boolean floated, List<DynaMembScopeInfo> dynaMembScopes) {
        this.floated = floated;
        this.dynaMembScopes = dynaMembScopes;
    }

    public boolean isFloated() {
        return floated;
    }

    public List<DynaMembScopeInfo> getDynaMembScopes() {
        return dynaMembScopes;
    }
}
