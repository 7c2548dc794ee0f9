// Stand-in for the product's export year and period pair: the year and period member rows.
package kd.fi.bcm.formplugin.report.export;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * The key "fy|period" is not read by the stand-in.
 */
public class FYPeriodPair {
    private final DynamicObject fy;
    private final DynamicObject period;

    public FYPeriodPair(String key, DynamicObject fy, DynamicObject period) {
        this.fy = fy;
        this.period = period;
    }

    public DynamicObject getFy() {
        return fy;
    }

    public DynamicObject getPeriod() {
        return period;
    }
}
