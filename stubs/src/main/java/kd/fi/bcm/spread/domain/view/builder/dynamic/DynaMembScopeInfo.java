// Stand-in for the report engine's member scope of a floating line (the engine is not rebuilt): its fixed member.
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import kd.fi.bcm.spread.model.IDimMember;

public class DynaMembScopeInfo {
    private final IDimMember member;

    public DynaMembScopeInfo(IDimMember member) {
        this.member = member;
    }

    public IDimMember getMember() {
        return member;
    }
}
