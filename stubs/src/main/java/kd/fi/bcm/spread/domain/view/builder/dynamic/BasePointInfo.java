// Stand-in for the report engine's floating base point (the engine is not rebuilt): the template row that floats.
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import java.util.List;

public class BasePointInfo {
    private final String originalDynaRange;
    private final List<BasePointInnerLineInfo> innerLineInfos;

    public BasePointInfo(String originalDynaRange, List<BasePointInnerLineInfo> innerLineInfos) {
        this.originalDynaRange = originalDynaRange;
        this.innerLineInfos = innerLineInfos;
    }

    public String getOriginalDynaRange() {
        return originalDynaRange;
    }

    public List<BasePointInnerLineInfo> getBasePointInnerLineInfo() {
        return innerLineInfos;
    }
}
