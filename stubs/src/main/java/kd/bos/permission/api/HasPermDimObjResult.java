// Stand-in for the Cosmic permission result: the objects a user may use, or all of them.
package kd.bos.permission.api;

import java.util.List;

public class HasPermDimObjResult {
    private final List<Long> hasPermDimObjs;
    private final boolean allDimObjPerm;

    public HasPermDimObjResult(List<Long> hasPermDimObjs, boolean allDimObjPerm) {
        this.hasPermDimObjs = hasPermDimObjs;
        this.allDimObjPerm = allDimObjPerm;
    }

    public List<Long> getHasPermDimObjs() {
        return hasPermDimObjs;
    }

    public boolean hasAllDimObjPerm() {
        return allDimObjPerm;
    }
}
