// Stand-in for the product's export year and period pair: "fy|period" with both member rows.
package kd.fi.bcm.formplugin.report.export;

import kd.bos.dataentity.entity.DynamicObject;

public class FYPeriodPair {
    private final String key;
    private final DynamicObject fy;
    private final DynamicObject period;

    public FYPeriodPair(String key, DynamicObject fy, DynamicObject period) {
        this.key = key;
        this.fy = fy;
        this.period = period;
    }

    public String getKey() {
        return key;
    }

    public DynamicObject getFy() {
        return fy;
    }

    public DynamicObject getPeriod() {
        return period;
    }
}
